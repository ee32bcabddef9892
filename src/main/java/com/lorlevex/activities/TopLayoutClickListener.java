package com.lorlevex.activities;

import android.view.View;
import android.webkit.WebView;

/** Scrolls the ad's page back to its top. */
final class TopLayoutClickListener implements View.OnClickListener {

	private final WebView webView;

	TopLayoutClickListener(LorleVexAdViewActivity activity, WebView webView) {
		this.webView = webView;
	}

	@Override
	public void onClick(View view) {
		webView.pageUp(true);
	}
}
