package com.zenmevik.ane.billing.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Contains static functions for saving data that we need for billing purposes 
 * that need to persist both through shutdowns and reboots, and also through 
 * multiple android activities.
 * 
 * The data is kept in the SharedPreferences of the package.
 */
public class StoredCallbackData 
{
	// DATA CONSTANTS
	public static final String USER_ID = "billing_user_id";
	public static final String CALLBACK_URL = "billing_callback_url";

	// PRIVATE VARIABLES
	private static final String TAG = "StoredCallbackData";
	
	// SETTER
	public final static boolean setCallbackData(final Context context, final String callbackData) 
	{
		if(callbackData == null) return false;
		return setCallbackUrl(context,callbackData);
	}

	// SETTER: USER ID
	public static final boolean setUserId( Context context, String userId )
	{
		SharedPreferences.Editor e = context.getSharedPreferences(context.getPackageName(), 0).edit();
		e.putString(USER_ID, userId);
		return e.commit();
    }

	// SETTER: CALLBACK URL
	public static final boolean setCallbackUrl( Context context, final String serializedData )
	{
		SharedPreferences.Editor e = context.getSharedPreferences(context.getPackageName(), 0).edit();
		e.putString(CALLBACK_URL, serializedData);
		return e.commit();
    }
	
	// GETTER: CALLBACK URL
	public static final String getCallbackUrl( Context context )
	{
		return context.getSharedPreferences(context.getPackageName(), 0).getString(CALLBACK_URL, null);
    }

	// GETTER: USER ID
	public static final String getUserId(Context context) 
	{
		return context.getSharedPreferences(context.getPackageName(), 0).getString(USER_ID, null);
	}
}
