/*
 * Keeps two kinds of state for grouped notifications. A stacking title per group id is persisted
 * in the package-named shared preferences, so it survives restarts. An in-memory counter per group
 * id lives only as long as the process and tells how many notifications that group has shown since
 * the last reset.
 */
package com.zenmevik.ane.notifications.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

// Stacking titles and per-group counters for grouped notifications
public class GroupIds {
	
	private static final String TAG = "GroupIds";
	
	@SuppressLint("UseSparseArrays")
	private static final HashMap<Integer, Integer> groupIdCounters = new HashMap<Integer, Integer>();
		
	private static final String KEY_PREFIX = "STACKING_TITLE_";
	
	public static String getStackingTitle(final Context context, final int groupId) {
		SharedPreferences savedSession = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// Returns null when no title was stored for this group id.
		return savedSession.getString(KEY_PREFIX + String.valueOf(groupId), null);
	}
	
	public static void setStackingTitle(final Context context, final int groupId, final String stackingTitle)
	{
		final SharedPreferences savedSession = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		final SharedPreferences.Editor preferenceEditor = savedSession.edit();
		preferenceEditor.putString(KEY_PREFIX + String.valueOf(groupId), stackingTitle);
		preferenceEditor.commit();
	}
	
	// Call this when starting a new batch of notifications in order not to stack
	public static void clearGroupIdCounters() {
		// Keeps every known key and sets its value to 0, so the next getGroupIdCounterValue call
		// for any known group returns 0 again.
		for (final Integer key : groupIdCounters.keySet()) {
			groupIdCounters.put(key, 0);
		}
	}
	
	// Incrementing the counter AND get an index from it
	public static int getGroupIdCounterValue(final int groupId) {
		Integer counter = groupIdCounters.get(groupId);
		// Returns the value before incrementing: the first call for group 5 returns 0 and stores
		// 1, and the next returns 1 and stores 2.
		counter = counter == null ? 0 : counter.intValue();
		groupIdCounters.put(groupId, counter + 1);
		return counter;
	}

}
