package com.zenmevik.ane.tapjoy.util;

import android.content.Context;
import android.content.SharedPreferences;

public class NewInstall {

	private static final String TAG = "NewInstall";

	private static final String KEY_NEW_INSTALL = "TAPJOY_NEW_INSTALL";

	/*
	 * Returns true if this is a new install that has never run this app before, otherwise false
	 */
	public static boolean isFirstRun ( Context context ) {
		// The preferences file is named after the package; mode 0 is private.
		SharedPreferences sharedPreferences = context.getSharedPreferences ( context.getPackageName(), 0);
		boolean newInstall = sharedPreferences.getBoolean(KEY_NEW_INSTALL, true);

		if (newInstall) {
			Print.i(TAG, "This is a new installation");
			// commit writes synchronously, so any later call, even in this launch, returns false.
			sharedPreferences.edit().putBoolean(KEY_NEW_INSTALL, false).commit();
			return true;
		} else {
			Print.i(TAG, "This application has run before");
			return false;
		}
	}

}
