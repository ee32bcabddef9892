package com.zenmevik.ane.lorlevex.util;

import android.util.Log;

/**
 * Every message goes out under the shared "LorleVex ANE" tag, prefixed with the caller's TAG, and
 * the DEBUG constant gates all output.
 */
public class Print {

	private static final boolean DEBUG = true;
	private static final String APP_TAG = "LorleVex ANE";

	public static final void i(String TAG, String message) {
		if (DEBUG) {
			Log.i(APP_TAG, TAG + ": " + message);
		}
	}

	public static final void d(String TAG, String message) {
		if (DEBUG) {
			Log.d(APP_TAG, TAG + ": " + message);
		}
	}

	public static final void w(String TAG, String message) {
		if (DEBUG) {
			Log.w(APP_TAG, TAG + ": " + message);
		}
	}

	public static final void e(String TAG, String message) {
		if (DEBUG) {
			Log.e(APP_TAG, TAG + ": " + message);
		}
	}

	public static final void e(String TAG, String message, Exception e) {
		if (DEBUG) {
			Log.e(APP_TAG, TAG + ": " + message, e);
		}
	}
}
