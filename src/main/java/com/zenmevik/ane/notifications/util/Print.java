package com.zenmevik.ane.notifications.util;

import android.util.Log;

/**
 * Enables verbose logging in debug builds and is a significant speed improvement when not logging the debug trace in release builds.
 */
public class Print
{
	private static final String APP_TAG = "Notifications ANE";
	
	// Set to true to enable logging
	private static final boolean DEBUG = false;

	public static final void i(String TAG, String message)
	{
		if (DEBUG)
		{
			Log.i(APP_TAG + " - " + TAG, message);
		}
	}
	
	public static final void d(String TAG, String message)
	{
		if (DEBUG)
		{
			Log.d(APP_TAG + " - " + TAG, message);
		}
	}

	public static final void w(String TAG, String message)
	{
		if (DEBUG)
		{
			Log.w(APP_TAG + " - " + TAG, message);
		}
	}
	
	public static final void e(String TAG, String message)
	{
		if (DEBUG)
		{
			Log.e(APP_TAG + " - " + TAG, message);
		}
	}

	public static final void e(String TAG, String message, Exception e)
	{
		if (DEBUG)
		{
			// The exception message is appended to the message with no separator.
			Log.e(APP_TAG + " - " + TAG, message + e.getLocalizedMessage());
			e.printStackTrace();
		}
	}
}
