package com.zenmevik.ane.flurry;

import com.adobe.fre.FREContext;
import com.zenmevik.ane.flurry.util.Print;

/**
 * A utility class for defining and firing events from the extension context to AS3.
 */
public class Events {

	private static final String TAG = "Events";

	// ========================================================
	// Adobe to AS3 events
	// ========================================================
	/** Example event type. */
	public static final String EXAMPLE_EVENT = "onExample";

	/**
	 * Fires a passed event to the event listener defined in context.
	 * 
	 * @param code The AS3 event listener to trigger. NOTE: This also defines
	 *            the name of the event in as3.
	 * @param data The data to pass to the AS3 listener, such as a message about
	 *            the event.
	 */
	public static void fireEvent(String code, String data) {

		// Set by FlurryExtension.createContext and cleared on dispose, so events fired outside
		// that window are dropped.
		FREContext context = FlurryExtension.context;
		if (context == null) {
			Print.w(TAG, "Can't create event because the FREContext is 'null'");
			return;
		}

		// Any null argument drops the event instead of dispatching it.
		if (code == null) {
			Print.w(TAG,"Can't create event because the provided Event type is 'null'.");
			return;
		}

		if (data == null) {
			Print.w(TAG,"Can't create event because the provided Event message is 'null'.");
			return;
		}
		// Delivery to AS3 is asynchronous; the AS3 listener runs after this returns.
		context.dispatchStatusEventAsync(code, data);
	}
}
