/*
 * Caches an interstitial for the location named by the first ActionScript argument, and skips the
 * request when one is already cached there. Errors from reading the argument or from the SDK are
 * logged, and the call still returns null, so ActionScript gets no failure signal.
 */
package com.zenmevik.ane.chartboost.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.chartboost.sdk.ChartBoost;
import com.zenmevik.ane.chartboost.ChartboostExtension;
import com.zenmevik.ane.chartboost.util.Print;

public class ChartboostCacheWallFunction implements FREFunction {
	private static final String TAG = "ChartboostCacheWallFunction";

	public FREObject call(FREContext context, FREObject[] args) {
		Print.d(TAG, "ChartboostCacheWallFunction.call");

		try {
			// args[0] must be an ActionScript String; any other type raises
			// FRETypeMismatchException, which is caught below.
			String wallId = args[0].getAsString();
			ChartBoost chartboost = ChartboostExtension.chartboost;
			// The cache check and the request use the same wallId, so each location is cached on
			// its own.
			if (!chartboost.hasCachedInterstitial(wallId)) {
				chartboost.cacheInterstitial(wallId);
			}
		} catch (IllegalStateException e) {
			Print.e(TAG, "IllegalStateException: " + e.getMessage());
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			Print.e(TAG, "FRETypeMismatchException: " + e.getMessage());
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			Print.e(TAG, "FREInvalidObjectException: " + e.getMessage());
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			Print.e(TAG, "FREWrongThreadException: " + e.getMessage());
			e.printStackTrace();
		}

		Print.d(TAG, "ChartboostCacheWallFunction.call finished");
		return null;
	}
}
