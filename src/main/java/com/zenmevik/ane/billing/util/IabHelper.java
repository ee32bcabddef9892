/*
 * Gets the billing service from InAppBillingService.connect() at construction. Set-up, inventory
 * queries and consuming are posted to a main-thread handler, and their listeners are called there.
 * A purchase happens in two steps. launchPurchaseFlow starts the store's screen and remembers the
 * request code and listener. handleActivityResult, which the activity calls with its result,
 * matches that code and delivers the outcome once. dispose clears the set-up flag and any pending
 * purchase listener.
 */
package com.zenmevik.ane.billing.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import java.util.List;

import org.json.JSONException;

/**
 *	Talks to the store's in-app billing service (v3) for the billing extension: set-up, inventory queries, the
 *	purchase flow through the store's purchase screen, and consuming. Asynchronous results reach their listeners on
 *	the main thread.
 */
public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	/** The buyer left the purchase screen without paying. */
	public static final int IABHELPER_USER_CANCELLED = -1005;

	private static final String TAG = "IabHelper";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private final String packageName;
	private final InAppBillingService service;
	/**
	 * Bound to the main looper, so posted work and the listener calls it makes run on the main
	 * thread, whichever thread called in.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean debugLogging;
	private boolean setupDone;
	/**
	 * This is the request code of the pending purchase, and it only matters while purchaseListener
	 * is non-null.
	 */
	private int requestCode;
	/**
	 * Set by launchPurchaseFlow and cleared by the first matching result or by dispose, so each
	 * purchase is reported at most once.
	 */
	private OnIabPurchaseFinishedListener purchaseListener;

	public IabHelper(Activity activity) {
		packageName = activity.getPackageName();
		service = InAppBillingService.connect();
	}

	public void enableDebugLogging(boolean enable) {
		debugLogging = enable;
	}

	private void logDebug(String message) {
		if (debugLogging) Print.d(TAG, message);
	}

	public boolean isSetupDone() {
		return setupDone;
	}

	/** Tells the listener, on the main thread, that the connection to the billing service is up. */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		logDebug("Starting in-app billing setup.");
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The flag is set only inside the posted run, so isSetupDone stays false until the
				// main thread has run it.
				setupDone = true;
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		});
	}

	public void dispose() {
		logDebug("Disposing.");
		setupDone = false;
		purchaseListener = null;
	}

	/** The owned purchases and, when querySkuDetails, the details of moreSkus. */
	public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus, final QueryInventoryFinishedListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Inventory inventory = new Inventory();
				IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
				try {
					// Each owned entry is a pair: the purchase data JSON at index 0 and its
					// signature at index 1.
					for (String[] owned : service.getPurchases(packageName)) {
						inventory.addPurchase(new Purchase(owned[0], owned[1]));
					}
					if (querySkuDetails) {
						for (String json : service.getSkuDetails(moreSkus)) {
							inventory.addSkuDetails(new SkuDetails(json));
						}
					}
				} catch (JSONException e) {
					// On a parse failure, any partly filled inventory is dropped, and the listener
					// gets null with IABHELPER_BAD_RESPONSE.
					inventory = null;
					result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
				}
				listener.onQueryInventoryFinished(result, inventory);
			}
		});
	}

	/** Opens the store's purchase screen for sku; its answer comes back through handleActivityResult. */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		logDebug("Constructing buy intent for " + sku);
		Bundle buyIntentBundle = service.getBuyIntent(packageName, sku, extraData);
		int response = buyIntentBundle.getInt("RESPONSE_CODE");
		// A nonzero store code goes straight to the listener, and neither the request code nor the
		// listener is stored.
		if (response != BILLING_RESPONSE_RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
			return;
		}
		this.requestCode = requestCode;
		purchaseListener = listener;
		// The listener is stored before the screen starts, so that handleActivityResult can find
		// it when the result arrives.
		activity.startActivityForResult((Intent) buyIntentBundle.getParcelable("BUY_INTENT"), requestCode);
	}

	/** Returns whether the result was the purchase screen's, which it then hands to the purchase listener. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Another request code, or no pending purchase, returns false so the caller can handle the
		// result itself.
		if (requestCode != this.requestCode || purchaseListener == null) return false;
		OnIabPurchaseFinishedListener listener = purchaseListener;
		// Cleared before the listener is called, so a duplicate result returns false, and a
		// listener that starts a new purchase keeps its new listener.
		purchaseListener = null;
		// A missing RESPONSE_CODE extra counts as success. For example, data with no extra and
		// RESULT_OK goes on to parse the purchase, while null data becomes IABHELPER_BAD_RESPONSE.
		int response = data == null ? IABHELPER_BAD_RESPONSE : data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
		// Cancellation is checked first, so any resultCode other than RESULT_OK reports
		// IABHELPER_USER_CANCELLED, whatever the response code.
		if (resultCode != Activity.RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
		} else if (response != BILLING_RESPONSE_RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
		} else {
			try {
				// If the purchase data is not valid JSON or lacks its fields, Purchase throws
				// JSONException, which is caught below.
				Purchase purchase = new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
				listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
			} catch (JSONException e) {
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
			}
		}
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The service's response code goes into the result unchanged, so 0 means consumed
				// and any other value makes isFailure true.
				int response = service.consumePurchase(packageName, purchase.getToken());
				listener.onConsumeFinished(purchase, new IabResult(response, "Consuming " + purchase.getSku()));
			}
		});
	}
}
