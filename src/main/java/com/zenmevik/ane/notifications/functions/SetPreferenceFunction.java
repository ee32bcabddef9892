/*
 * Stores the push-enabled flag passed as the first argument through PushPreferences, using the
 * application context; registered as push_SetEnabled.
 */
package com.zenmevik.ane.notifications.functions;

import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.zenmevik.ane.notifications.util.Print;
import com.zenmevik.ane.notifications.util.PushPreferences;

public class SetPreferenceFunction implements FREFunction {

	private static final String TAG = "SetPreferenceFunction";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			boolean setting = args[0].getAsBool();
			Context appContext = context.getActivity().getApplicationContext();
			PushPreferences.setPushPreference(appContext, setting);
			
		} catch (Exception e) {
			// A missing argument or a non-Boolean value throws before the save, so only the log
			// records it and nothing is stored.
			Print.e(TAG, "Exception : "+e.getMessage());
		}

		return null;
	}

}
