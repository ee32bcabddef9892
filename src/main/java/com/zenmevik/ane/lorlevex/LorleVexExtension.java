/*
 * Entry point of the AIR extension: it creates the context and keeps it in a static field that
 * Events reads, clearing it on dispose.
 */
package com.zenmevik.ane.lorlevex;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.zenmevik.ane.lorlevex.util.Print;

public class LorleVexExtension implements FREExtension
{
	private static final String TAG = "LorleVexExtension";
	
	public static FREContext context;
	public static boolean displayAd = false;

	@Override
	public FREContext createContext(String extId)
	{
		Print.d(TAG, "LorleVexExtension.createContext extId: " + extId);
		// Each call replaces any earlier context in the static field.
		context = new LorleVexExtensionContext();
		return context;
	}

	@Override
	public void dispose()
	{
		Print.d(TAG, "LorleVexExtension.dispose");
		context = null;
	}

	@Override
	public void initialize()
	{
		Print.d(TAG, "LorleVexExtension.initialize");
	}

}
