package com.lorlevex.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lorlevex.ServerUrls;
import com.lorlevex.utils.DeviceInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Reports a hit to the server's hits URL: params are the event ("APP_OPEN", "AD_SHARE", "AD_LIKE", "AD_DISLIKE"), the
 * app key, and for an ad its id and source token. The result is the HTTP status, or -1 when the server can't be reached.
 */
@SuppressWarnings("deprecation")
public class TrackingTask extends AsyncTask<String, Void, Integer> {

	private static final String[] NAMES = { "event", "app_key", "adid", "ad_source_token" };

	private final Context context;

	public TrackingTask(Context context) {
		this.context = context;
	}

	@Override
	protected Integer doInBackground(String... params) {
		HttpURLConnection connection = null;
		try {
			StringBuilder url = new StringBuilder(ServerUrls.hitsUrl).append("?device_id=")
					.append(encode(DeviceInfo.getDeviceId(context)));
			for (int i = 0; i < params.length && i < NAMES.length; i++) {
				url.append('&').append(NAMES[i]).append('=').append(encode(params[i]));
			}
			connection = (HttpURLConnection) new URL(url.toString()).openConnection();
			return connection.getResponseCode();
		} catch (IOException e) {
			Log.w("com.lorlevex", "hit not sent: " + e);
			return -1;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String encode(String value) throws UnsupportedEncodingException {
		return value == null ? "" : URLEncoder.encode(value, "UTF-8");
	}
}
