/*
 * Returns the push-enabled flag, read by PushPreferences from the application context, to Flash as
 * a Boolean FREObject.
 */
package com.zenmevik.ane.notifications.functions;

import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.zenmevik.ane.notifications.util.PushPreferences;

public class GetPreferenceFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject object = null;
		
		try {
			Context appContext = context.getActivity().getApplicationContext();
			
			boolean setting = PushPreferences.getPushPreference(appContext);
			object = FREObject.newObject(setting);

		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}

		return object;
	}

}
