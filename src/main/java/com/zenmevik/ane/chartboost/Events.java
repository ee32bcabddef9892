/*
 * Queues status events to ActionScript through the context held in ChartboostExtension.context. A
 * null context, type or message makes fireEvent log a warning and return without dispatching.
 * Events raised before createContext or after dispose are therefore lost.
 */
package com.zenmevik.ane.chartboost;

import com.adobe.fre.FREContext;
import com.zenmevik.ane.chartboost.util.Print;

public class Events {
	private static final String TAG = "Events";

	public static final String EVENT_ON_AD_NONE = "onAdNone";
	public static final String EVENT_ON_AD_LOADED = "onAdLoaded";
	public static final String EVENT_ON_AD_ERROR = "onAdError";
	public static final String EVENT_ON_AD_CLOSED = "onAdClosed";
	public static final String EVENT_ON_AD_CLICKED = "onAdClicked";
	public static final String EVENT_ON_AD_DISMISSED = "onAdDismissed";

	public static void fireEvent(String eventType, String eventMessage) {
		// The static field is read once into a local, so the null check and the dispatch use the
		// same reference.
		FREContext context = ChartboostExtension.context;

		if (context == null) {
			Print.w(TAG, "Can't create event because the FREContext is 'null'");
			return;
		}

		if (eventType == null) {
			Print.w(TAG, "Can't create event because the provided Event type is 'null'.");
			return;
		}

		if (eventMessage == null) {
			Print.w(TAG, "Can't create event because the provided Event message is 'null'.");
			return;
		}

		// The event code is eventType and the level is eventMessage, for example code "onAdClosed"
		// with level "none".
		context.dispatchStatusEventAsync(eventType, eventMessage);
	}
}
