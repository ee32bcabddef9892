/*
 * Stores a callback string passed from ActionScript through UpdateRegistrationId, using the
 * application context. Any exception, including a missing argument, is logged and null is
 * returned.
 */
package com.zenmevik.ane.notifications.functions.remote;

import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.zenmevik.ane.notifications.util.Print;
import com.zenmevik.ane.notifications.util.UpdateRegistrationId;

public class SetRegistrationCallbackFunction implements FREFunction {

    private static final String TAG = "SetPreferenceFunction";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            String callback = args[0].getAsString();
            Print.i(TAG, "Setting a registration callback: " + callback);

            Context appContext = context.getActivity().getApplicationContext();
            // Callback is saved under the application context, not the activity, so it is not
            // bound to that activity.
            UpdateRegistrationId.setCallbackUrl(appContext, callback);
        } catch (Exception e) {
            Print.e(TAG, "Exception : " + e.getMessage());
        }

        return null;
    }
}
