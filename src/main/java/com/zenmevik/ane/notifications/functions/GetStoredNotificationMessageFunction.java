/*
 * Hands the notification message saved by NotificationHandlerActivity to Flash once: the first
 * call returns it and clears the static field, and later calls return null until another
 * notification sets it again.
 */
package com.zenmevik.ane.notifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.zenmevik.ane.notifications.NotificationExtension;
import com.zenmevik.ane.notifications.util.Print;

public class GetStoredNotificationMessageFunction implements FREFunction {

	/** TAG for logging purpose */
	private final static String TAG = "GetStoredNotificationMessageFunction";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Print.i(TAG, "GetStoredNotificationMessageFunction.call");

		FREObject result = null;
		if (NotificationExtension.storedNotificationMessage != null) {
			Print.i(TAG, "GetStoredNotificationMessageFunction.call storedNotificationMessage was not null so it will be returned");
			try {
				String notificationMessage = NotificationExtension.storedNotificationMessage;
				// The field is cleared before newObject so a second read cannot return the same
				// message; if newObject throws, the value is already gone and null is returned.
				NotificationExtension.storedNotificationMessage = null;
				result = FREObject.newObject(notificationMessage);
			} catch (FREWrongThreadException e) {
				Print.i(TAG, "GetStoredNotificationMessageFunction.call FREWrongThreadException going to return null");
				e.printStackTrace();
			}
		} else {
			Print.i(TAG, "GetStoredNotificationMessageFunction.call storedNotificationMessage was null");
		}

		return result;
	}
}
