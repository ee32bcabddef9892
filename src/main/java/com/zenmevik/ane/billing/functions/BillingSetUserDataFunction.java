package com.zenmevik.ane.billing.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.zenmevik.ane.billing.BillingExtension;
import com.zenmevik.ane.billing.util.Print;

/**
 *	Stores the passed userData which will be available for next transaction
 *	Returns nothing.
 */
public class BillingSetUserDataFunction implements FREFunction
{
	private static final String TAG = "BillingInitializeFunction";
	
	/**
	 *  Stores the user data passed as first argument.
	 */
	@Override
	public FREObject call(FREContext context, FREObject[] arguments)
	{
		Print.d(TAG, "BillingSetUserDataFunction");
			
// 		Store user data for the next transaction
		try {					
			// The value is kept until it is overwritten, so every later purchase carries it, not
			// only the next one. If the argument can't be read, the previous value stays.
			BillingExtension.userData = arguments[0].getAsString();
		} catch (IllegalStateException e) {
			Print.e(TAG, "IllegalStateException: " + e.getMessage()); e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			Print.e(TAG, "FRETypeMismatchException: " + e.getMessage()); e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			Print.e(TAG, "FREInvalidObjectException: " + e.getMessage()); e.printStackTrace();
		} catch (FREWrongThreadException e) {
			Print.e(TAG, "FREWrongThreadException: " + e.getMessage()); e.printStackTrace();
		}		
		
		Print.d(TAG, "BillingSetUserDataFunction finished");
		
//		Return no object
		return null;
	}	
}
