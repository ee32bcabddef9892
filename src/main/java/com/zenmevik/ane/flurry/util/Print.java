package com.zenmevik.ane.flurry.util;

import android.util.Log;

/**
 * Logs under one shared tag, caller tag first: "NewInstall" with "This is a new installation"
 * gives "NewInstall: This is a new installation".
 */
public class Print {
	
	private static final String APP_TAG = "Flurry ANE";
	/**
	 * Constant false, so every method below logs nothing; arguments built at call sites are still
	 * evaluated.
	 */
	private static final boolean DEBUG = false;
	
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
