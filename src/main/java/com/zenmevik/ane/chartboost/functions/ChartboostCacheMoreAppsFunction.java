/*
 * Asks ChartBoost to cache a more-apps page only when none is cached yet, so repeated calls do not
 * start extra requests. It takes no arguments and returns null to ActionScript.
 */
package com.zenmevik.ane.chartboost.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.chartboost.sdk.ChartBoost;
import com.zenmevik.ane.chartboost.ChartboostExtension;
import com.zenmevik.ane.chartboost.util.Print;

public class ChartboostCacheMoreAppsFunction implements FREFunction {
	private static final String TAG = "ChartboostCacheMoreAppsFunction";

	public FREObject call(FREContext context, FREObject[] args) {
		Print.d(TAG, "ChartboostCacheMoreAppsFunction.call");

		try {
			ChartBoost chartboost = ChartboostExtension.chartboost;
			if (!chartboost.hasCachedMoreApps()) {
				chartboost.cacheMoreApps();
			}
		} catch (IllegalStateException e) {
			// An IllegalStateException from the SDK is logged and swallowed, so the caller gets
			// null whether or not caching started.
			Print.e(TAG, "IllegalStateException: " + e.getMessage());
			e.printStackTrace();
		}

		Print.d(TAG, "ChartboostCacheMoreAppsFunction.call finished");
		return null;
	}
}
