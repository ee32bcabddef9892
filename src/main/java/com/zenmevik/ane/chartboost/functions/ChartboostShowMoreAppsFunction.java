/*
 * Shows the more-apps page, or only caches it. args[0] is forceShow. When true, the page is shown
 * whether cached or not. When false, a cached page is shown, and otherwise caching starts so a
 * later call can show it. For example, a first call with false on a fresh start only caches; a
 * later false call shows the page once hasCachedMoreApps returns true.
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

public class ChartboostShowMoreAppsFunction implements FREFunction {
	private static final String TAG = "ChartboostShowMoreAppsFunction";

	public FREObject call(FREContext context, FREObject[] args) {
		Print.d(TAG, "ChartboostShowMoreAppsFunction.call");

		try {
			// getAsBool returns a primitive that is boxed here and unboxed again by the if below.
			Boolean forceShow = args[0].getAsBool();
			ChartBoost chartboost = ChartboostExtension.chartboost;

			if (forceShow) {
				chartboost.showMoreApps();
			} else {
				if (chartboost.hasCachedMoreApps()) {
					chartboost.showMoreApps();
				} else {
					// No event is sent here; the caller learns the outcome only through the
					// delegate callbacks.
					chartboost.cacheMoreApps();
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

		Print.d(TAG, "ChartboostShowMoreAppsFunction.call finished");
		return null;
	}
}
