/*
 * Receives C2DM broadcasts and routes them by action. "REGISTRATION" results update the stored
 * registration id and notify ActionScript through the static NotificationExtension context.
 * "RECEIVE" messages are shown through NotificationLauncher.
 */
package com.zenmevik.ane.notifications.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.zenmevik.ane.notifications.NotificationExtension;
import com.zenmevik.ane.notifications.util.NotificationLauncher;
import com.zenmevik.ane.notifications.util.Print;
import com.zenmevik.ane.notifications.util.StoredRegistrationId;
import com.zenmevik.ane.notifications.util.UpdateRegistrationId;

/**
 * PushBroadcastReceiver is just a class handling intents (c2dm remote notifications) as soon as they arrive on the device
 *
 */
public class PushBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "PushBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        Print.i(TAG, "onReceive");
        // Actions other than these two are ignored.
        if (intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION")) {
            handleRegistration(context, intent);
        } else if(intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")) {
            NotificationLauncher.handleNotification(context, intent);
        }
    }
    private void handleRegistration(Context context, Intent intent) {
        // The static context may be null when the extension is not loaded, so each dispatch below
        // checks it first.
        FREContext freContext = NotificationExtension.context;
        String registration = intent.getStringExtra("registration_id");

        // Extras are checked in order: "error", then "unregistered", then "registration_id". Only
        // the first match is handled.
        if (intent.getStringExtra("error") != null) {
            String error = intent.getStringExtra("error");
            Print.i(TAG, "Registration failed with error: " + error);

            if(freContext != null) {
                freContext.dispatchStatusEventAsync("RegistrationFailed", error);
            }

        } else if (intent.getStringExtra("unregistered") != null) {
            // unregistration done, forget the stored registration id
            Print.i(TAG, "Unregistered successfully");

            StoredRegistrationId.setCurrentId(context, null);
        } else if (registration != null) {
            // The new id is stored before UpdateRegistrationId runs, so that code can read the
            // current id.
            StoredRegistrationId.updateRegistrationId(context, registration);
            UpdateRegistrationId.updateRegistration(context);

            if(freContext != null) {
                Print.i(TAG, "Registered successfully with token : " + registration);
                // This is the asynchronous reply to the REGISTER intent sent by
                // RegisterForNotificationsFunction.
                freContext.dispatchStatusEventAsync("IsAppRegistered", registration);
            } else {
                Print.e(TAG, "Context was found to be null");
            }
        }
    }
}
