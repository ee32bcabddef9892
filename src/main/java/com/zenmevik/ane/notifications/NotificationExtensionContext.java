package com.zenmevik.ane.notifications;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.zenmevik.ane.notifications.functions.ClearCounterFunction;
import com.zenmevik.ane.notifications.functions.ClearLocalNotificationsFunction;
import com.zenmevik.ane.notifications.functions.ClearNotificationsFunction;
import com.zenmevik.ane.notifications.functions.GetPreferenceFunction;
import com.zenmevik.ane.notifications.functions.GetSoundPreferenceFunction;
import com.zenmevik.ane.notifications.functions.GetStoredNotificationDataFunction;
import com.zenmevik.ane.notifications.functions.GetStoredNotificationMessageFunction;
import com.zenmevik.ane.notifications.functions.SetPreferenceFunction;
import com.zenmevik.ane.notifications.functions.SetSoundPreferenceFunction;
import com.zenmevik.ane.notifications.functions.SetStackingTitleFunction;
import com.zenmevik.ane.notifications.functions.UnsupportedFunction;
import com.zenmevik.ane.notifications.functions.local.AddLocalNotificationFunction;
import com.zenmevik.ane.notifications.functions.local.RemoveLocalNotificationFunction;
import com.zenmevik.ane.notifications.functions.remote.RegisterForNotificationsFunction;
import com.zenmevik.ane.notifications.functions.remote.SetRegistrationCallbackFunction;
import com.zenmevik.ane.notifications.functions.remote.UnregisterForNotificationsFunction;
import com.zenmevik.ane.notifications.util.Print;

import java.util.HashMap;
import java.util.Map;

/**
 * This extension context will be created for each instance of our extension and will contain the
 * functions that are needed for our extension. The goal of this class is to collect all our 
 * functions so that they can be used in Flash.
 * <br><br>
 * Extensions can have multiple instances - each one gets its own ExtensionContext instance
 * 
 */
public class NotificationExtensionContext extends FREContext{

	private final static String TAG = "NotificationExtensionContext";

	public NotificationExtensionContext() {
		Print.i(TAG, "NotificationExtensionContext.C2DMExtensionContext");
	}

	@Override
	public void dispose() {
		Print.i(TAG, "NotificationExtensionContext.dispose");
		// This clears the shared static reference only if no newer context has replaced this one
		// since it was created.
		if (NotificationExtension.context == this) {
			NotificationExtension.context = null;
		}
	}

	/**
	 * Keys are the names the ActionScript side calls, and a name missing here has no native
	 * function. A new map and new function instances are built on every call.
	 */
	@Override
	public Map<String, FREFunction> getFunctions() {
		Print.i(TAG, "NotificationExtensionContext.getFunctions");

		// Create a map and collect all the functions that available from this extension 
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		// Functions for generic support
		functionMap.put("push_Initialize", new UnsupportedFunction("push_Initialize"));
		// Like push_Initialize above, this only logs its name and returns null.
		functionMap.put("push_SetBadgeValue", new UnsupportedFunction("push_SetBadgeValue"));
		
		// Functions for remote notifications support
		functionMap.put("push_RegisterForNotifications", new RegisterForNotificationsFunction());
		// Registration, unregistration and the registration callback form the remote notification
		// API.
		functionMap.put("push_UnregisterForNotifications", new UnregisterForNotificationsFunction());
		functionMap.put("push_SetRegistrationCallback", new SetRegistrationCallbackFunction());
		functionMap.put("push_SetStackingTitle", new SetStackingTitleFunction());
		// The stored-data and stored-message getters return their value once and then clear it.
		functionMap.put("push_GetStoredNotificationData", new GetStoredNotificationDataFunction());
		functionMap.put("push_GetStoredNotificationMessage", new GetStoredNotificationMessageFunction());
		// push_ClearCounter only resets group id counters. push_ClearNotifications also cancels
		// every notification shown by the app.
		functionMap.put("push_ClearCounter", new ClearCounterFunction());
		functionMap.put("push_ClearNotifications", new ClearNotificationsFunction());
		// The enabled and sound-enabled flags are read and written through PushPreferences.
		functionMap.put("push_GetEnabled", new GetPreferenceFunction());
		functionMap.put("push_SetEnabled", new SetPreferenceFunction());
		functionMap.put("push_GetSoundEnabled", new GetSoundPreferenceFunction());
		functionMap.put("push_SetSoundEnabled", new SetSoundPreferenceFunction());

		// Functions for local notification support
		functionMap.put("push_AddLocalNotification", new AddLocalNotificationFunction());
		// push_ClearLocalNotifications removes the notification for each intent that ManagedAlarms
		// returns.
		functionMap.put("push_RemoveLocalNotification", new RemoveLocalNotificationFunction());
		functionMap.put("push_ClearLocalNotifications", new ClearLocalNotificationsFunction());
		
		Print.i(TAG, "NotificationExtensionContext.getFunctions finished");

		return functionMap;
	}
}
