/*
 * Opened from a notification, this activity copies the intent's "d" and "message" extras into the
 * extension's static fields, signals a live context, then starts the app's AppEntry activity.
 */
package com.zenmevik.ane.notifications;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenmevik.ane.notifications.util.Print;

public class NotificationHandlerActivity extends Activity {
	
	/** TAG for logging purposes */
	private final static String TAG = "NotificationHandlerActivity";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String data = getIntent().getExtras().getString("d");
		String message = getIntent().getExtras().getString("message");

		NotificationExtension.storedNotificationData = data;
		NotificationExtension.storedNotificationMessage = message;

		// With no context yet, the stored fields are the only hand-off, read later by the
		// stored-data and stored-message functions.
		if (NotificationExtension.context != null) {
			NotificationExtension.context.dispatchStatusEventAsync("LaunchedFromNotification", message);
		}

		try {
			// The class name comes from the runtime package, e.g. package a.b gives a.b.AppEntry.
			Intent myLaunch = new Intent(this, Class.forName(getPackageName() + ".AppEntry"));
			startActivity(myLaunch);
		} catch (ClassNotFoundException e) {
			Print.e(TAG, "ClassNotFoundException: "+e.getMessage());
			e.printStackTrace();
		}
	}
}
