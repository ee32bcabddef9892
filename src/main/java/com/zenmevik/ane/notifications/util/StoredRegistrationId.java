package com.zenmevik.ane.notifications.util;

import android.content.Context;
import android.content.SharedPreferences;

public class StoredRegistrationId
{	
	private static final String TAG = "StoredRegistration";
	public static final String CURRENT_ID = "gcm_current_id";
	public static final String CURRENT_ID_TIMESTAMP = "gcm_current_id_timestamp";
	public static final String CURRENT_ID_REFRESH_COUNTER = "gcm_current_id_refresh_counter";
	public static final String PREVIOUS_ID = "gcm_previous_id";
	public static final String BUILD_ID = "build_id";
	/**
	 * 86400000 ms is 24 hours. getCurrentId reports an id as absent once it is older than this.
	 */
	public static final long ID_LIFETIME = 86400000;

	/**
	 * A null newId is ignored and never clears the stored id. Calling setCurrentId with null does
	 * clear it.
	 */
	public static final void updateRegistrationId(final Context context, final String newId)
	{
		if (newId != null)
		{
			setPreviousId(context, context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(CURRENT_ID, null));
			setCurrentId(context, newId);
		}
	}
	
	/**
	 * Stores the current registration id. A non-null id also updates its timestamp and refresh counter.
	 * @param context
	 */
	public static final void setCurrentId(final Context context, final String id) 
	{
		final SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		final SharedPreferences.Editor preferenceEditor = preferences.edit();
		// SharedPreferences removes the key when the value is null.
		preferenceEditor.putString(CURRENT_ID, id);
		
		// Clearing the id leaves the timestamp and refresh counter unchanged.
		if (id != null)
		{
			preferenceEditor.putLong(CURRENT_ID_TIMESTAMP, System.currentTimeMillis());
			// Counts non-null stores since the counter was last reset by setBuildId.
			int count = preferences.getInt(CURRENT_ID_REFRESH_COUNTER, 0) + 1;
			preferenceEditor.putInt(CURRENT_ID_REFRESH_COUNTER, count);
		}
		
		preferenceEditor.commit();
	}
	
	/**
	 * Returns the current registration id. If an id has not been saved, or if it is older than ID_LIFETIME, null will be returned.
	 * @param context
	 * @return Registration ID
	 */
	public static final String getCurrentId(final Context context) 
	{
		final SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		String currentId = preferences.getString(CURRENT_ID, null);
		
		if (currentId != null)
		{
			long timestamp = preferences.getLong(CURRENT_ID_TIMESTAMP, 0);
			// A missing timestamp reads as 0, so such an id is always stale. An id exactly
			// ID_LIFETIME old is still returned. A stale id stays stored and is only hidden here.
			if ((System.currentTimeMillis() - timestamp) > ID_LIFETIME)
			{
				currentId = null;
			}
		}
		
		return currentId;
	}
	
	/**
	 * Stores the previous registration id.
	 * @param context
	 */
	public static final void setPreviousId(final Context context, final String id) 
	{
		final SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		final SharedPreferences.Editor preferenceEditor = preferences.edit();
		preferenceEditor.putString(PREVIOUS_ID, id);
		preferenceEditor.commit();
	}
	
	/**
	 * Returns the previous registration id. If an id has not been saved, then null will be returned.
	 * @param context
	 * @return Registration ID
	 */
	public static final String getPreviousId(final Context context) 
	{
		final SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return preferences.getString(PREVIOUS_ID, null);
	}

	/**
	 * Returns the build id that was previously stored.
	 * @param context
	 * @return BUILD_ID
	 */
	public static final String getBuildId(final Context context) 
	{
		final SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return preferences.getString(BUILD_ID, null);
	}

	/**
	 * Sets the build id to be stored and resets the refresh counter.
	 * @param context
	 */
	public static final void setBuildId(final Context context, final String id) 
	{
		final SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		final SharedPreferences.Editor preferenceEditor = preferences.edit();
		preferenceEditor.putString(BUILD_ID, id);
		// Reset so that getRefreshCount counts only refreshes under the current build.
		preferenceEditor.putInt(CURRENT_ID_REFRESH_COUNTER, 0);
		preferenceEditor.commit();
	}

	public static final int getRefreshCount(final Context context) 
	{
		final SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// Returns 0 when no count was stored or after setBuildId reset it.
		return preferences.getInt(CURRENT_ID_REFRESH_COUNTER, 0);
	}
}
