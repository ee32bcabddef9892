/*
 * Returns the sound flag from PushPreferences.getPushPreferenceSound as a Boolean FREObject,
 * registered as push_GetSoundEnabled.
 */
package com.zenmevik.ane.notifications.functions;

import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.zenmevik.ane.notifications.util.Print;
import com.zenmevik.ane.notifications.util.PushPreferences;

public class GetSoundPreferenceFunction implements FREFunction {

	private static final String TAG = "GetSoundPreferenceFunction";
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject object = null;
		
		try {
			Context appContext = context.getActivity().getApplicationContext();
			
			boolean setting = PushPreferences.getPushPreferenceSound(appContext);
			object = FREObject.newObject(setting);

		} catch (Exception e) {
			// Any exception, not only a wrong-thread one, is logged with its message, and the
			// caller receives null.
			Print.e(TAG, "Exception : "+e.getMessage());
		}

		return object;
	}

}
