/*
 * Cancels every managed local notification: it reads the stored intents from ManagedAlarms and,
 * for each one, removes the shown notification and its scheduled alarm.
 */
package com.zenmevik.ane.notifications.functions;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.zenmevik.ane.notifications.util.LocalNotification;
import com.zenmevik.ane.notifications.util.ManagedAlarms;
import com.zenmevik.ane.notifications.util.Print;

import org.json.JSONException;

public class ClearLocalNotificationsFunction implements FREFunction {
	
	private final static String TAG = "ClearLocalNotificationsFunction";
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Print.i(TAG, "Going to clear all local notifications");
		
		try {
			
			Intent[] intents = ManagedAlarms.getIntents(context.getActivity());
			// Both removals get the same intent, which pairs a notification with its alarm; an
			// empty array leaves nothing to do.
			for (Intent i : intents) {
				LocalNotification.removeNotification(context.getActivity(), i);
				ManagedAlarms.removeAlarm(context.getActivity(), i);
			}

			Print.i(TAG, "All local notifications cleared");
			
		} catch (IllegalStateException e) {
			// An exception stops the loop, so intents after the failing one stay scheduled; null
			// is still returned.
			Print.e(TAG, "IllegalStateException: "+e.getLocalizedMessage());
			e.printStackTrace();
		} catch (JSONException e) {
			Print.e(TAG, "JSONException: "+e.getLocalizedMessage());
			e.printStackTrace();
		}
		
		return null;
	}
}
