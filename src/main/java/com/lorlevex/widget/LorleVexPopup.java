package com.lorlevex.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lorlevex.ButtonState;
import com.lorlevex.LorleVexState;
import com.lorlevex.activities.LorleVexInboxActivity;
import com.lorlevex.types.Type;
import com.lorlevex.utils.Preferences;

/**
 * The interstitial: opens the inbox of ads over the activity, sliding in from the bottom. It does nothing before an
 * app key is set, or while the inbox is already open.
 */
public class LorleVexPopup {

	@SuppressWarnings("deprecation")
	public LorleVexPopup(Activity activity) {
		String appKey = Preferences.getAppKey();
		if (appKey == null || LorleVexState.getButtonState() != ButtonState.ENABLED) {
			Log.w("com.lorlevex", "no inbox: " + (appKey == null ? "no app key" : "it is open"));
			return;
		}
		LorleVexState.setButtonState(ButtonState.DISABLED);
		Intent intent = new Intent(activity, LorleVexInboxActivity.class);
		intent.putExtra("app_key", appKey);
		intent.putExtra("header_color", Preferences.getHeaderColor());
		intent.putExtra("type", Type.BOTTOM);
		intent.putExtra("rotation", activity.getWindowManager().getDefaultDisplay().getRotation());
		activity.startActivity(intent);
	}
}
