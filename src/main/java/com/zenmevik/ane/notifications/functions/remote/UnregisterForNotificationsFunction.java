/*
 * Sends the unregister request as a service intent aimed at the Google services framework package.
 * It returns null to ActionScript whatever happens, and failures are only logged.
 */
package com.zenmevik.ane.notifications.functions.remote;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.zenmevik.ane.notifications.util.Print;

/**
 * Asks the push service (C2DM) to unregister the app. Its reply ("unregistered") reaches PushBroadcastReceiver,
 * which forgets the stored registration id.
 */
public class UnregisterForNotificationsFunction implements FREFunction {

    private static final String TAG = "UnregisterForNotificationsFunction";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        Print.i(TAG, "UnregisterForNotificationsFunction.call");
        Context appContext = context.getActivity().getApplicationContext();

        try {
            Intent intent = new Intent("com.google.android.c2dm.intent.UNREGISTER");
            // The "app" extra is a PendingIntent the push service can use to identify the calling
            // package. FLAG_IMMUTABLE is needed because Android 12 and later reject PendingIntents
            // that carry no mutability flag.
            intent.putExtra("app", PendingIntent.getBroadcast(appContext, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
            intent.setPackage("com.google.android.gsf");
            appContext.startService(intent);
        } catch (Exception e) {
            Print.e(TAG, "Error sending unregistration intent.", e);
        }
        return null;
    }
}
