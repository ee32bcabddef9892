/*
 * Handler for flurry_SetContinueSessionLength: takes a length in seconds from the first
 * ActionScript argument and passes it to FlurryAgent in milliseconds. It does not need a stored
 * app id. Conversion and state errors are caught and logged, and null is always returned.
 */
package com.zenmevik.ane.flurry.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.flurry.android.FlurryAgent;
import com.zenmevik.ane.flurry.util.Print;

public class FlurrySetContinueSessionLengthFunction implements FREFunction {

	private static final String TAG = "FlurrySetFlurryDataFunction";
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Print.d(TAG, "FlurrySetFlurryDataFunction.call");
		
	try {
		
		int continueSessionLength = args[0].getAsInt();
		
		Print.i(TAG, "Setting continueSessionLength(seconds): " + continueSessionLength);
		// The product is computed in int before being passed on: 10 seconds becomes 10000.
		// Anything above 2147483 seconds overflows int and wraps around.
		FlurryAgent.setContinueSessionMillis(continueSessionLength * 1000);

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
