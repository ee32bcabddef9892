/*
 * Keeps one shared instance of the SDK entry point, which holds the context and a Preferences
 * object built from it. Most of the class routes reads and writes of the app key and colours to
 * the static Preferences methods. Each call to getInstance recomputes the global ServerUrls from
 * the current environment and server settings, so callers should get the instance before opening
 * any screen that reads those URLs. The sendAppOpen methods start an APP_OPEN tracking task, store
 * the key and notify AppOpenHelper.
 */
package com.lorlevex;

import android.content.Context;

import com.lorlevex.tasks.TrackingTask;
import com.lorlevex.utils.AppOpenHelper;
import com.lorlevex.utils.Preferences;
import com.lorlevex.utils.Utils;

public class LorleVex {

	private static LorleVex instance;
	private Context context;
	Preferences preferences;

	private LorleVex(Context context) {
		super();
		this.context = context;
		this.preferences = new Preferences(context);
	}

	/**
	 * Only the first call's context is kept, because the instance is built once and later contexts
	 * are ignored. The URLs are rebuilt on every call, so a changed environment or server takes
	 * effect on the next call.
	 */
	public static LorleVex getInstance(Context context) {
		if (instance == null) {
			instance = new LorleVex(context);
		}

		String a;
		String b;
		// Environment 0 and 1 each pick their own mobile and dashboard host pair; any other value
		// falls through to the last pair.
		if (Preferences.getEnvironment() == 0) {
			a = "http://mobile.staging.lorlevex.me/";
			b = "http://dashboard.staging.lorlevex.me/";
		} else if (Preferences.getEnvironment() == 1) {
			a = "http://mobile.dev.lorlevex.me/";
			b = "http://dashboard.dev.lorlevex.me/";
		} else {
			a = "http://mobile.lorlevex.me/";
			b = "http://dashboard.lorlevex.me/";
		}
		// The ad server is a stand-in on this machine (Preferences.getServer); the host above names its path there.
		a = Preferences.getServer() + a.substring("http://".length());
		b = Preferences.getServer() + b.substring("http://".length());

		ServerUrls.mobileUrl = a;
		ServerUrls.dashboardUrl = b;
		// The two %s slots are filled later by String.format with the app key and then an extra
		// query suffix, as LorleVexInboxActivity does with "&test=1" or an empty string.
		ServerUrls.inboxUrl = a + "?app_key=%s%s#inbox";
		ServerUrls.hitsUrl = b + "hits";

		return instance;
	}

	public String getAppKey() {
		return Preferences.getAppKey();
	}

	public String getButtonColor() {
		return Preferences.getButtonColor();
	}

	public String getHeaderColor() {
		return Preferences.getHeaderColor();
	}

	/**
	 * Uses the key already stored in Preferences, so setAppKey should run first; otherwise
	 * whatever Preferences returns is tracked and stored.
	 */
	public void sendAppOpen() {
		TrackingTask tracker = new TrackingTask(context);
		tracker.execute(new String[] { "APP_OPEN", getAppKey() });
		Utils.storeAppKey(context, getAppKey());
		AppOpenHelper.onAppOpen();
	}

	/**
	 * Same steps as the overload above, but with the given key, which is not written to
	 * Preferences.
	 */
	public void sendAppOpen(String appKey) {
		TrackingTask tracker = new TrackingTask(context);
		tracker.execute(new String[] { "APP_OPEN", appKey });
		Utils.storeAppKey(context, appKey);
		AppOpenHelper.onAppOpen();
	}

	public void setAppKey(String appKey) {
		Preferences.setAppKey(appKey);
	}

	public void setButtonColor(String buttonColor) {
		Preferences.setButtonColor(buttonColor);
	}

	public void setHeaderColor(String headerColor) {
		Preferences.setHeaderColor(headerColor);
	}

}
