/*
 * Detects the first run after install through a boolean flag kept in the app's private preferences
 * file, which is named after its package.
 */
package com.zenmevik.ane.flurry.util;

import android.content.Context;
import android.content.SharedPreferences;

public class NewInstall {
	
	private static final String TAG = "NewInstall";
	private static final String KEY_NEW_INSTALL = "FLURRY_NEW_INSTALL";

	public static boolean isFirstRun(Context context)
	{
		boolean firstRun = false;
		SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), 0);
		// A missing flag defaults to true; commit() then stores false synchronously, so later
		// calls return false until the preferences are cleared.
		boolean isNewInstall = preferences.getBoolean(KEY_NEW_INSTALL, true);
		if(isNewInstall)
		{
			Print.i(TAG, "This is a new installation");
			preferences.edit().putBoolean(KEY_NEW_INSTALL, false).commit();
			firstRun = true;
		}
		else
		{
			Print.i(TAG, "This application has run before");
		}
		return firstRun;
	}
	
}
