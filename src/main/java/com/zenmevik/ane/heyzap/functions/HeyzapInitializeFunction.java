/*
 * Loads the Heyzap SDK against the host activity, then enables its ads; the arguments are ignored
 * and null goes back to ActionScript.
 */
package com.zenmevik.ane.heyzap.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.heyzap.sdk.HeyzapLib;
import com.zenmevik.ane.heyzap.util.Print;

public class HeyzapInitializeFunction implements FREFunction
{
	private static final String TAG = "HeyzapInitializeFunction";

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		Print.d(TAG, "HeyzapInitializeFunction.call");
		HeyzapLib.load(context.getActivity(), false);
		
		HeyzapLib.enableAds(context.getActivity());
		
		Print.d(TAG, "HeyzapInitializeFunction.call finished");
		return null;
	}
}
