/*
 * Receives Firebase Cloud Messaging callbacks. A new device token is handed to NotificationManager
 * only while notifications are enabled. An incoming message is forwarded to RemoteUser on the main
 * thread only while Application.theIsSuspended is set; otherwise this class does nothing with it.
 */
package nl.zalnovik.wordon.notifications.services;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.RemoteMessage;

import nl.zalnovik.wordon.Application;
import nl.zalnovik.wordon.notifications.NotificationManager;
import nl.zalnovik.wordon.user.RemoteUser;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    /**
     * Bound to the main looper, so the forwarded message is handled on the UI thread rather than
     * the thread that delivered it.
     */
    public final Handler theHandler = new Handler(Looper.getMainLooper());

    @Override public final void onNewToken(@NonNull String aToken) {
        // Sent only while notifications are on, as getInstanceId sends one; turned on again,
        // getInstanceId sends the current token.
        if (NotificationManager.getInstance().theEnabledFlag) NotificationManager.getInstance().setDeviceToken(aToken);
    }

    @Override public final void onMessageReceived(@NonNull RemoteMessage aMessage) {
        if (Application.theIsSuspended) {
            theHandler.post(() -> RemoteUser.getInstance().onNotificationReceived(this, aMessage));
        }
    }
}
