/*
 * Shows an interstitial for the location in args[0], or only caches it, using the forceShow flag
 * in args[1]. When true, the interstitial is shown whether cached or not. When false, a cached one
 * is shown, and otherwise caching starts for that location. All caught errors are logged, and the
 * function returns null.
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

public class ChartboostShowWallFunction implements FREFunction {
	private static final String TAG = "ChartboostShowWallFunction";

	public FREObject call(FREContext context, FREObject[] args) {
		Print.d(TAG, "ChartboostShowWallFunction.call");

		try {
			String wallId = args[0].getAsString();
			// Both arguments are read before any SDK call, so a type error in either one stops the
			// call before anything is shown or cached.
			Boolean forceShow = args[1].getAsBool();
			ChartBoost chartboost = ChartboostExtension.chartboost;

			if (forceShow) {
				chartboost.showInterstitial(wallId);
			} else {
				// Caching is tracked per location. For example, with forceShow false and location
				// "x" not cached, this call only caches "x". A later call shows it once
				// hasCachedInterstitial("x") is true, while other locations stay uncached.
				if (chartboost.hasCachedInterstitial(wallId)) {
					chartboost.showInterstitial(wallId);
				} else {
					chartboost.cacheInterstitial(wallId);
				}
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

		Print.d(TAG, "ChartboostShowWallFunction.call finished");
		return null;
	}
}
