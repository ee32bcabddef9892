package com.lorlevex.activities;

import android.view.View;
import android.webkit.WebView;

/** Goes back a page in the inbox, or closes it on its first page. */
final class WebBackClickListener implements View.OnClickListener {

	private final LorleVexInboxActivity activity;

	WebBackClickListener(LorleVexInboxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		WebView webView = (WebView) activity.findViewById(5);
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			activity.finish();
		}
	}
}
