package com.zenmevik.ane.tapjoy;

import com.adobe.fre.FREContext;
import com.zenmevik.ane.tapjoy.util.Print;

public class Events {
	
	private static final String TAG = "Events";
	
	public static final String EXAMPLE_EVENT 				= 	"tapjoy_onExample";

	/**
	 * <p>
	 * Dispatches a status event to Adobe AIR.
	 * </p>
	 * 
	 * @param type The name of the event.
	 * 
	 * @param text The description the event will have.
	 *
	 */
	public static void fireEvent(String type, String text) {

		// Dispatch needs a live context. The context is null before createContext and after either
		// dispose. A null type or text is dropped with a warning instead of throwing.
		FREContext context = TapjoyExtension.context;
		
		if (context == null) {
			
			Print.w(TAG, "Can't create event because the " +
					"FREContext is 'null'");
			return;
		}
		
		if (type == null) {
			
			Print.w(TAG, "Can't create event because the " +
					"provided Event type is 'null'.");
			return;
		}
		
		if (text == null) {
			
			Print.w(TAG, "Can't create event because the " +
					"provided Event message is 'null'.");
			return;
		}
		
		context.dispatchStatusEventAsync(type, text);
	}	
}
