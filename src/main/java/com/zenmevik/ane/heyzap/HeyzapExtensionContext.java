/*
 * Maps ActionScript function names to their handlers and, on dispose, clears the static context
 * that Events and Util read.
 */
package com.zenmevik.ane.heyzap;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.zenmevik.ane.heyzap.functions.HeyzapInitializeFunction;
import com.zenmevik.ane.heyzap.functions.HeyzapShowInterstitialFunction;
import com.zenmevik.ane.heyzap.util.Print;

import java.util.HashMap;
import java.util.Map;

public class HeyzapExtensionContext extends FREContext
{
	private static final String TAG = "HeyzapExtensionContext";
	
	public HeyzapExtensionContext()
	{
		Print.d(TAG, "HeyzapExtensionContext.FlurryExtensionContext");
	}

	@Override
	public void dispose()
	{
		Print.d(TAG, "HeyzapExtensionContext.dispose");
		// Clears the field only if it still points here, so disposing an older context cannot wipe
		// a newer one set by createContext.
		if (HeyzapExtension.context == this) HeyzapExtension.context = null;
	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Print.d(TAG, "HeyzapExtensionContext.getFunctions");
		// A new map and new handler objects are built on every call.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("heyzap_Initialize", new HeyzapInitializeFunction());
		functions.put("heyzap_ShowInterstitial", new HeyzapShowInterstitialFunction());
		Print.d(TAG, "HeyzapExtensionContext.getFunctions finished");
		return functions;
	}

}
