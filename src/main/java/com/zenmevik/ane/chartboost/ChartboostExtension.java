/*
 * Entry point the AIR runtime uses for the extension. createContext builds a
 * ChartboostExtensionContext and stores it in the static context field, which Events reads to
 * dispatch events. The static chartboost field stays null until the initialize function runs.
 */
package com.zenmevik.ane.chartboost;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.chartboost.sdk.ChartBoost;
import com.zenmevik.ane.chartboost.util.Print;

public class ChartboostExtension implements FREExtension {
	private static final String TAG = "ChartboostExtension";

	public static FREContext context;
	public static ChartBoost chartboost;

	@Override
	public FREContext createContext(String extId) {
		Print.d(TAG, "ChartboostExtension.createContext extId: " + extId);
		context = new ChartboostExtensionContext();
		return context;
	}

	@Override
	public void dispose() {
		Print.d(TAG, "ChartboostExtension.dispose");
		context = null;
	}

	@Override
	public void initialize() {
		Print.d(TAG, "ChartboostExtension.initialize");
	}
}
