/*
 * Entry point the AIR runtime calls: createContext builds a TapjoyExtensionContext and stores it
 * in a shared static field, and dispose clears that field again.
 */
package com.zenmevik.ane.tapjoy;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.zenmevik.ane.tapjoy.util.Print;

public class TapjoyExtension implements FREExtension {

	private final static String TAG = "TapjoyExtension";

	/**
	 * Read by Events.fireEvent, which drops any event while this is null.
	 */
	public static FREContext context;

	@Override
	public FREContext createContext(String extId) {

		Print.d(TAG, "TapjoyExtension.createContext extId: "+extId);

		context = new TapjoyExtensionContext();
		return context;
	}

	@Override
	public void dispose() {

		Print.d(TAG, "TapjoyExtension.dispose");

		context = null;		
	}

	@Override
	public void initialize() {

		Print.d(TAG, "TapjoyExtension.initialize");
	}
}
