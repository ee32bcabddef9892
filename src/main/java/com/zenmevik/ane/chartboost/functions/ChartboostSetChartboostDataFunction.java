/*
 * Passes the app id and signature from ActionScript to ChartBoost, and calls install when
 * NewInstall.isFirstRun returns true. Both args[0] (id) and args[1] (signature) must be non-null
 * for either one to be set; a null in either only logs an error. The first-run check and install
 * then run whether or not the credentials were set. Every exception caught below is logged, and
 * the function returns null.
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
import com.zenmevik.ane.chartboost.util.NewInstall;
import com.zenmevik.ane.chartboost.util.Print;

public class ChartboostSetChartboostDataFunction implements FREFunction {
	private static final String TAG = "ChartboostSetChartboostDataFunction";

	public FREObject call(FREContext context, FREObject[] args) {
		Print.d(TAG, "ChartboostSetChartboostDataFunction.call");

		try {
			String appId = args[0].getAsString();
			String appSignature = args[1].getAsString();
			ChartBoost chartboost = ChartboostExtension.chartboost;

			// Setting the pair together keeps the id from being changed without its matching
			// signature.
			if (appId != null && appSignature != null) {
				Print.i(TAG, "Setting appId: " + appId + " and appSignature");
				chartboost.setAppId(appId);
				chartboost.setAppSignature(appSignature);
			} else {
				Print.e(TAG, "Entered null input into ChartboostSetChartboostDataFunction");
			}

			// The activity comes from the calling context, the same one the initialize function
			// used to obtain the ChartBoost instance.
			boolean isFirstRun = NewInstall.isFirstRun(context.getActivity());
			if (isFirstRun) {
				Print.i(TAG, "Detected first time run, going to install");
				chartboost.install();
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

		Print.d(TAG, "ChartboostSetChartboostDataFunction.call finished");
		return null;
	}
}
