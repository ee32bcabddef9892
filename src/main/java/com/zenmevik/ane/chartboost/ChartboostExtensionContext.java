/*
 * Exposes the extension's native functions to ActionScript under fixed string names, and clears
 * the shared context reference when disposed. The map keys are the names the ActionScript side
 * must call. chartboost_Initialize has to run first, because it sets
 * ChartboostExtension.chartboost, which the five other functions dereference.
 */
package com.zenmevik.ane.chartboost;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.zenmevik.ane.chartboost.functions.ChartboostCacheMoreAppsFunction;
import com.zenmevik.ane.chartboost.functions.ChartboostCacheWallFunction;
import com.zenmevik.ane.chartboost.functions.ChartboostInitializeFunction;
import com.zenmevik.ane.chartboost.functions.ChartboostSetChartboostDataFunction;
import com.zenmevik.ane.chartboost.functions.ChartboostShowMoreAppsFunction;
import com.zenmevik.ane.chartboost.functions.ChartboostShowWallFunction;
import com.zenmevik.ane.chartboost.util.Print;

import java.util.HashMap;
import java.util.Map;

public class ChartboostExtensionContext extends FREContext {
	private static final String TAG = "ChartboostExtensionContext";

	public ChartboostExtensionContext() {
		Print.d(TAG, "ChartboostExtensionContext.AdMobExtensionContext");
	}

	@Override
	public void dispose() {
		Print.d(TAG, "ChartboostExtensionContext.dispose");
		// The identity check clears the static reference only when it still points to this
		// context. Disposing an older context after createContext has replaced it therefore leaves
		// event delivery to the newer context in place.
		if (ChartboostExtension.context == this) ChartboostExtension.context = null;
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Print.d(TAG, "ChartboostExtensionContext.getFunctions");
		// A new map and new function instances are built on each call; the functions hold no state
		// beyond their constant tags.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		functionMap.put("chartboost_Initialize", new ChartboostInitializeFunction());
		functionMap.put("chartboost_SetChartboostData", new ChartboostSetChartboostDataFunction());
		functionMap.put("chartboost_CacheWall", new ChartboostCacheWallFunction());
		functionMap.put("chartboost_ShowWall", new ChartboostShowWallFunction());
		functionMap.put("chartboost_CacheMoreApps", new ChartboostCacheMoreAppsFunction());
		functionMap.put("chartboost_ShowMoreApps", new ChartboostShowMoreAppsFunction());

		Print.d(TAG, "ChartboostExtensionContext.getFunctions finished");
		return functionMap;
	}
}
