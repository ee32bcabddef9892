/*
 * Reads an app key from the first argument, hands it to the LorleVex singleton for the host
 * activity and reports an app open.
 */
package com.zenmevik.ane.lorlevex.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.lorlevex.LorleVex;
import com.zenmevik.ane.lorlevex.util.Print;

public class LorleVexInitializeFunction implements FREFunction
{
	private static final String TAG = "LorleVexInitializeFunction";

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		Print.d(TAG, "LorleVexInitializeFunction.call");
		try
		{
			// An empty args array throws ArrayIndexOutOfBoundsException, which none of the catches
			// below handle.
			String appKey = args[0].getAsString();
						
			// The key is set before sendAppOpen; if reading it fails, neither call runs.
			LorleVex lorleVex = LorleVex.getInstance(context.getActivity());
			lorleVex.setAppKey(appKey);
			lorleVex.sendAppOpen();
		}
		catch(IllegalStateException e)
		{
			Print.e(TAG, "IllegalStateException", e);
			e.printStackTrace();
		}
		catch (FRETypeMismatchException e) {
			Print.e(TAG, "FRETypeMismatchException", e);
			e.printStackTrace();
		}
		catch (FREInvalidObjectException e) {
			Print.e(TAG, "FREInvalidObjectException", e);
			e.printStackTrace();
		}
		catch (FREWrongThreadException e) {
			Print.e(TAG, "FREWrongThreadException", e);
			e.printStackTrace();
		}
		// Any caught failure is only logged, and null is returned either way.
		Print.d(TAG, "LorleVexInitializeFunction.call finished");
		return null;
	}
}
