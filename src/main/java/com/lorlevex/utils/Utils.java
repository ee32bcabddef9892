package com.lorlevex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class Utils {

	/** Keeps the key the app opened with as the client's app key. */
	public static void storeAppKey(Context context, String appKey) {
		context.getSharedPreferences(Preferences.NAME, Context.MODE_PRIVATE).edit()
				.putString(Preferences.APP_KEY, appKey).commit();
	}

	/** The query parameters of a URL, by name; empty when it has none. */
	public static Map<String, String> parseQuery(String url) {
		Map<String, String> parameters = new HashMap<String, String>();
		Uri uri = Uri.parse(url);
		if (uri.isHierarchical()) {
			for (String name : uri.getQueryParameterNames()) {
				parameters.put(name, uri.getQueryParameter(name));
			}
		}
		return parameters;
	}

	@SuppressWarnings("deprecation")
	public static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}
}
