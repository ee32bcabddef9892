/*
 * Appends one permission string from ActionScript to the shared list that the authorize activity
 * later turns into its permission array. Duplicates are kept as given, and a null string is
 * ignored. Any error reading the argument is logged, nothing is added, and the caller is not told.
 */
package com.zenmevik.ane.facebook.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.zenmevik.ane.facebook.FacebookExtension;
import com.zenmevik.ane.facebook.util.Print;

public class FacebookAddPermissionFunction implements FREFunction
{
    private static final String TAG = "FacebookAddPermissionFunction";


    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        Print.i(TAG, "FacebookAddPermissionFunction.call");
        try
        {
            String singlePermission = args[0].getAsString();
            if (singlePermission != null)
            {
                FacebookExtension.permissions.add(singlePermission);
            }
        }
        catch (IllegalStateException e)
        {
            Print.e(TAG, "IllegalStateException", e);
            e.printStackTrace();
        }
        catch (FRETypeMismatchException e)
        {
            Print.e(TAG, "FRETypeMismatchException", e);
            e.printStackTrace();
        }
        catch (FREInvalidObjectException e)
        {
            Print.e(TAG, "FREInvalidObjectException", e);
            e.printStackTrace();
        }
        catch (FREWrongThreadException e)
        {
            Print.e(TAG, "FREWrongThreadException", e);
            e.printStackTrace();
        }
        Print.i(TAG, "FacebookAddPermissionFunction.call finished");
        // Returns null whatever happened, so the caller cannot tell whether the permission was
        // stored.
        return null;
    }

}
