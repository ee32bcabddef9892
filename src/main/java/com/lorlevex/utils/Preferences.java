package com.lorlevex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The client's settings: the app key and colours in the app's preferences, the server in system properties. */
public class Preferences {

	static final String NAME = "com.lorlevex";
	static final String APP_KEY = "app_key";
	private static final String BUTTON_COLOR = "button_color";
	private static final String HEADER_COLOR = "header_color";

	private static SharedPreferences preferences;

	public Preferences(Context context) {
		preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** 0 = staging, 1 = dev, anything else = production; system property lorlevex.environment, production if unset. */
	public static int getEnvironment() {
		return Integer.getInteger("lorlevex.environment", 2);
	}

	/**
	 * The ad server is a stand-in on this machine: system property lorlevex.server, http://localhost:8090/ if unset.
	 * The environment's host name becomes the first part of the path there.
	 */
	public static String getServer() {
		return System.getProperty("lorlevex.server", "http://localhost:8090/");
	}

	/** Null until the client is set up ({@link com.lorlevex.LorleVex#getInstance}) and a key is set. */
	public static String getAppKey() {
		return preferences == null ? null : preferences.getString(APP_KEY, null);
	}

	public static void setAppKey(String appKey) {
		preferences.edit().putString(APP_KEY, appKey).commit();
	}

	public static String getButtonColor() {
		return preferences.getString(BUTTON_COLOR, null);
	}

	public static void setButtonColor(String buttonColor) {
		preferences.edit().putString(BUTTON_COLOR, buttonColor).commit();
	}

	public static String getHeaderColor() {
		return preferences.getString(HEADER_COLOR, null);
	}

	public static void setHeaderColor(String headerColor) {
		preferences.edit().putString(HEADER_COLOR, headerColor).commit();
	}
}
