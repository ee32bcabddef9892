/*
 * Exposed as push_ClearNotifications; resets the GroupIds counters and then cancels all
 * notifications this app has posted through the system NotificationManager.
 */
package com.zenmevik.ane.notifications.functions;

import android.app.NotificationManager;
import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.zenmevik.ane.notifications.util.GroupIds;

public class ClearNotificationsFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		GroupIds.clearGroupIdCounters();
		NotificationManager nm = (NotificationManager) context.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		// cancelAll only removes this app's notifications.
		nm.cancelAll();
		return null;
	}

}
