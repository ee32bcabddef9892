package com.lorlevex.activities;

import android.webkit.WebView;

/** Scrolls the ad's page back to its top. */
final class TopLayoutClickListener extends TopButtonClickListener {

	TopLayoutClickListener(LorleVexAdViewActivity activity, WebView webView) {
		super(activity, webView);
	}
}
