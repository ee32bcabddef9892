/*
 * Verifies purchases one at a time in arrival order. addToQueue appends to a shared static list,
 * and runQueue starts a worker thread for the head item unless one is already in flight, as
 * tracked by runningQueue. The worker's onVerificationResult dispatches an event, consumes
 * accepted consumables, removes the head and calls runQueue again, so the queue drains itself.
 */
package com.zenmevik.ane.billing.verification;

import com.zenmevik.ane.billing.BillingExtension;
import com.zenmevik.ane.billing.util.Events;
import com.zenmevik.ane.billing.util.IabHelper;
import com.zenmevik.ane.billing.util.IabResult;
import com.zenmevik.ane.billing.util.Print;
import com.zenmevik.ane.billing.util.Purchase;

import java.util.ArrayList;

public class VerificationQueue {

	private static final String TAG = "VerificationQueue";
	
	private static ArrayList<Purchase> queue = new ArrayList<Purchase>();
	/**
	 * True from the start of a verification until its result is handled; volatile because the UI
	 * and worker threads both read it.
	 */
	private static volatile boolean runningQueue = false;
	
	/**
	 * Adds a new purchase to the queue to be verified
	 * @param purchase
	 */
	public static void addToQueue(Purchase purchase) {
		synchronized (queue) {
			queue.add(purchase);
		}
	}
	
	/**
	 * Run through the (remaining) queue
	 */
	synchronized public static void runQueue() {
		Print.d(TAG, "Going to run through queue");
		
		// A purchase added now still gets verified, because the running worker calls runQueue
		// again when it finishes.
		if (runningQueue) {
			return;
		}
		
		runningQueue = true;
		
		synchronized (queue) {
			if (queue.size() > 0) {
				// The head stays in the list while it is verified so onVerificationResult can
				// reach it as queue.get(0).
				verifyPurchase(queue.get(0));
			}
			else {
				Print.i(TAG, "Verification queue is now empty");
				runningQueue = false;
			}
		}
	}
	
	/**
	 * Verifies a specific purchase
	 * @param purchase
	 */
	private static void verifyPurchase(final Purchase purchase) {
		Print.d(TAG, "Going to start thread for verification");
		
		Thread t = new Thread() {
			@Override
			public void run() {
				Print.d(TAG, "Thread for verification started");

				int result = VerificationRequest.verify(BillingExtension.activity, BillingExtension.verificationUrl, BillingExtension.userData, purchase);
				onVerificationResult(result);
			}
		};
		
		t.start();
	}
	
	/**
	 * Process the result of a verification request
	 * @param result
	 */
	public static void onVerificationResult(int result) {
		Print.i(TAG, "Verification result: " + result);
        
		if (result == VerificationRequest.RESULT_OK) {
        	consumeConsumablePurchase(queue.get(0));
        	
        	Print.i(TAG, "Verification succesful");
        	BillingExtension.dispatchMessage(Events.EVENT_VERIFICATION_SUCCESS);
        }
        else if (result == VerificationRequest.RESULT_NOK) {
        	Print.i(TAG, "Verification unsuccesful");
        	BillingExtension.dispatchMessage(Events.EVENT_VERIFICATION_FAILED);
        }
        else {
        	Print.i(TAG, "Verification unsuccesful with error");
        	BillingExtension.dispatchMessage(Events.EVENT_VERIFICATION_ERROR);
        }
        
        synchronized (queue) {
        	// Removed on every outcome, so a rejected or errored purchase is not retried.
        	queue.remove(0);
        }
        // Cleared before the recursive call, otherwise runQueue would return at once and stall the
        // rest of the queue.
        runningQueue = false;
        
        runQueue();
	}
	
	/**
	 * Consumes a purchase if it is a consumable purchase
	 * @param purchase
	 */
	public static void consumeConsumablePurchase(final Purchase purchase) {
		final String productId = purchase.getSku();
		
		// Purchases whose SKU is not listed as consumable are left as they are.
		if (BillingExtension.consumableProductIds.contains(productId)) {
			
			BillingExtension.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BillingExtension.helper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
						@Override
						public void onConsumeFinished(Purchase purchase, IabResult result) {
							BillingExtension.inventory.erasePurchase(productId);
						}
					});
				}
			});
        }
	}
}
