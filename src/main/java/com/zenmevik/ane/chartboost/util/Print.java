/*
 * Wraps android.util.Log with one method per log level and prefixes each tag with a shared label,
 * so TAG "NewInstall" is logged under "Chartboost ANE: NewInstall". DEBUG is a compile-time false
 * constant, so every body is skipped and nothing is logged.
 */
package com.zenmevik.ane.chartboost.util;

import android.util.Log;

public class Print {
	private static final boolean DEBUG = false; 
	private static final String APP_TAG = "Chartboost ANE";
	
	public static final void i(String TAG, String message) {
		if (DEBUG) {
			Log.i(APP_TAG + ": " + TAG, message);
		}
	}
	
	public static final void d(String TAG, String message) {
		if (DEBUG) {
			Log.d(APP_TAG + ": " + TAG, message);
		}
	}
	
	public static final void w(String TAG, String message) {
		if (DEBUG) {
			Log.w(APP_TAG + ": " + TAG, message);
		}
	}
	
	public static final void e(String TAG, String message) {
		if (DEBUG) {
			Log.e(APP_TAG + ": " + TAG, message);
		}
	}
	
	public static final void e(String TAG, String message, Exception e) {
		if (DEBUG) {
			Log.e(APP_TAG + ": " + TAG, message, e);
		}
	}
}
