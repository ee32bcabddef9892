/*
 * Logs the function name given at construction on each call, then returns null and dispatches no
 * event; BillingExtensionContext maps billing_RestoreTransactions to it.
 */
package com.zenmevik.ane.billing.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.zenmevik.ane.billing.util.Print;

/**
 *	Place-holder function which is unsupported in this billing library.
 *	Returns nothing, will dispatch nothing.
 */
public class BillingUnsupportedFunction implements FREFunction
{	
	private static final String TAG = "BillingPurchaseProductFunction";

	private String unsupportedFunctionName;

	public BillingUnsupportedFunction(String unsupportedFunctionName)
	{
		this.unsupportedFunctionName = unsupportedFunctionName;
	}
	
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		Print.i(TAG, "Unsupported function: " + unsupportedFunctionName + " called");
		return null;
	}
}
