/*
 * Schedules and cancels local notifications through AlarmManager. createIntent builds a broadcast
 * Intent for LocalBroadcastReceiver whose data URI carries the id and whose extras carry the
 * payload and an absolute trigger time. setNotification wraps that intent in a PendingIntent and
 * sets a wake-up alarm at that time. removeNotification cancels the alarm whose PendingIntent
 * matches.
 */
package com.zenmevik.ane.notifications.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenmevik.ane.notifications.receiver.LocalBroadcastReceiver;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;

public class LocalNotification {
	
	final private static String TAG = "LocalNotification";

	public static void setNotification(Context context, final Intent intent){
		String notifyAtString = intent.getStringExtra("notifyAt");
        // Throws NumberFormatException if the notifyAt extra is missing or not a number;
        // createIntent writes it as epoch milliseconds.
        long notifyAt = Long.parseLong(notifyAtString);
		PendingIntent sender = createPendingIntent(context, intent);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, notifyAt, sender);
    }
	
	public static void removeNotification(Context context, final Intent intent) {
		PendingIntent sender = createPendingIntent(context, intent);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}
	
	public static Intent createIntent(Context context, String id, final int displayAfterSeconds, final HashMap<String, String> notificationMap) throws URISyntaxException
	{

        // The long multiplier keeps large delays from overflowing int; 90 seconds becomes 90000 ms
        // after now.
        long timeOffset = displayAfterSeconds * 1000L;
        long timeNow 	= System.currentTimeMillis();
        long notifyAt 	= timeNow + timeOffset;
                
        Intent intent = new Intent(context, LocalBroadcastReceiver.class);
        Uri data = Uri.parse("id://" + id);
        intent.setData(data);
        
        // Both iterators walk the same unmodified HashMap, so they yield keys and values in
        // matching order.
        Iterator itrV = notificationMap.values().iterator();
        Iterator itrK = notificationMap.keySet().iterator();
        
        while ( itrV.hasNext() ){
        	intent.putExtra((String)itrK.next(), (String)itrV.next());
        }
        // These are written after the map entries, so they override any map values stored under
        // the same keys.
        String val = Long.toString(notifyAt);
        intent.putExtra("notifyAt", val);
        intent.putExtra(Keys.ID, id);
        
        return intent;

	}
	
	public static PendingIntent createPendingIntent(Context context, final Intent intent) {
		PendingIntent sender = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		return sender;
	}

}
