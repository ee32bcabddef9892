package com.zenmevik.ane.notifications.util;

// Holds the keys for notification elements
// TODO: Consider renaming them to "user-friendly" variants from the d/aps variants
public class Keys {
	
	public static final String ID = "notification_id";
	
	public static final String TICKER_TEXT = "tickerText";
	public static final String CONTENT_TITLE = "contentTitle";
	public static final String CONTENT_TEXT = "contentText";
	public static final String D = "d";
	public static final String NOTIFY_AT = "notifyAt";
	
	/**
	 * Only these keys are copied between alarm intents and stored JSON. A key added here must then
	 * be present in every stored alarm.
	 */
	public static final String[] KEYS = {ID, TICKER_TEXT, CONTENT_TITLE, CONTENT_TEXT, D, NOTIFY_AT};
	
	/**
	 * Exact, case-sensitive match. A null candidateKey throws NullPointerException.
	 */
	public static final boolean isKey(final String candidateKey) {
		for (final String key : KEYS) {
			if (candidateKey.equals(key)) {
				return true;
			}
		}
		return false;
	}

}
