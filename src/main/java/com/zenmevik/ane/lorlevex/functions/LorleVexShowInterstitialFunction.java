/*
 * Opens a LorleVex popup on the host activity and returns an ActionScript Boolean telling whether
 * its construction succeeded.
 */
package com.zenmevik.ane.lorlevex.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.lorlevex.widget.LorleVexPopup;
import com.zenmevik.ane.lorlevex.util.Print;

public class LorleVexShowInterstitialFunction implements FREFunction
{
	private static final String TAG = "LorleVexShowInterstitialFunction";
	
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		Print.d(TAG, "LorleVexShowInterstitialFunction.call");
		
		FREObject returnValue = null;
		// Starts true and turns false only when the constructor throws IllegalStateException.
		boolean shown = true;
		try
		{
			// Constructing the popup is the whole action; the instance is not kept.
			new LorleVexPopup(context.getActivity());
		}
		catch(IllegalStateException e)
		{
			Print.e(TAG, "IllegalStateException: " + e.getMessage());
			e.printStackTrace();
			shown = false;
		}
		Print.d(TAG, "LorleVexShowInterstitialFunction.call finished");
		try
		{
			// Reports false when constructing the popup threw; null is returned only if
			// wrapping fails.
			returnValue = FREObject.newObject(shown);
		}
		catch (FREWrongThreadException e)
		{
			Print.e(TAG, "FREWrongThreadException: " + e.getMessage());
			e.printStackTrace();
		}
		return returnValue;
	}

}
