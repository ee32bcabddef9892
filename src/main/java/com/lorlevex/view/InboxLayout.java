package com.lorlevex.view;

import android.app.Activity;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

/**
 * The inbox screen: a top bar (19, a button in the header colour that closes the inbox), the inbox's web view (5) and
 * a bottom bar (3, a plain-coloured image button) that the full-screen inbox (button type 4) shows instead.
 */
public class InboxLayout {

	public static RelativeLayout create(Activity activity, String headerColor, int buttonType) {
		RelativeLayout layout = new RelativeLayout(activity);

		Button topBar = AdViewLayout.button(activity, 19, "Close");
		topBar.setBackgroundColor(headerColor == null ? AdViewLayout.DEFAULT_HEADER_COLOR : Color.parseColor(headerColor));
		layout.addView(topBar, AdViewLayout.edge(RelativeLayout.ALIGN_PARENT_TOP));

		ImageButton bottomBar = new ImageButton(activity);
		bottomBar.setId(3);
		bottomBar.setContentDescription("Back");
		bottomBar.setBackgroundColor(Color.DKGRAY);
		layout.addView(bottomBar, AdViewLayout.edge(RelativeLayout.ALIGN_PARENT_BOTTOM));

		WebView webView = new WebView(activity);
		webView.setId(5);
		layout.addView(webView, AdViewLayout.between(19, 3));
		return layout;
	}
}
