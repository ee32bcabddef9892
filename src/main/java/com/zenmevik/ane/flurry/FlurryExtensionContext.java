/*
 * Extension context that maps ActionScript function names to the native handlers the runtime may
 * call. The runtime gets the table through getFunctions. The handlers share state only through
 * FlurryExtension's static fields, so flurry_SetFlurryData must store an app id before
 * flurry_SetActive or flurry_SetInactive do anything.
 */
package com.zenmevik.ane.flurry;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.zenmevik.ane.flurry.functions.FlurryInitializeFunction;
import com.zenmevik.ane.flurry.functions.FlurryLogEventFunction;
import com.zenmevik.ane.flurry.functions.FlurrySetActiveFunction;
import com.zenmevik.ane.flurry.functions.FlurrySetContinueSessionLengthFunction;
import com.zenmevik.ane.flurry.functions.FlurrySetFlurryDataFunction;
import com.zenmevik.ane.flurry.functions.FlurrySetInactiveFunction;
import com.zenmevik.ane.flurry.util.Print;

import java.util.HashMap;
import java.util.Map;

public class FlurryExtensionContext extends FREContext {
	private static final String TAG = "FlurryExtensionContext";
	
	public FlurryExtensionContext() {
		Print.d(TAG, "FlurryExtensionContext.FlurryExtensionContext");
	}
	
	@Override
	public void dispose() {
		Print.d(TAG, "FlurryExtensionContext.dispose");
		// Clears the shared reference only while it still points to this instance, so disposing an
		// older context does not drop a newer one made by createContext.
		if (FlurryExtension.context == this) FlurryExtension.context = null;
	}
	
	@Override
	public Map<String, FREFunction> getFunctions() {
		Print.d(TAG, "FlurryExtensionContext.getFunctions");
		// A fresh map of new handler instances is built on each call, and its keys must match the
		// names the ActionScript side uses to call the extension.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("flurry_Initialize", new FlurryInitializeFunction());
		functions.put("flurry_SetFlurryData", new FlurrySetFlurryDataFunction());
		functions.put("flurry_SetActive", new FlurrySetActiveFunction());
		functions.put("flurry_SetInactive", new FlurrySetInactiveFunction());
		functions.put("flurry_SetContinueSessionLength", new FlurrySetContinueSessionLengthFunction());
		functions.put("flurry_LogEvent", new FlurryLogEventFunction());
		
		Print.d(TAG, "FlurryExtensionContext.getFunctions finished");
		return functions;
	}
}
