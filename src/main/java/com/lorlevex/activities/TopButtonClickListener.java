package com.lorlevex.activities;

import android.view.View;
import android.webkit.WebView;

/** Scrolls the ad's page back to its top. */
class TopButtonClickListener implements View.OnClickListener {

	private final WebView webView;

	TopButtonClickListener(LorleVexAdViewActivity activity, WebView webView) {
		this.webView = webView;
	}

	@Override
	public void onClick(View view) {
		webView.pageUp(true);
	}
}
