/*
 * Native extension entry point; createContext builds a NotificationExtensionContext and keeps it
 * in a static field, and the other static fields hold notification text handed over from
 * NotificationHandlerActivity until Flash reads it.
 */
package com.zenmevik.ane.notifications;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.zenmevik.ane.notifications.util.Print;

public class NotificationExtension implements FREExtension {
	
	/** TAG for logging purposes */
	private final static String TAG = "NotificationExtension";

	/** A reference to the extension context */
	public static FREContext context; 
	
	/** Incoming notification data */
	public static String storedNotificationData = null;
	
	/** Incoming notification message */
	public static String storedNotificationMessage = null;
	
	@Override
	public FREContext createContext(String extId) {
		Print.i(TAG, "NotificationExtension.createContext extId: "+extId);
		// Each call replaces the shared reference, so later readers only see the newest context.
		context = new NotificationExtensionContext();
		return context;
	}

	@Override
	public void dispose() {
		Print.i(TAG, "NotificationExtension.dispose");
		context = null;
	}

	@Override
	public void initialize() {
		Print.i(TAG, "NotificationExtension.initialize");
	}

}
