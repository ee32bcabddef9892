package com.zenmevik.ane.notifications.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.zenmevik.ane.notifications.NotificationExtension;
import com.zenmevik.ane.notifications.NotificationHandlerActivity;
import com.zenmevik.ane.notifications.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

public class NotificationLauncher {
	
	private static final String TAG = "NotificationLauncher";
	
    /**
     * Ungrouped notifications take IDs counting up from this value, one per call, so within one
     * process they never replace each other.
     */
    private static int uniqueId = 32767; 
    
	/**
	 * Handles an incoming notification:
	 * - Shows it in the status bar if the push preferences allow it
	 * - Dispatches an event through the stored FRE context, if one is set
	 * 
	 * Only the "app" element of the d-content is passed on
	 */
	public static void handleNotification(final Context context, final Intent intent) {
		
		// Is context permanently stored?
		final FREContext storedContext = NotificationExtension.context;
			
		Print.i(TAG, "handleNotification started...");
		// The intent must carry extras. Every extra is read as a string only for logging.
		final Set<String> keys = intent.getExtras().keySet();
		for (final String key : keys) {
			Print.i(TAG, "Key: " + key + " Value: " + (intent.getStringExtra(key) == null ? "NULL" : intent.getStringExtra(key)));
		}

		// Try to capture the d-content
		String dDefinition = "";
		int groupId = 0;
		// If parsing fails partway, dDefinition keeps its last value (raw d or the app element)
		// and groupId keeps its last value, 0 unless gid was read.
		try
		{
			// Get the extra d which contains the content JSON
			dDefinition = intent.getStringExtra(Keys.D);
			
			// The JSON object holding the d data
			final JSONObject mainObject = new JSONObject(dDefinition);
			
			// Keep only the app element of d
			dDefinition = mainObject.getString("app");
			
			// Pull out the stacking id
			final JSONObject ext = mainObject.getJSONObject("ext");
			// A gid of 0 means the notification is not grouped.
			groupId = ext.getInt("gid"); 	
		}
		catch (JSONException je) 
		{
			Print.e(TAG, "JSONException: " + je.getLocalizedMessage());
			je.printStackTrace();
		}
		
		// Check if context is set (application initialized)
		if (storedContext != null)
		{
			// Store notification temporarily (in case application is not initialized in time to catch the dispatched flash event)
			NotificationExtension.storedNotificationData = dDefinition;
		}
		
		// Try to read ticker text from payload
		CharSequence tickerText = intent.getStringExtra(Keys.TICKER_TEXT);
	
		// Try to read content title message from payload
		CharSequence contentTitle = intent.getStringExtra(Keys.CONTENT_TITLE);
		
		// Try to read content text message from payload
		final CharSequence contentText = intent.getStringExtra(Keys.CONTENT_TEXT);
		
		// Check if context is set (application initialized)
		if (storedContext != null) 
		{
			//Store notification temporarily (in case application is not initialized in time to catch the dispatched flash event)
			NotificationExtension.storedNotificationMessage = (String) contentText;
		}
		
		
		try
		{
			if (PushPreferences.getPushPreference(context)) 
			{
				// Retrieves a reference to the system's notification manager
				final NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				int icon = R.drawable.icon;
				long when = System.currentTimeMillis();
				
				// Check if notification is grouped or not
				String stackingTitle = null;
				// A group stacks only if a stacking title was stored for it. Otherwise the
				// notification is posted on its own with a unique ID.
				if (groupId != 0) {
					stackingTitle = GroupIds.getStackingTitle(context, groupId);
					if (stackingTitle == null) {
						groupId = 0;
					}
				}
				
				// What intent to start
				Intent notificationIntent = new Intent(context, NotificationHandlerActivity.class);
				notificationIntent.putExtra("d", dDefinition);
				notificationIntent.putExtra("message", (String) contentText);
				// A distinct action per call keeps these intents from comparing equal. With flags
				// 0 an equal PendingIntent would reuse the first intent's extras.
				notificationIntent.setAction(String.valueOf(System.currentTimeMillis()));
				
				// Wrap the intent for the notification
				final PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
				
				// Create a notification
				final Notification.Builder builder = new Notification.Builder(context).setSmallIcon(icon).setTicker(tickerText).setWhen(when).setContentTitle(contentTitle).setContentIntent(contentIntent);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
					// Since Android 8 a notification shows only in a channel, whose importance decides its sound.
					final boolean sound = PushPreferences.getPushPreferenceSound(context);
					mNM.createNotificationChannel(new android.app.NotificationChannel(sound ? "notifications" : "notifications_silent", "Notifications", sound ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW));
					builder.setChannelId(sound ? "notifications" : "notifications_silent");
				}
				// The notification is removed from the status bar when tapped.
				builder.setAutoCancel(true);
				
				if (PushPreferences.getPushPreferenceSound(context)) {
					builder.setDefaults(Notification.DEFAULT_SOUND);
				}
				Notification notification = builder.setContentText(contentText).build();
	
				// Update stacked information if applicable
				if (groupId > 0) {
					// Count of earlier notifications in this group: 0 for the first, 1 for the
					// second.
					final int stack = GroupIds.getGroupIdCounterValue(groupId);
					// Add stacking band
					if (stack > 0) {
						final String stackedMessage = stackingTitle.replace("%" + "0" + "%", String.valueOf(stack));
						notification = builder.setContentText(stackedMessage).build();
					}
					
					// Finally send notification
					mNM.notify(groupId, notification);
				} else {
					// Finally send notification
					mNM.notify(getUniqueId(), notification);
				}
			} 
			else 
			{
				Print.i(TAG, "Not displaying notification according to preferences");
			}
		} 
		catch (Exception e) 
		{
			// Any failure while building or posting is swallowed so the event dispatch below still
			// runs.
			Print.e(TAG, "Error activating application:", e);
		}
		
		// Check if context is set (application initialized)
		if (storedContext != null) 
		{
			//Use the fallback (FRE-) context to dispatch a new event (if main application is already in foreground)
			storedContext.dispatchStatusEventAsync("ReceivedNotification", NotificationExtension.storedNotificationMessage);
		}
	}
	
	private static int getUniqueId() {
		return uniqueId++;
	}
	
}
