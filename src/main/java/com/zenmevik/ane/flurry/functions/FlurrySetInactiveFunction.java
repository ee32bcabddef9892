/*
 * Handler for flurry_SetInactive: ignores its arguments and ends the Flurry session for the
 * current activity, but only once flurry_SetFlurryData has stored an app id; it always returns
 * null.
 */
package com.zenmevik.ane.flurry.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.flurry.android.FlurryAgent;
import com.zenmevik.ane.flurry.FlurryExtension;
import com.zenmevik.ane.flurry.util.Print;

public class FlurrySetInactiveFunction implements FREFunction {

	private static final String TAG = "FlurryInitializeFunction";
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Print.d(TAG, "FlurryInitializeFunction.call");
		
		// Ends the session that flurry_SetFlurryData or flurry_SetActive started, in either mode.
		if(FlurryExtension.flurryAppId != null)
		{
			FlurryAgent.onEndSession(context.getActivity());
		}
		
		Print.d(TAG, "FlurryInitializeFunction.call finished");
		return null;
	}
}
