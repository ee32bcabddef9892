package com.zenmevik.ane.billing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenmevik.ane.billing.BillingExtension;
import com.zenmevik.ane.billing.util.IabListener;
import com.zenmevik.ane.billing.util.Print;

/**
 *	Dummy purchase activity, used as recommended way of launching purchase dialog by iabhelper.
 */
public class BillingActivity extends Activity
{
	private static final String TAG = "BillingActivity";
	
	/**
	 * Passed to launchPurchaseFlow and handed back in onActivityResult, where handleActivityResult
	 * matches it.
	 */
	private static final int RC_CODE = 1;
	
	/**
	 *	On create, starts purchase flow with productId specified.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		Print.i(TAG, "BillingActivity onCreate");
		
//		Get product Id
		String productId = getIntent().getStringExtra("productId");
		// Needs BillingExtension.helper, which only billing_Initialize sets. The userData passed
		// is whatever billing_SetUserData stored last.
		Print.i(TAG, "Going to launch purchase flow for product id: " + productId);
		
//		Start purchase flow
		BillingExtension.helper.launchPurchaseFlow(this, productId, RC_CODE, new IabListener(), BillingExtension.userData);
	}

	/**
	 *	Handles activity result, passes results on to helper class for processing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Print.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		
		if(!BillingExtension.helper.handleActivityResult(requestCode, resultCode, data)) {
			Print.e(TAG, "BillingActivity received a ActivityResult that IabHelper could not process");
		}
		else {
			Print.d(TAG, "onActivityResult handled by IabHelper");
		}
		
		// Finishes in both branches, so this activity never stays open after the purchase dialog
		// returns.
		finish();
	}
	
}
