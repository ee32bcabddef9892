/*
 * Handler for flurry_SetActive: starts a Flurry session for the current activity with the app id
 * stored by flurry_SetFlurryData, unless no id is stored or install-only tracking is on.
 */
package com.zenmevik.ane.flurry.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.flurry.android.FlurryAgent;
import com.zenmevik.ane.flurry.FlurryExtension;
import com.zenmevik.ane.flurry.util.Print;

public class FlurrySetActiveFunction implements FREFunction {

	private static final String TAG = "FlurryInitializeFunction";
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Print.d(TAG, "FlurryInitializeFunction.call");
		
		// In install-only mode, sessions are started solely by flurry_SetFlurryData when it
		// detects a first run.
		if(FlurryExtension.flurryAppId != null && !FlurryExtension.isTrackingInstallOnly)
		{
			FlurryAgent.onStartSession(context.getActivity(), FlurryExtension.flurryAppId);
		}
		
		Print.d(TAG, "FlurryInitializeFunction.call finished");
		return null;
	}
}
