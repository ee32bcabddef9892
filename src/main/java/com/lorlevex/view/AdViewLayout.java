package com.lorlevex.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorlevex.utils.ButtonImage;
import com.lorlevex.utils.ButtonImages;

/**
 * The ad screen: a header in the header colour with the back button (8) and the top button (11, in layout 15), the
 * ad's web view (9) under a loading cover (21), and a bar with the dislike (12 in 16), like (13 in 17) and share
 * (14 in 18) buttons. Button type 1 has no margin around it (see the activity).
 */
public class AdViewLayout {

	static final int DEFAULT_HEADER_COLOR = Color.rgb(40, 60, 110);
	private static final int HEADER = 10;
	private static final int BAR = 20;

	public static RelativeLayout create(Activity activity, String headerColor, int buttonType) {
		RelativeLayout layout = new RelativeLayout(activity);

		LinearLayout header = bar(activity, HEADER, headerColor == null ? DEFAULT_HEADER_COLOR : Color.parseColor(headerColor));
		header.addView(button(activity, 8, "Back"));
		header.addView(holder(activity, 15, button(activity, 11, "Top")));
		layout.addView(header, edge(RelativeLayout.ALIGN_PARENT_TOP));

		LinearLayout bar = bar(activity, BAR, Color.DKGRAY);
		bar.addView(holder(activity, 16, image(activity, 12, ButtonImage.BTN_DISLIKE)));
		bar.addView(holder(activity, 17, image(activity, 13, ButtonImage.BTN_LIKE)));
		bar.addView(holder(activity, 18, button(activity, 14, "Share")));
		layout.addView(bar, edge(RelativeLayout.ALIGN_PARENT_BOTTOM));

		WebView webView = new WebView(activity);
		webView.setId(9);
		layout.addView(webView, between(HEADER, BAR));
		View cover = new View(activity);
		cover.setId(21);
		cover.setBackgroundColor(Color.LTGRAY);
		layout.addView(cover, between(HEADER, BAR));
		return layout;
	}

	static LinearLayout bar(Activity activity, int id, int color) {
		LinearLayout bar = new LinearLayout(activity);
		bar.setId(id);
		bar.setBackgroundColor(color);
		return bar;
	}

	static Button button(Activity activity, int id, String word) {
		Button button = new Button(activity);
		button.setId(id);
		button.setText(word);
		return button;
	}

	private static Button image(Activity activity, int id, ButtonImage image) {
		Button button = button(activity, id, null);
		ButtonImages.getInstance(activity).apply(image, button);
		return button;
	}

	/** A layout around one button that takes the clicks next to it too; the holders share the bar's width. */
	private static LinearLayout holder(Activity activity, int id, View button) {
		LinearLayout holder = new LinearLayout(activity);
		holder.setId(id);
		holder.addView(button);
		holder.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return holder;
	}

	static RelativeLayout.LayoutParams edge(int rule) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(rule);
		return params;
	}

	static RelativeLayout.LayoutParams between(int above, int below) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, above);
		params.addRule(RelativeLayout.ABOVE, below);
		return params;
	}
}
