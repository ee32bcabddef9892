package com.zenmevik.ane.billing.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.zenmevik.ane.billing.BillingExtension;
import com.zenmevik.ane.billing.util.IabHelper;
import com.zenmevik.ane.billing.util.IabResult;
import com.zenmevik.ane.billing.util.Inventory;
import com.zenmevik.ane.billing.util.Print;

import java.util.ArrayList;

/**
 *	Queries inventory for the productIds passed in productIds and cachedProductIds
 *	Returns nothing, will generate Billing_InventoryUpdateComplete event when the query has finished.
 */
public class BillingSetupInventoryFunction implements FREFunction
{
	private static final String TAG = "BillingGetProductPricingFunction";
	
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		Print.d(TAG, "BillingGetProductPricingFunction");
			
//		Store query ids
		try {
			// Both arguments are comma-separated id lists. An empty string splits into a single
			// empty id.
			String productIds = args[0].getAsString();
			String cachedProductIds = args[1].getAsString();
		
//			Reset variables to store new ones
			BillingExtension.productIds.clear();
			BillingExtension.consumableProductIds.clear();
			
//			Set productIds and cachedProductIds to global variables
			for(String productId : productIds.split(",")) {
				BillingExtension.productIds.add(productId);
			}
			
			for(String productId : cachedProductIds.split(",")) {
				BillingExtension.consumableProductIds.add(productId);
			}			
			
	//		If setup has not been done yet we need to start setup
			if (!BillingExtension.helper.isSetupDone()) {
				// Setup is asynchronous, and the query runs from its callback. The query is
				// attempted whatever result setup reports.
				BillingExtension.helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
					@Override
					public void onIabSetupFinished(IabResult result) {
						Print.d(TAG, "onIabSetupFinished, going to query inventory...");
						
						// Reads the static list when the callback fires. A new SetupInventory call
						// made before setup finishes changes which ids get queried.
						queryInventory(BillingExtension.productIds);
					}
				});
			}
	//		Otherwise query inventory immediately
			else {
				Print.d(TAG, "IabHelper has already been setup, going to query inventory...");
				queryInventory(BillingExtension.productIds);
			}			
		} catch (IllegalStateException e) {
			Print.e(TAG, "IllegalStateException: " + e.getMessage()); e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			Print.e(TAG, "FRETypeMismatchException: " + e.getMessage()); e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			Print.e(TAG, "FREInvalidObjectException: " + e.getMessage()); e.printStackTrace();
		} catch (FREWrongThreadException e) {
			Print.e(TAG, "FREWrongThreadException: " + e.getMessage()); e.printStackTrace();
		}
		
		Print.d(TAG, "BillingGetProductPricingFunction finished");
		return null;
	}

	/**
	 *	Queries inventory with specified productIds, always including purchases.
	 */
	private void queryInventory(ArrayList<String> productIds) {			
		// Passing true also fetches SKU details, which billing_GetProductPricing later reads. Only
		// productIds are passed here; consumable ids are not added.
		BillingExtension.helper.queryInventoryAsync(true, productIds, new IabHelper.QueryInventoryFinishedListener() {
			@Override
			public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
				Print.i(TAG, "onQueryInventoryFinished");
				// The inventory is stored whatever the result says, and the complete event is sent
				// either way.
				BillingExtension.inventory = inventory;
				
//				Inventory query finished, dispatch complete event
				BillingExtension.dispatchMessage("Billing_InventoryUpdateComplete");
			}
		});
	}	
}
