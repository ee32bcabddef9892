/*
 * Sends a type and message pair from native code to ActionScript as an asynchronous status event
 * on the shared extension context.
 */
package com.zenmevik.ane.heyzap;

import com.adobe.fre.FREContext;
import com.zenmevik.ane.heyzap.util.Print;

public class Events {
	
	private static final String TAG = "Events";
	
	public static void fireEvent(String eventType, String eventMessage)
	{
		FREContext context = HeyzapExtension.context;
		// The checks run in order, and the first failure only logs a warning; nothing is
		// dispatched or thrown.
		if(context == null)
		{
			Print.w(TAG, "Can't create event because the FREContext is 'null'");
		}
		else if(eventType == null)
		{
			Print.w(TAG, "Can't create event because the provided Event type is 'null'.");
		}
		else if(eventMessage == null)
		{
			Print.w(TAG, "Can't create event because the provided Event message is 'null'.");
		}
		else
		{
			context.dispatchStatusEventAsync(eventType, eventMessage);
		}
	}
}
