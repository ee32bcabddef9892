/*
 * Restores local notifications after the receiver is triggered, reading every intent stored by
 * ManagedAlarms. Intents whose time has already passed are shown at once and their records
 * removed. The rest are scheduled again with LocalNotification.
 */
package com.zenmevik.ane.notifications.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenmevik.ane.notifications.util.LocalNotification;
import com.zenmevik.ane.notifications.util.ManagedAlarms;
import com.zenmevik.ane.notifications.util.NotificationLauncher;
import com.zenmevik.ane.notifications.util.Print;

import org.json.JSONException;

public class OnBootReceiver extends BroadcastReceiver {

    private final static String TAG = "OnBootReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Print.i(TAG, "onReceive");

        try {
            Intent intents[] = ManagedAlarms.getIntents(context);
            for(Intent i : intents) {
                // "notifyAt" is expected as a string of epoch milliseconds; it is parsed to
                // compare with the current clock.
                String notifyAtString = i.getExtras().getString("notifyAt");
                long notifyAt = Long.parseLong(notifyAtString);

                // Example: notifyAt one second before now fires immediately; one hour ahead is
                // rescheduled.
                if(notifyAt < System.currentTimeMillis()) {
                    Print.i(TAG, "Going to launch the notification directly");
                    // Removal comes before handling so the record is not replayed on a later run.
                    ManagedAlarms.removeAlarm(context.getApplicationContext(), i);
                    NotificationLauncher.handleNotification(context, i);
                } else {
                    Print.i(TAG, "Rescheduled the notification");
                    LocalNotification.setNotification(context, i);
                }
            }
        } catch (JSONException e) {
            Print.e(TAG, "JSONException", e);
        }
    }
}
