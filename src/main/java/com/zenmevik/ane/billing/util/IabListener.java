/*
 * Handles the end of an in-app purchase flow by turning its result into one of three purchase
 * events, and for a successful purchase queuing it for server verification first.
 */
package com.zenmevik.ane.billing.util;

import com.zenmevik.ane.billing.BillingExtension;
import com.zenmevik.ane.billing.verification.VerificationQueue;

public class IabListener implements IabHelper.OnIabPurchaseFinishedListener {

    private static final String TAG = "IabListener";
	
	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase info) {
		
		Print.d(TAG, "Purchase finished: " + result + ", purchase: " + info);
		
		// -1005: the user cancelled the purchase
        if (result.getResponse() == -1005) {
        	Print.d(TAG, "Purchase cancelled");
        	BillingExtension.dispatchMessage(Events.EVENT_PURCHASE_CANCELLED);
        }
        else if (result.isFailure()) {
        	Print.d(TAG, "Purchase failed");
        	BillingExtension.dispatchMessage(Events.EVENT_PURCHASE_ERROR);
        }
        else {
        	Print.d(TAG, "Purchase successful");
        	
        	// Verification runs on its own thread, so the complete event below goes out before the
        	// verification outcome, which arrives later as a separate event.
        	VerificationQueue.addToQueue(info);
        	VerificationQueue.runQueue();
        	
        	BillingExtension.dispatchMessage(Events.EVENT_PURCHASE_COMPLETE);
        }
	}

}
