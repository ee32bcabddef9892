package nl.zalnovik.wordon.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import nl.zalnovik.wordon.notifications.NotificationManager;

/**
 * Alarms do not survive a reboot: schedules the local reminders again once the device has booted.
 * NotificationManager enables this receiver while alarms are set and disables it when all are
 * cancelled.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            NotificationManager.getInstance().scheduleLocalReminders(context);
        }
    }
}
