package com.zenmevik.ane.billing.purchase;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zenmevik.ane.billing.BillingExtension;
import com.zenmevik.ane.billing.service.BillingService;
import com.zenmevik.ane.billing.util.Print;

/**
 * This class implements the bridge between the billing service code
 * and our Air code.
 */
public class ResponseHandler
{
	// PRIVATE VARIABLES
	private static final String TAG = "ResponseHandler";

	/**
	 * Not used.
	 * @param supported
	 */
	public static void checkBillingSupportedResponse(boolean supported)
	{

	}

	/**
	 * Not used.
	 * @param pendingIntent
	 * @param purchaseIntent
	 */
	public static void buyPageIntentResponse(PendingIntent pendingIntent, Intent purchaseIntent)
	{
	}

	/**
	 * Stores the purchase in the purchase database on a background thread.
	 *
	 * @param context
	 * @param purchaseState
	 * @param productId - The ID of the item we just bought
	 * @param orderId - The order ID of the purchase
	 * @param purchaseTime - The time of the purchase
	 * @param developerPayload - The developer payload of the purchase
	 */
	public static void purchaseResponse(final Context context, final Consts.PurchaseState purchaseState, final String productId,
									    final String orderId, final long purchaseTime, final String developerPayload)
	{
		// Create the executable to save the event to the database and run
		new Thread (new Runnable() {
			public void run()
			{
				// Store the information on the database so that we can verify it
				PurchaseDatabase db = new PurchaseDatabase(context);
				db.updatePurchase(orderId, productId, purchaseState, purchaseTime, developerPayload);
				db.close();
			}
		}).start();
	}

	/**
	 * Dispatches a purchase status event to AIR depending on the response code.
	 *
	 * @param context
	 * @param request
	 * @param responseCode
	 */
	public static void responseCodeReceived(Context context, BillingService.RequestPurchase request, Consts.ResponseCode responseCode)
	{
		// Print it
		Print.d(TAG, "responseCodeReceived: " + responseCode);

		// See if Google Wallet cancelled it
		if( responseCode == Consts.ResponseCode.RESULT_USER_CANCELED )
		{
			Print.w(TAG, "User cancelled purchase");
			if( BillingExtension.context != null )
				BillingExtension.context.dispatchStatusEventAsync("Billing_PurchaseCanceled","none");
		}

		// See if the item or the configuration is wrong
		else if( responseCode == Consts.ResponseCode.RESULT_DEVELOPER_ERROR ||
				 responseCode == Consts.ResponseCode.RESULT_ITEM_UNAVAILABLE )
		{
			Print.w(TAG, "Misconfiguration detected");
			if( BillingExtension.context != null )
				BillingExtension.context.dispatchStatusEventAsync("Billing_PurchaseError","none");
		}

		// See if Googles server is unavailable
		else if( responseCode == Consts.ResponseCode.RESULT_SERVICE_UNAVAILABLE ||
				 responseCode == Consts.ResponseCode.RESULT_SERVICE_UNAVAILABLE )
		{
			Print.w(TAG, "Google Play Service Unavailable");
			if( BillingExtension.context != null )
				BillingExtension.context.dispatchStatusEventAsync("Billing_PurchaseError","none");
		}

		// See if we succeeded without a problem in Google Wallet
		else if( responseCode == Consts.ResponseCode.RESULT_OK )
		{
			Print.w(TAG, "Purchase ok");
			if( BillingExtension.context != null )
				BillingExtension.context.dispatchStatusEventAsync("Billing_PurchaseComplete","none");
		}
	}

	/**
	 * Not used.
	 *
	 * @param context
	 * @param request
	 * @param responseCode
	 */
	public static void responseCodeReceived(Context context, BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode) {
	}
}
