/*
 * Handler for flurry_SetFlurryData: stores the Flurry app id and the install-only flag in
 * FlurryExtension's static fields, where flurry_SetActive and flurry_SetInactive read them later,
 * and may start a session at once. Conversion and state errors are caught and logged; null is
 * always returned.
 */
package com.zenmevik.ane.flurry.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.flurry.android.FlurryAgent;
import com.zenmevik.ane.flurry.FlurryExtension;
import com.zenmevik.ane.flurry.util.NewInstall;
import com.zenmevik.ane.flurry.util.Print;

public class FlurrySetFlurryDataFunction implements FREFunction {

	private static final String TAG = "FlurrySetFlurryDataFunction";
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Print.d(TAG, "FlurrySetFlurryDataFunction.call");
		
	try {
		
		String appId = args[0].getAsString();
		
		// The flag is stored before the id is checked, so it changes even when a null id is
		// rejected and an earlier stored id stays in use.
		FlurryExtension.isTrackingInstallOnly = args[1].getAsBool();
		
		if (appId != null) {
			
			Print.i(TAG, "Setting appId: " + appId);
			FlurryExtension.flurryAppId = appId;

			// The first-run check is evaluated before the flag on every call, even when
			// install-only tracking is off. With the flag off a session always starts; with it on,
			// one starts only when the check reports a first run.
			if (NewInstall.isFirstRun(context.getActivity()) || !FlurryExtension.isTrackingInstallOnly) {
				Print.i(TAG, "Going to start Flurry session");
				FlurryAgent.onStartSession(context.getActivity(), appId);
			}
			
		} else {
			Print.e(TAG,"Entered null input into FlurrySetFlurryDataFunction");
		}

	} catch (IllegalStateException e) {
		Print.e(TAG, "IllegalStateException: " + e.getMessage());
		e.printStackTrace();
	} catch (FRETypeMismatchException e) {
		Print.e(TAG, "FRETypeMismatchException: "+ e.getMessage());
		e.printStackTrace();
	} catch (FREInvalidObjectException e) {
		Print.e(TAG,"FREInvalidObjectException: " + e.getMessage());
		e.printStackTrace();
	} catch (FREWrongThreadException e) {
		Print.e(TAG,"FREWrongThreadException: " + e.getMessage());
		e.printStackTrace();
	}
		
		
		Print.d(TAG, "FlurrySetFlurryDataFunction.call finished");
		return null;
	}
}
