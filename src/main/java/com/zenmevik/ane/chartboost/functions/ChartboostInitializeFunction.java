/*
 * Binds the shared ChartBoost instance to the AIR activity and installs ChartboostDelegateImpl, so
 * that SDK callbacks reach ActionScript as events. It must run before any other extension
 * function, since they all read ChartboostExtension.chartboost.
 */
package com.zenmevik.ane.chartboost.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.chartboost.sdk.ChartBoost;
import com.zenmevik.ane.chartboost.ChartboostDelegateImpl;
import com.zenmevik.ane.chartboost.ChartboostExtension;
import com.zenmevik.ane.chartboost.util.Print;

public class ChartboostInitializeFunction implements FREFunction {
	private static final String TAG = "ChartboostInitializeFunction";

	public FREObject call(FREContext context, FREObject[] args) {
		Print.d(TAG, "ChartboostInitializeFunction.call");

		ChartboostExtension.chartboost = ChartBoost.getSharedChartBoost(context.getActivity());
		ChartboostExtension.chartboost.setDelegate(new ChartboostDelegateImpl());

		Print.d(TAG, "ChartboostInitializeFunction.call finished");
		return null;
	}
}
