/*
 * Entry point through which the AIR runtime creates the extension context. It also holds static
 * state shared by the function handlers: the Flurry app id, the install-only flag and the current
 * context.
 */
package com.zenmevik.ane.flurry;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.zenmevik.ane.flurry.util.Print;

public class FlurryExtension implements FREExtension {
	private static final String TAG = "FlurryExtension";
	public static String flurryAppId;
	public static boolean isTrackingInstallOnly;
	public static FREContext context;
	
	@Override
	public FREContext createContext(String extId) {
		Print.d(TAG,"FlurryExtension.createContext extId: " + extId);
		// The static reference is what Events.fireEvent reads to dispatch status events to
		// ActionScript.
		context = new FlurryExtensionContext();
		return context;
	}
	
	@Override
	public void dispose() {
		Print.d(TAG, "FlurryExtension.dispose");
		context = null;
	}
	
	@Override
	public void initialize() {
		Print.d(TAG, "FlurryExtension.initialize");
	}
}
