/*
 * Static helpers that prefix each message with the caller's tag and send it to Android Log under
 * one shared app tag.
 */
package com.zenmevik.ane.tapjoy.util;

import android.util.Log;

public class Print {
	
	/**
	 * Gates every method here; while it stays false, no call writes anything.
	 */
	private static final boolean DEBUG = false;

	private static final String APP_TAG = "Tapjoy ANE";
	
	public static final void i ( String TAG, String message ) {
		if ( Print.DEBUG ) Log.i ( Print.APP_TAG, TAG + ": " + message);
	}

	public static final void d ( String TAG, String message ) {
		if ( Print.DEBUG ) Log.d ( Print.APP_TAG, TAG + ": " + message);
	}

	public static final void w ( String TAG, String message ) {
		if ( Print.DEBUG ) Log.w ( Print.APP_TAG, TAG + ": " + message);
	}

	public static final void e ( String TAG, String message ) {
		if ( Print.DEBUG ) Log.e ( Print.APP_TAG, TAG + ": " + message);
	}

	public static final void e(String TAG, String message, Exception e) {
		if ( Print.DEBUG ) Log.e (Print.APP_TAG, TAG + ": " + message + ": " + e.toString() );
	}

}
