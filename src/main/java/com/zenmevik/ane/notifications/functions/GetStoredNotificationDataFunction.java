/*
 * Hands the notification data saved by NotificationHandlerActivity to Flash once: the first call
 * returns it and clears the static field, and later calls return null until another notification
 * sets it again.
 */
package com.zenmevik.ane.notifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.zenmevik.ane.notifications.NotificationExtension;
import com.zenmevik.ane.notifications.util.Print;

public class GetStoredNotificationDataFunction implements FREFunction {

	/** TAG for logging purpose */
	private final static String TAG = "GetStoredNotificationDataFunction";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Print.i(TAG, "GetStoredNotificationDataFunction.call");

		FREObject result = null;
		if (NotificationExtension.storedNotificationData != null) {
			Print.i(TAG, "GetStoredNotificationDataFunction.call storedNotificationData was not null so it will be returned");
			try {
				String notificationData = NotificationExtension.storedNotificationData;
				// The field is cleared before newObject so a second read cannot return the same
				// payload; if newObject throws, the value is already gone and null is returned.
				NotificationExtension.storedNotificationData = null;
				result = FREObject.newObject(notificationData);
			} catch (FREWrongThreadException e) {
				Print.i(TAG, "GetStoredNotificationDataFunction.call FREWrongThreadException going to return null");
				e.printStackTrace();
			}
		} else {
			Print.i(TAG, "GetStoredNotificationDataFunction.call storedNotificationData was null");
		}

		return result;
	}
}
