/*
 * Native context for the extension: it maps the function names callers invoke to their FREFunction
 * handlers and, when disposed, detaches itself from the shared TapjoyExtension.context field.
 */
package com.zenmevik.ane.tapjoy;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.zenmevik.ane.tapjoy.functions.TapjoyInitializeFunction;
import com.zenmevik.ane.tapjoy.functions.TapjoySetTapjoyDataFunction;
import com.zenmevik.ane.tapjoy.util.Print;

import java.util.HashMap;
import java.util.Map;

public class TapjoyExtensionContext extends FREContext {

	private static final String TAG = "TapjoyExtensionContext";

	public TapjoyExtensionContext() {

		Print.d(TAG, "TapjoyExtensionContext.TapjoyExtensionContext");
	}


	@Override
	public void dispose() {

		Print.d(TAG, "TapjoyExtensionContext.dispose");

		// Clears the field only if it still points to this instance, so disposing an older context
		// never drops a newer one created since.
		if (TapjoyExtension.context == this) TapjoyExtension.context = null;
	}

	@Override
	public Map<String, FREFunction> getFunctions() {

		Print.d(TAG, "TapjoyExtensionContext.getFunctions");

		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

		// Keys must match the names the caller uses to invoke each function; a fresh map is built
		// on every call.
		functions.put("tapjoy_Initialize", new TapjoyInitializeFunction());
		functions.put("tapjoy_SetTapjoyData", new TapjoySetTapjoyDataFunction());
		
		Print.d(TAG, "TapjoyExtensionContext.getFunctions finished");
		
		return functions;
	}
}
