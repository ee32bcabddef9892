package com.lorlevex.view;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlevex.LorleVexState;
import com.lorlevex.ViewState;
import com.lorlevex.activities.LorleVexAdViewActivity;
import com.lorlevex.activities.LorleVexInboxActivity;

/**
 * Shows the inbox's pages; a link to an ad (one with an "adid" parameter) opens it in the ad screen. The open inbox
 * is kept so the ad screen can reach it.
 */
public class InboxWebViewClient extends WebViewClient {

	private static LorleVexInboxActivity inboxActivity;

	private final String appKey;
	private final String headerColor;
	private final int buttonType;

	public InboxWebViewClient(LorleVexInboxActivity activity, String appKey, String headerColor, int buttonType) {
		inboxActivity = activity;
		this.appKey = appKey;
		this.headerColor = headerColor;
		this.buttonType = buttonType;
	}

	public static LorleVexInboxActivity getInboxActivity() {
		return inboxActivity;
	}

	public static void clearInboxActivity() {
		inboxActivity = null;
	}

	@Override
	@SuppressWarnings("deprecation")
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (Uri.parse(url).getQueryParameter("adid") == null) {
			return false;
		}
		LorleVexState.setViewState(ViewState.VIEW);
		Intent intent = new Intent(view.getContext(), LorleVexAdViewActivity.class);
		intent.putExtra("app_key", appKey);
		intent.putExtra("header_color", headerColor);
		intent.putExtra("button_type", buttonType);
		intent.putExtra("url", url);
		view.getContext().startActivity(intent);
		return true;
	}
}
