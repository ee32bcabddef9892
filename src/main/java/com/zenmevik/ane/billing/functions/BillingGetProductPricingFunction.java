package com.zenmevik.ane.billing.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.zenmevik.ane.billing.BillingExtension;
import com.zenmevik.ane.billing.util.Inventory;
import com.zenmevik.ane.billing.util.Print;

import java.util.List;

/**
 *	Finds the previously queried inventory for prices.
 *	Returns whether an inventory was available, will generate Billing_ProductDetailsComplete event on success, 
 *	Billing_ProductDetailsError on failure.
 */
public class BillingGetProductPricingFunction implements FREFunction
{
	private static final String TAG = "BillingGetProductPricingFunction";

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		Print.d(TAG, "BillingGetProductPricingFunction");
		
		boolean success = false;
		
//		Find prices in inventory
		Inventory i = BillingExtension.inventory;
		
		// Success depends only on an inventory existing. An empty sku list still succeeds, with an
		// empty metadata string.
		if (null != i) {				
			String metaData = new String();
			
			List<String> allProducts = i.getSkus();
			
			for(int it = 0; it < allProducts.size(); it ++) {
				String iitt = allProducts.get(it);
				
				Print.i(TAG, "Price for item " + iitt + " : " + i.getSkuDetails(iitt).getPrice()); 
				
				String price = i.getSkuDetails(iitt).getPrice();
				
//				Naive currency detection based on euro symbol
				String currency = "USD";

				// Any price without a euro sign is labelled USD, whatever its real currency.
				if (price.contains("€")) {
					currency = "EUR";
				}
		
//				Generate metadata string according to specifications
				metaData = metaData + iitt + "@" + price + "@" + currency;
				
				// Entries are joined by "|" with none after the last. For example, two skus give
				// "a@€0,99@EUR|b@$1.99@USD".
				if (it < allProducts.size() - 1) {
					metaData = metaData + "|";
				}
			}
			
//			Dispatch event with metadata string as code
			BillingExtension.dispatchMessage("Billing_ProductDetailsComplete", metaData);
						
			success = true;
		}
		else {
			BillingExtension.dispatchMessage("Billing_ProductDetailsError");
			success = false;
		}
			
		Print.d(TAG, "BillingGetProductPricingFunction finished");
		
		FREObject returnValue = null;
		try {
			// Hands AS3 a boolean, or null if the conversion fails.
			returnValue = FREObject.newObject(success);
		} catch (FREWrongThreadException e) {
			Print.e(TAG, "FREWrongThreadException: " + e.getMessage());
			e.printStackTrace();
		}
		
		return returnValue;
	}
}
