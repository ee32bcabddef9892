/*
 * Entry point of the AIR extension: it creates the context and publishes it in a static field that
 * Events and Util read, clearing it on dispose.
 */
package com.zenmevik.ane.heyzap;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.zenmevik.ane.heyzap.util.Print;

public class HeyzapExtension implements FREExtension
{
	private static final String TAG = "HeyzapExtension";
	
	public static FREContext context;
	public static boolean displayAd = false;

	@Override
	public FREContext createContext(String extId)
	{
		Print.d(TAG, "HeyzapExtension.createContext extId: " + extId);
		// Each call replaces any earlier context in the static field.
		context = new HeyzapExtensionContext();
		return context;
	}

	@Override
	public void dispose()
	{
		Print.d(TAG, "HeyzapExtension.dispose");
		context = null;
	}

	@Override
	public void initialize()
	{
		Print.d(TAG, "HeyzapExtension.initialize");
	}

}
