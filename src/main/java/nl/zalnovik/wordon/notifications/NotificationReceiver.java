/*
 * Handles two kinds of broadcast. A RemoveNotification action cancels the shown notification whose
 * id is the type extra and deletes stored rows of that type. Other broadcasts, such as the alarms
 * set by NotificationManager.schedule, are turned into a stored and shown notification through
 * create.
 */
package nl.zalnovik.wordon.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import nl.zalnovik.wordon.storage.DatabaseManager;

import nl.zalnovik.wordon.Application;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Broadcast receiver for local or remote notifications
 */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle aBundle = intent.getExtras();
        String aAction = intent.getAction();

        if (aBundle != null) {
            if ((aAction != null) && (aAction.equals("RemoveNotification"))) {
                NotificationManager aNotificationManager = NotificationManager.getInstance();
                int aType = aBundle.getInt("type", -1);
                if (aNotificationManager.theNotificationService != null) {
                    // Cancel the notification from system
                    aNotificationManager.theNotificationService.cancel(aType);
                }
                // Remove the notification from storage
                DatabaseManager.getInstance().delete("notifications", "type = ?", new String[]{String.valueOf(aType)});
            } else {
                // An alarm that fires while the app is not suspended is dropped, so no local
                // notification appears while the app is in use.
                if (!Application.theIsSuspended) {
                    return;
                }
                try {
                    // A missing or malformed d extra throws JSONException, and the broadcast is
                    // then ignored.
                    JSONObject aData = new JSONObject(aBundle.getString("d", ""));
                    NotificationManager.getInstance().create(aBundle.getString("aTitle"), aBundle.getString("alert"), aData);
                } catch (JSONException ignored) {
                }
            }
        }
    }
}
