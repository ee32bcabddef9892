/*
 * Handler registered as flurry_Initialize; it ignores its arguments, does nothing beyond debug
 * logging and returns null, while Flurry setup is done by the flurry_SetFlurryData handler.
 */
package com.zenmevik.ane.flurry.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.zenmevik.ane.flurry.util.Print;

public class FlurryInitializeFunction implements FREFunction {

	private static final String TAG = "FlurryInitializeFunction";
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Print.d(TAG, "FlurryInitializeFunction.call");
		Print.d(TAG, "FlurryInitializeFunction.call finished");
		return null;
	}
}
