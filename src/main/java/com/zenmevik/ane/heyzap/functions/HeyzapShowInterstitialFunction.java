/*
 * Asks the Heyzap SDK to show an interstitial on the host activity and returns, as an ActionScript
 * Boolean, whether it reported showing one.
 */
package com.zenmevik.ane.heyzap.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.heyzap.sdk.HeyzapLib;
import com.zenmevik.ane.heyzap.util.Print;

public class HeyzapShowInterstitialFunction implements FREFunction
{
	private static final String TAG = "HeyzapShowInterstitialFunction";
	
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		Print.d(TAG, "HeyzapShowInterstitialFunction.call");
		// Stays false when showAd throws IllegalStateException, so the caller then gets false
		// rather than an error.
		boolean showingAd = false;
		FREObject returnValue = null;
		try
		{
			showingAd = HeyzapLib.showAd(context.getActivity());
			Print.d(TAG, "Going to show ad: " + ((showingAd)?"Yep":"Nope"));
		}
		catch(IllegalStateException e)
		{
			Print.e(TAG, "IllegalStateException: " + e.getMessage());
			e.printStackTrace();
		}
		try
		{
			// If wrapping fails with FREWrongThreadException, returnValue stays null and null is
			// returned.
			returnValue = FREObject.newObject(showingAd);
		} 
		catch (FREWrongThreadException e)
		{
			Print.e(TAG, "FREWrongThreadException: " + e.getMessage());
			e.printStackTrace();
			Print.d(TAG, "HeyzapShowInterstitialFunction.call finished");
		}
		return returnValue;
	}

}
