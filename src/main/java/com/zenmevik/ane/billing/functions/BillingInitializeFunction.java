package com.zenmevik.ane.billing.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.zenmevik.ane.billing.BillingExtension;
import com.zenmevik.ane.billing.util.IabHelper;
import com.zenmevik.ane.billing.util.Print;

/**
 *	Initializing function, stores verification url, activity and generic object references.
 *	Returns nothing.
 */
public class BillingInitializeFunction implements FREFunction
{		
	private static final String TAG = "BillingInitializeFunction";
	
	/**
	 *  Stores 1) current activity, 2) verification url, and 3) a new generic IabHelper object.
	 */
	@Override
	public FREObject call(FREContext context, FREObject[] arguments)
	{
		// Must run before billing_SetupInventory and billing_PurchaseProduct, which both
		// dereference BillingExtension.helper.
		Print.d(TAG, "BillingInitializeFunction");
			
// 		Store verification url for later use
		try {					
			// If the argument can't be read, the previous URL is kept and initialization goes on.
			BillingExtension.verificationUrl = arguments[0].getAsString();
		} catch (IllegalStateException e) {
			Print.e(TAG, "IllegalStateException: " + e.getMessage()); e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			Print.e(TAG, "FRETypeMismatchException: " + e.getMessage()); e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			Print.e(TAG, "FREInvalidObjectException: " + e.getMessage()); e.printStackTrace();
		} catch (FREWrongThreadException e) {
			Print.e(TAG, "FREWrongThreadException: " + e.getMessage()); e.printStackTrace();
		}		
		
//		Store activity
		BillingExtension.activity = BillingExtension.context.getActivity();
		
//		Instantiate iabhelper
		BillingExtension.helper = new IabHelper(context.getActivity());
		// Every call creates a new helper, replacing the previous reference. Setup is left for
		// billing_SetupInventory to start.
		BillingExtension.helper.enableDebugLogging(false);
		
		Print.d(TAG, "BillingInitializeFunction finished");
		
//		Return no object
		return null;
	}	
}
