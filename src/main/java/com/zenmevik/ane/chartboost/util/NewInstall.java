package com.zenmevik.ane.chartboost.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Decides first launch from a flag kept in the app's private preferences, so clearing app data
 * makes the next call report a new install again.
 */
public class NewInstall {
	private static final String TAG = "NewInstall";
	//The preferences file is named after the package, so this flag is kept per application
	private static final String KEY_NEW_INSTALL = "CHARTBOOST_NEW_INSTALL";
	
	public static boolean isFirstRun(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				  context.getPackageName(), Context.MODE_PRIVATE);
		// A missing key means nothing has been written yet, hence the default of true.
		boolean firstRun = prefs.getBoolean(KEY_NEW_INSTALL, true);
		if (firstRun) {
			//This is the code that runs on the first run of the application
			Print.i(TAG, "This is a new installation");
			// commit() writes synchronously, so the flag is stored before true is returned.
			prefs.edit().putBoolean(KEY_NEW_INSTALL, false).commit();
			return true;
		}
		
		//This code runs on every other run
		Print.i(TAG, "This application has run before");
		return false;
	}
}
