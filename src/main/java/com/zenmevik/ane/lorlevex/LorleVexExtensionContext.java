/*
 * Maps ActionScript function names to their handlers and, on dispose, clears the static context
 * that Events reads.
 */
package com.zenmevik.ane.lorlevex;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.zenmevik.ane.lorlevex.functions.LorleVexInitializeFunction;
import com.zenmevik.ane.lorlevex.functions.LorleVexShowInterstitialFunction;
import com.zenmevik.ane.lorlevex.util.Print;

import java.util.HashMap;
import java.util.Map;

public class LorleVexExtensionContext extends FREContext
{
	private static final String TAG = "LorleVexExtensionContext";
	
	public LorleVexExtensionContext()
	{
		Print.d(TAG, "LorleVexExtensionContext.FlurryExtensionContext");
	}

	@Override
	public void dispose()
	{
		Print.d(TAG, "LorleVexExtensionContext.dispose");
		// Clears the field only if it still points here, so disposing an older context cannot wipe
		// a newer one set by createContext.
		if (LorleVexExtension.context == this) LorleVexExtension.context = null;
	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Print.d(TAG, "LorleVexExtensionContext.getFunctions");
		// A new map and new handler objects are built on every call.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("lorlevex_Initialize", new LorleVexInitializeFunction());
		functions.put("lorlevex_ShowInterstitial", new LorleVexShowInterstitialFunction());
		Print.d(TAG, "LorleVexExtensionContext.getFunctions finished");
		return functions;
	}

}
