package com.lorlevex.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.lorlevex.LorleVexState;
import com.lorlevex.ViewState;
import com.lorlevex.activities.LorleVexAdViewActivity;

/**
 * Shows the ad's pages in the ad screen. Phone, mail and map links go to the apps for them (the view state tells the
 * screen it is still in use); the top, dislike and like buttons wait while a page loads.
 */
public class AdWebViewClient extends WebViewClient {

	private final WebView webView;
	private final Button[] buttons;
	private final LorleVexAdViewActivity activity;

	public AdWebViewClient(WebView webView, Button top, Button dislike, Button like, LorleVexAdViewActivity activity) {
		this.webView = webView;
		this.buttons = new Button[] { top, dislike, like };
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("deprecation")
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		ViewState state = url.startsWith("tel:") ? ViewState.TEL : url.startsWith("mailto:") ? ViewState.MAILTO
				: url.startsWith("geo:") ? ViewState.GEO : null;
		if (state == null) {
			webView.loadUrl(url);
			return true;
		}
		LorleVexState.setViewState(state);
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			Log.w("com.lorlevex", "no app for " + url);
			LorleVexState.setViewState(ViewState.VIEW);
		}
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		setButtonsEnabled(false);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		setButtonsEnabled(true);
	}

	private void setButtonsEnabled(boolean enabled) {
		for (Button button : buttons) {
			button.setEnabled(enabled);
		}
	}
}
