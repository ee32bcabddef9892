/*
 * Starts a purchase for the product id given as the first argument by opening BillingActivity,
 * which reads that id and runs the helper's purchase flow. The call returns true once the activity
 * is started. If reading the argument fails with one of the caught FRE exceptions, it dispatches
 * Billing_PurchaseError and returns false.
 */
package com.zenmevik.ane.billing.functions;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.zenmevik.ane.billing.BillingExtension;
import com.zenmevik.ane.billing.activity.BillingActivity;
import com.zenmevik.ane.billing.util.Print;

/**
 *	Purchases product specified using userData.
 */
public class BillingPurchaseProductFunction implements FREFunction
{
	private static final String TAG = "BillingPurchaseProductFunction";

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		Print.i(TAG, "BillingPurchaseProductFunction started");
		String productId;
		
		try {
			productId = args[0].getAsString();
			
			Print.w(TAG, "Going to try to purchase item with productId: " + productId);
			
//			Launch purchase activity
			Intent iabIntent = new Intent(context.getActivity(), BillingActivity.class);
			// The key must match the "productId" extra that BillingActivity reads in onCreate;
			// that activity also uses BillingExtension.helper and userData, so initialize and set
			// user data first.
			iabIntent.putExtra("productId", productId);
			context.getActivity().startActivity(iabIntent);
			
			// True only means the activity was launched; the purchase result arrives later through
			// the listener BillingActivity hands to the helper.
			return FREObject.newObject(true);
		} catch (IllegalStateException e) {
			Print.e(TAG, "IllegalStateException: " + e.getMessage()); e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			Print.e(TAG, "FRETypeMismatchException: " + e.getMessage()); e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			Print.e(TAG, "FREInvalidObjectException: " + e.getMessage()); e.printStackTrace();
		} catch (FREWrongThreadException e) {
			Print.e(TAG, "FREWrongThreadException: " + e.getMessage()); e.printStackTrace();
		}				
		
//		There has been an error with the launch parameters.
		BillingExtension.dispatchMessage("Billing_PurchaseError");
		
		FREObject returnValue = null;
		try {
			// If newObject itself throws here, null is returned instead of false.
			returnValue = FREObject.newObject(false);
		} catch (FREWrongThreadException e) {
			Print.e(TAG, "FREWrongThreadException: " + e.getMessage());
			e.printStackTrace();
		}
		
		return returnValue;
	}
}
