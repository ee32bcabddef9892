/*
 * Builds a fresh Facebook object from the app id passed from ActionScript. It stores that object
 * in the static FacebookExtension.facebook field, which FacebookSetAccessDataFunction reads.
 * Errors are logged and the call returns null.
 */
package com.zenmevik.ane.facebook.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.facebook.android.Facebook;
import com.zenmevik.ane.facebook.FacebookExtension;
import com.zenmevik.ane.facebook.util.Print;

public class FacebookSetAppIdFunction implements FREFunction
{
    private static final String TAG = "FacebookSetAppIdFunction";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        Print.i(TAG, TAG + ".call");

        try {
            String appId = args[0].getAsString();

            // This replaces any earlier instance, so a token set before this call is not on the
            // new object; the access data has to be set again after changing the app id.
            FacebookExtension.facebook = new Facebook(appId);

        } catch (IllegalStateException e) {
            Print.e(TAG, "IllegalStateException", e);
            e.printStackTrace();
        } catch (FRETypeMismatchException e) {
            Print.e(TAG, "FRETypeMismatchException", e);
            e.printStackTrace();
        } catch (FREInvalidObjectException e) {
            Print.e(TAG, "FREInvalidObjectException", e);
            e.printStackTrace();
        } catch (FREWrongThreadException e) {
            Print.e(TAG, "FREWrongThreadException", e);
            e.printStackTrace();
        }

        Print.i(TAG, TAG + ".call finished");
        return null;
    }

}
