package com.zenmevik.ane.billing;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.zenmevik.ane.billing.functions.BillingCompletePendingPurchasesFunction;
import com.zenmevik.ane.billing.functions.BillingGetProductPricingFunction;
import com.zenmevik.ane.billing.functions.BillingInitializeFunction;
import com.zenmevik.ane.billing.functions.BillingPurchaseProductFunction;
import com.zenmevik.ane.billing.functions.BillingSetUserDataFunction;
import com.zenmevik.ane.billing.functions.BillingSetupInventoryFunction;
import com.zenmevik.ane.billing.functions.BillingUnsupportedFunction;
import com.zenmevik.ane.billing.util.Print;

import java.util.HashMap;
import java.util.Map;

/**
 *	Extension context, must contain mapping between AS3 functions and native execution classes.
 */
public class BillingExtensionContext extends FREContext
{
	private static final String TAG = "BillingExtensionContext";
	
	public BillingExtensionContext()
	{
		Print.d(TAG, "BillingExtensionContext");
	}

	/**
	 * Nothing is released here; the helper is disposed in BillingExtension.dispose instead.
	 */
	@Override
	public void dispose()
	{
		Print.d(TAG, "BillingExtensionContext.dispose");
	}

	
	/**
	 * Returns map of unique AS3 function string to execution class map
	 */
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// These string keys must match the names the AS3 side calls, or the call finds no
		// function. Each call builds a new map with new function instances. None of them hold
		// state between calls; all shared state lives in the static fields of BillingExtension.
		Print.d(TAG, "BillingExtensionContext.getFunctions");
		
//		Create function map
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

//		Store initialize function
		functionMap.put("billing_Initialize", new BillingInitializeFunction());
		
//		Set product query ids function
		functionMap.put("billing_SetupInventory", new BillingSetupInventoryFunction());
		
//		Set user data for next transaction
		functionMap.put("billing_SetUserData", new BillingSetUserDataFunction());
		
//		Get product pricing info from google
		functionMap.put("billing_GetProductPricing", new BillingGetProductPricingFunction());
		
//		Purchase a product specified by productId and userData
		functionMap.put("billing_PurchaseProduct", new BillingPurchaseProductFunction());
		
//		Complete any pending purchases of consumable products
		functionMap.put("billing_CompletePendingPurchases", new BillingCompletePendingPurchasesFunction());
		
//		Unsupported, only logs the call
		functionMap.put("billing_RestoreTransactions", new BillingUnsupportedFunction("billing_RestoreTransactions"));
		
		Print.d(TAG, "BillingExtensionContext.getFunctions finished");
		
//		Return created function map
		return functionMap;
	}	
}
