package com.zenmevik.ane.billing.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.zenmevik.ane.billing.BillingExtension;
import com.zenmevik.ane.billing.util.Inventory;
import com.zenmevik.ane.billing.util.Print;
import com.zenmevik.ane.billing.util.Purchase;
import com.zenmevik.ane.billing.verification.VerificationQueue;

/**
 *	Completes any pending purchases, used to handle aborted transactions.
 *	Returns nothing, will generate Billing_InventoryError when no inventory is available.
 */
public class BillingCompletePendingPurchasesFunction implements FREFunction
{
	private static final String TAG = "BillingSetCallbackDataFunction";

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		Print.d(TAG, "BillingSetCallbackDataFunction.call");

//		Check our purchase inventory for all known consumables
		Inventory i = BillingExtension.inventory;
		
		// The inventory is only set when the billing_SetupInventory query finishes. Before that,
		// an error event is sent and nothing is queued.
		if (null != i) {				
			// Only consumable ids are checked, so purchases of other products are never queued
			// here.
			for (String productId : BillingExtension.consumableProductIds) {			
				Print.d(TAG, "Checking productId: " + productId);
				
//				Get pending purchases for this productId
				Purchase p = i.getPurchase(productId);
				
				if (null != p) {
					Print.d(TAG, "Found a pending purchase for productId: " + productId);
					
//					Add to our internal verification queue
					VerificationQueue.addToQueue(p);
				}
				else {
					Print.d(TAG, "No pending purchase found for productId: " + productId);
				}
			} // End for loop on consumable 			
			
			Print.d(TAG, "Going to start verification queue");
			// Runs even when this pass added nothing to the queue.
			VerificationQueue.runQueue();
		}
		else {
			BillingExtension.dispatchMessage("Billing_InventoryError");
		}
			
		Print.d(TAG, "BillingSetCallbackDataFunction.call finished");
		return null;
	}
}
