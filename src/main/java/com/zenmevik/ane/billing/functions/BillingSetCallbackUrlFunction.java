/*
 * Reads the first AIR argument as a string and saves it through StoredCallbackData as the billing
 * callback URL, in the shared preferences reached through the context's activity. Each caught AIR
 * conversion or thread error is logged with its stack trace and not rethrown, and the function
 * returns null to ActionScript.
 */
package com.zenmevik.ane.billing.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.zenmevik.ane.billing.util.Print;
import com.zenmevik.ane.billing.util.StoredCallbackData;

// ACTIONSCRIPT DATA: callbackUrl as a string
public class BillingSetCallbackUrlFunction implements FREFunction
{
    // PRIVATE VARIABLES
    private static final String TAG = "BillingSetCallbackDataFunction";

    // PUBLIC FUNCTIONS
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        // Set the data
        Print.i(TAG, "Setting callback data on the billing extension");
        // The catches cover the IllegalStateException and FRE exceptions that AIR object access
        // can throw; other runtime errors, such as an empty args array, are not caught here.
        try
        {
            // Get the data
            String callbackUrl = args[0].getAsString();
            Print.e(TAG, "Setting a billing callback: " + callbackUrl);

            // Set it all
            StoredCallbackData.setCallbackUrl( context.getActivity(), callbackUrl );
        }
        catch (IllegalStateException e)
        {
            Print.e(TAG, "IllegalStateException: " + e.getMessage());
            e.printStackTrace();
        }
        catch (FRETypeMismatchException e)
        {
            Print.e(TAG, "FRETypeMismatchException: " + e.getMessage());
            e.printStackTrace();
        }
        catch (FREInvalidObjectException e)
        {
            Print.e(TAG, "FREInvalidObjectException: " + e.getMessage());
            e.printStackTrace();
        }
        catch (FREWrongThreadException e)
        {
            Print.e(TAG, "FREWrongThreadException: " + e.getMessage());
            e.printStackTrace();
        }
        // ActionScript gets no result, and the boolean from setCallbackUrl's commit is discarded.
        return null;
    }
}
