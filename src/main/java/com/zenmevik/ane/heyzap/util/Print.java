package com.zenmevik.ane.heyzap.util;

import android.util.Log;

import com.zenmevik.ane.heyzap.BuildConfig;

/**
 * Every line goes under the "Heyzap ANE" tag, formatted as caller tag, colon, space, message.
 */
public class Print {
	
	private static final String APP_TAG = "Heyzap ANE";
	/**
	 * Follows the generated build flag, which is true here, so these methods do log in this build.
	 */
	private static final boolean DEBUG = BuildConfig.DEBUG;
	
	/**
	 * 
	 * @param TAG The TAG of the method
	 * @param message The message to output
	 */
	public static final void i(String TAG, String message)
	{
		if(DEBUG)
		{
			Log.i(APP_TAG, TAG + ": " + message);
		}
	}
	
	/**
	 * 
	 * @param TAG The TAG of the method
	 * @param message The message to output
	 */
	public static final void d(String TAG, String message)
	{
		if(DEBUG)
		{
			Log.d(APP_TAG, TAG + ": " + message);
		}
	}

	/**
	 * 
	 * @param TAG The TAG of the method
	 * @param message The message to output
	 */
	public static final void w(String TAG, String message)
	{
		if(DEBUG)
		{
			Log.w(APP_TAG, TAG + ": " + message);
		}
	}

	/**
	 * 
	 * @param TAG The TAG of the method
	 * @param message The message to output
	 */
	public static final void e(String TAG, String message)
	{
		if(DEBUG)
		{
			Log.e(APP_TAG, TAG + ": " + message);
		}
	}
	
	/**
	 * 
	 * @param TAG The TAG of the method
	 * @param message The message to output
	 * @param e The exception that occurred.
	 */
	public static final void e(String TAG, String message, Exception e)
	{
		if(DEBUG)
		{
			Log.e(APP_TAG, TAG + ": " + message, e);
		}
	}

}
