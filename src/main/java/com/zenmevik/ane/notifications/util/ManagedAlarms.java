/*
 * Keeps a persistent list of scheduled alarms as a JSON array string in the package-named shared
 * preferences, so they can later be rebuilt as broadcast intents. addAlarm and removeAlarm each
 * read the whole list and turn the given intent's known extras into a JSON object. They then
 * insert or drop the entry with the same notification id through JSONUtil and write the whole list
 * back. getIntents turns every stored entry back into an intent for LocalBroadcastReceiver.
 */
package com.zenmevik.ane.notifications.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenmevik.ane.notifications.receiver.LocalBroadcastReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

public class ManagedAlarms {
	
	private static final String TAG = "ManagedAlarms";
	
	private static final String KEY = "localnotifications_alarms";
	
	
	// Add one alarm to list.
	// If a similar alarm exist, overwrite
	public static void addAlarm(final Context context, final Intent rawInput) throws JSONException {
		
		final JSONArray tmpAlarms = getAlarms(context);
		Print.i(TAG, tmpAlarms.toString());
		
		final JSONObject alarm = jsonifyIntent(rawInput);
		// An existing alarm with the same id is replaced and moved to the end of the list.
		final JSONArray alarms = JSONUtil.addJSONObject(tmpAlarms, alarm);
		Print.i(TAG, alarms.toString());
		setAlarms(context, alarms);
	}
	
	public static void removeAlarm(final Context context, final Intent input) throws JSONException {
		Print.i(TAG, "ManagedAlarms.removeAlarm");
		final JSONArray temp = getAlarms(context);
		Print.i(TAG + " before count" , ""+temp.length());
		final JSONObject alarm = jsonifyIntent(input);
		// Matching uses only the id, so the input intent needs to carry just the id extra to
		// remove its entry.
		final JSONArray alarms = JSONUtil.removeElement(temp, alarm);
		Print.i(TAG + " after count" , ""+alarms.length());
		setAlarms(context, alarms);
	}
	
	
	// Get currently registered alarms, or an empty array if none
	private static JSONArray getAlarms(final Context context) throws JSONException {
		final SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		final String rawAlarms = preferences.getString(KEY, null);
		final JSONArray alarms;
		if (rawAlarms == null) {
			// Return empty
			Print.i(TAG, "getAlarms, none found, returning clean JSONArray");
			alarms = new JSONArray();
		} else {
			// Return as JSONArray
			Print.i(TAG, "getAlarms, found: " + rawAlarms);
			// Throws JSONException if the stored string is not a valid JSON array.
			alarms = new JSONArray(rawAlarms);
		}
		return alarms;
	}
	
	public static Intent[] getIntents(final Context context) throws JSONException {
		final JSONArray alarms = getAlarms(context);
		final Intent[] intents = new Intent[alarms.length()];
		for (int i=0; i<alarms.length(); i++) {
			// Every stored alarm must hold every key in Keys.KEYS, or getString throws.
			intents[i] = intentifyJson(context, alarms.getJSONObject(i));
		}
		
		return intents;
	}
	
	
	// Overwrite previous list
	private static void setAlarms(Context context, final JSONArray alarms) {
		final SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		final SharedPreferences.Editor edit = pref.edit();
		edit.putString(KEY, alarms.toString());
		// commit writes synchronously, so the next getAlarms call in this process sees the new
		// list.
		edit.commit();		
	}
	
	// Holds the mapping ==> intent.getExtra... == jsonObject.get...
	private static JSONObject jsonifyIntent(Intent intent) throws JSONException {
		final JSONObject json = new JSONObject();
		final Set<String> keys = intent.getExtras().keySet();
		for (final String key : keys) {
			// Extras whose names are not in Keys.KEYS are dropped; an intent from
			// LocalNotification.createIntent keeps its id, notifyAt and any payload keys that
			// match.
			if (Keys.isKey(key)) {
				final String value = intent.getStringExtra(key);
				// A known key whose extra is absent as a String makes the whole result null.
				if (value == null) {
					return null;
				}
				json.put(key, value);
			}
		}
		return json;
	}
	
	private static Intent intentifyJson(final Context context, final JSONObject json) throws JSONException {
		Intent intent = new Intent(context, LocalBroadcastReceiver.class).setData(android.net.Uri.parse("id://" + json.getString(Keys.ID)));
		// Grab keys
		for (final String key : Keys.KEYS) {
			final String value = json.getString(key);
			intent.putExtra(key, value);
		}
		
		return intent;
	}
		

}
