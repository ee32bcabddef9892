package com.zenmevik.ane.billing;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.zenmevik.ane.billing.util.IabHelper;
import com.zenmevik.ane.billing.util.Inventory;
import com.zenmevik.ane.billing.util.Print;

import java.util.ArrayList;

/**
 *	Primary billing extension class, holds essential data.
 */
public class BillingExtension implements FREExtension
{
	private static final String TAG = "BillingExtension";
	
	/**
	 * Static so the function classes and BillingActivity can reach this state without holding the
	 * extension. The context is replaced on every createContext and cleared by dispose.
	 */
	public static FREContext context;
	public static Activity activity;
	public static IabHelper helper;
	public static Inventory inventory;
	public static ArrayList<String> productIds = new ArrayList<String>();
	public static ArrayList<String> consumableProductIds = new ArrayList<String>();
	public static String verificationUrl;
	public static String userData;
	
	/** 
	* Creates new context for this extension.
	* @param extId
	* @return FREContext
	*/
	@Override
	public FREContext createContext(String extId)
	{
		Print.d(TAG, "BillingExtension.createContext extId: " + extId);
		context = new BillingExtensionContext();
		return context;
	}

	/**
	* 	Called when extension disposed, clears helper and context objects.
	*/
	@Override
	public void dispose()
	{
		Print.d(TAG, "BillingExtension.dispose");
		// The helper is disposed before its reference is dropped. The null check covers a dispose
		// that happens without billing_Initialize ever running.
		if (null != helper) helper.dispose();
		helper = null;
		context = null;
	}
	
	/**
	*	Extension initializer, only logs the call.
	*/
	@Override
	public void initialize()
	{
		Print.d(TAG, "BillingExtension.initialize");
	}
	
	// Wrapper dispatch function
	public static void dispatchMessage(String message, String code)
	{
		// Events are dropped without notice while no context exists, for example after dispose.
		if (null != context) context.dispatchStatusEventAsync(message, code);
	}
	
	// Overloaded wrapper for cases where code doesn't matter
	public static void dispatchMessage(String message)
	{
		if (null != context) context.dispatchStatusEventAsync(message, "none");
	}
}
