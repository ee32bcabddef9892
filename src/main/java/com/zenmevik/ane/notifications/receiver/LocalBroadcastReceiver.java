/*
 * Handles the broadcast fired for a local notification. It deletes the matching alarm record and
 * then shows the notification through NotificationLauncher.
 */
package com.zenmevik.ane.notifications.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenmevik.ane.notifications.util.ManagedAlarms;
import com.zenmevik.ane.notifications.util.NotificationLauncher;
import com.zenmevik.ane.notifications.util.Print;

import org.json.JSONException;

public class LocalBroadcastReceiver extends BroadcastReceiver{

    private final static String TAG = "LocalBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Print.i(TAG, "Going to handle notification");

        try {
            // Removing the record first means OnBootReceiver will not replay a notification that
            // has already fired.
            ManagedAlarms.removeAlarm(context, intent);
            NotificationLauncher.handleNotification(context, intent);
        } catch (JSONException e) {
            Print.e(TAG, "JSONException", e);
        }
    }
}
