/*
 * Shows one ad page in a WebView and tracks what the user does with it. onCreate reads the ad URL
 * and style from the intent extras, parses the query into adData and derives a share URL. It then
 * wires the like, dislike, share, top and back controls and loads the page. A global view state
 * from LorleVexState sets the lifecycle: share and the other allowed states keep the screen open
 * across onPause, while onStop resets the state to DEFAULT so a later onResume closes the screen.
 * Like, dislike and share results are sent as TrackingTask events carrying the app key, ad id and
 * source token.
 */
package com.lorlevex.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorlevex.LorleVexState;
import com.lorlevex.ViewState;
import com.lorlevex.tasks.TrackingTask;
import com.lorlevex.utils.ButtonImage;
import com.lorlevex.utils.ButtonImages;
import com.lorlevex.utils.DeviceInfo;
import com.lorlevex.utils.Utils;
import com.lorlevex.view.AdViewLayout;
import com.lorlevex.view.AdWebViewClient;
import com.lorlevex.view.InboxWebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public final class LorleVexAdViewActivity extends Activity {

	/**
	 * liked and disliked are changed only through toggleLike and toggleDislike, which clear the
	 * other flag when setting one. So at most one is true, and onStop sends only that rating.
	 */
	boolean liked;

	boolean disliked;

    /**
     * Query parameters of the ad URL, such as adid and ad_source_token, plus the shareurl entry
     * that onCreate adds.
     */
    Map adData;

    /**
     * Passed to the share chooser and matched in onActivityResult to tell the share result from
     * other results.
     */
    int shareRequestCode = 1000;

    private RelativeLayout layout;
    private WebView webView;
    private int buttonType;
    private String headerColor;
    private String appKey;

	/**
	 * Sets the state to SHARE before leaving the screen, so the onPause check does not finish this
	 * activity while the chooser is open. Any exception is logged and the state goes back to VIEW.
	 */
	static void share(LorleVexAdViewActivity activity) {
		LorleVexState.setViewState(ViewState.SHARE);
		try {
			// For campaign "Summer" and share URL "x?share" the text is "Summer x?share". A
			// missing entry is joined as the word null by string concatenation.
			String text = (String) activity.adData.get("campaignname") + " " + (String) activity.adData.get("shareurl");
			Intent intent = new Intent("android.intent.action.SEND");
			intent.setType("text/plain");
			String campaignName = (String) activity.adData.get("campaignname");
			if (campaignName != null) {
				"".equals(campaignName);
			}
			// the subject is always left empty
			intent.putExtra("android.intent.extra.SUBJECT", "");
			intent.putExtra("android.intent.extra.TEXT", text);
			activity.startActivityForResult(Intent.createChooser(intent, "Share via"), activity.shareRequestCode);
		} catch (Exception e) {
			Log.e("com.lorlevex", e.toString());
			LorleVexState.setViewState(ViewState.VIEW);
		}
	}

	/**
	 * Static and package-visible, taking the activity as argument. Turning dislike on shows the
	 * alternate image and also resets the like button and flag. Turning it off only restores the
	 * dislike image.
	 */
	static void toggleDislike(LorleVexAdViewActivity activity, View dislikeView, View likeView) {
		if (!activity.disliked) {
			ButtonImages.getInstance(activity).apply(ButtonImage.BTN_DISLIKE_ALT, dislikeView);
			activity.disliked = true;
			ButtonImages.getInstance(activity).apply(ButtonImage.BTN_LIKE, likeView);
			activity.liked = false;
		} else {
			ButtonImages.getInstance(activity).apply(ButtonImage.BTN_DISLIKE, dislikeView);
			activity.disliked = false;
		}
	}

	/**
	 * Mirror of toggleDislike: setting like clears dislike, while clearing like leaves dislike
	 * untouched.
	 */
	static void toggleLike(LorleVexAdViewActivity activity, View likeView, View dislikeView) {
		if (!activity.liked) {
			ButtonImages.getInstance(activity).apply(ButtonImage.BTN_LIKE_ALT, likeView);
			activity.liked = true;
			ButtonImages.getInstance(activity).apply(ButtonImage.BTN_DISLIKE, dislikeView);
			activity.disliked = false;
		} else {
			ButtonImages.getInstance(activity).apply(ButtonImage.BTN_LIKE, likeView);
			activity.liked = false;
		}
	}

    /**
     * The state is reset to VIEW for any result. The share is tracked whatever resultCode the
     * chooser returns, so a cancelled share is still sent as AD_SHARE.
     */
    protected final void onActivityResult(int requestCode,
            int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LorleVexState.setViewState(ViewState.VIEW);

        if (requestCode == shareRequestCode) {
           TrackingTask tracker = new TrackingTask(getApplicationContext());
           tracker.execute(new String[] { "AD_SHARE", appKey, (String) adData.get("adid"), (String) adData.get("ad_source_token")});

        }

    }

	/**
	 * Recomputes padding for the new orientation, with the same rule as onCreate and the inbox's
	 * updatePadding. The layout is created here only if onCreate has not already made it.
	 */
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        final Display d = getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.x = 0;
        wmlp.y = 0;

		int padding_px = 10;

		if (layout == null) {
			layout = AdViewLayout.create(this, headerColor, buttonType);
		}
        // In landscape the content is centred in a square of screen height: for 1280x720, offset =
        // (1280-720)/2 = 280 pixels on each side. Button type 1 gets no vertical padding, and the
        // other types get 10 pixels. In portrait, type 1 gets no padding and the other types get
        // 10 pixels on every side.
        if (d.getWidth() > d.getHeight()) {
        	int offset = (d.getWidth() - d.getHeight()) / 2;
        	if (buttonType == 1) {
        		layout.setPadding(offset, 0, offset, 0);	
        	} else {
        		layout.setPadding(offset, padding_px, offset, padding_px);
        	}
        } else {
        	if (buttonType == 1) {
        		layout.setPadding(0, 0, 0, 0);	
        	} else {
        		layout.setPadding(padding_px, padding_px, padding_px, padding_px);
        	}
        }

		getWindow().setAttributes(wmlp);
	}

	/**
	 * The order matters here. The view state is set to VIEW before onResume checks it, and
	 * requestWindowFeature runs before setContentView, as Android requires.
	 */
	@SuppressWarnings("deprecation")
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		LorleVexState.setViewState(ViewState.VIEW);

		String adUrl = "";
		liked = false;
		disliked = false;

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			appKey = extras.getString("app_key");
			headerColor = extras.getString("header_color");
			buttonType = extras.getInt("button_type");
			adUrl = extras.getString("url");
		}

        // With no extras, adUrl stays empty, so parseQuery gets "" and no shareurl is added
        // because indexOf returns -1.
        adData = Utils.parseQuery(adUrl);

        int index = adUrl.indexOf("?");
        if (index > 0) {
           String ss = adUrl.substring(0, index);
           adData.put("shareurl", String.format("%s?share", ss));
        }

        setTheme(android.R.style.Theme_Translucent);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		final Display d = getWindowManager().getDefaultDisplay();

		int padding_px = 10;

		if (layout == null) {
			layout = AdViewLayout.create(this, headerColor, buttonType);
		}
		setContentView(layout);

		// Views are found by the numeric ids of the layout just set, so this lookup depends on
		// setContentView having run first.
		webView = (WebView) findViewById(9);

		if (webView != null) {
            final WebSettings mWebSettings = webView.getSettings();
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebSettings.setUseWideViewPort(true);
            mWebSettings.setSupportZoom(true);
            mWebSettings.setBuiltInZoomControls(true);

            // Together with the wide viewport and zoom settings, this lets the page pick its own
            // zoom level instead of opening zoomed in.
            webView.setInitialScale(1);

            LinearLayout topLinearL = (LinearLayout) findViewById(15);
			LinearLayout thumbsDown = (LinearLayout) findViewById(16);
			LinearLayout thumbsUp = (LinearLayout) findViewById(17);
			LinearLayout share = (LinearLayout) findViewById(18);
			Button topB = (Button) findViewById(11);
			Button likeB = (Button) findViewById(12);
			Button hateB = (Button) findViewById(13);
			Button shareB = (Button) findViewById(14);
			Button back_btn = (Button) findViewById(8);

            // The client is handed the top, like and dislike buttons.
            webView.setWebViewClient(new AdWebViewClient(webView, topB,
					likeB, hateB, this));

            // The flags are cleared again right before the rating listeners are attached, so every
            // new ad starts unrated.
            liked = false;
            disliked = false;

            topB.setOnClickListener(new TopButtonClickListener(this, webView));
            topLinearL.setOnClickListener(new TopLayoutClickListener(this, webView));

            likeB.setOnClickListener(new DislikeButtonClickListener(this, likeB, hateB));
            thumbsDown.setOnClickListener(new DislikeLayoutClickListener(this, likeB,
                                hateB));

            hateB.setOnClickListener(new LikeButtonClickListener(this, hateB, likeB));
            thumbsUp.setOnClickListener(new LikeLayoutClickListener(this, hateB, likeB));


            shareB.setOnClickListener(new ShareButtonClickListener(this));

			share.setOnClickListener(new ShareLayoutClickListener(this));
			back_btn.setOnClickListener(new BackButtonClickListener(this));

		}

		if (d.getWidth() > d.getHeight()) {
        	int offset = (d.getWidth() - d.getHeight()) / 2;
        	if (buttonType == 1) {
        		layout.setPadding(offset, 0, offset, 0);	
        	} else {
        		layout.setPadding(offset, padding_px, offset, padding_px);
        	}
        } else {
        	if (buttonType == 1) {
        		layout.setPadding(0, 0, 0, 0);	
        	} else {
        		layout.setPadding(padding_px, padding_px, padding_px, padding_px);
        	}
        }

		// Makes an open inbox screen refresh its padding with the same display rule.
		if (InboxWebViewClient.getInboxActivity() != null) {
			InboxWebViewClient.getInboxActivity().updatePadding();
			
		}

		final String deviceId = DeviceInfo.getDeviceId(this);

		// A literal "device_id=null" in the URL is replaced with the real id, e.g.
		// "...&device_id=null" becomes "...&device_id=abc". URLs without that text load unchanged.
		adUrl = adUrl.replace("device_id=null", "device_id=" + deviceId);

		webView.loadUrl(adUrl);

	}

	/**
	 * Back moves through the WebView's history first. Only when there is none does it set INBOX
	 * and finish. onPause then closes this screen but, because the state is INBOX, keeps the inbox
	 * activity open.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (webView.canGoBack()) {
				webView.goBack();
				result = true;
			} else {
				LorleVexState.setViewState(ViewState.INBOX);
				finish();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Leaving the screen in any state outside the allowed five finishes it. The inbox is also
	 * closed unless the state is INBOX.
	 */
	protected final void onPause() {

		super.onPause();

		// VIEW, SHARE, TEL, MAILTO and GEO are the states in which leaving is expected, such as
		// the share chooser or a dialer, so the screen survives them.
		if (!ViewState.VIEW.equals(LorleVexState.getViewState())
				&& !ViewState.SHARE.equals(LorleVexState.getViewState())
				&& !ViewState.TEL.equals(LorleVexState.getViewState())
				&& !ViewState.MAILTO.equals(LorleVexState.getViewState())
				&& !ViewState.GEO.equals(LorleVexState.getViewState())) {
			Log.e("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
					LorleVexState.getViewState().toString());
			finish();

			// A pause in a state other than INBOX also finishes the remembered inbox activity and
			// clears the reference, so a stale one is not reused.
			if (!ViewState.INBOX.equals(LorleVexState.getViewState())
					&& InboxWebViewClient.getInboxActivity() != null) {
				Log.e("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!+++",
						LorleVexState.getViewState().toString());
				InboxWebViewClient.getInboxActivity().finish();
				InboxWebViewClient.clearInboxActivity();
			}
		}

		// WebView.onPause is called by reflection. Failures are only printed to the stack trace,
		// and the pause goes on.
		try {
			Class.forName("android.webkit.WebView")
					.getMethod("onPause", (Class[]) null)
					.invoke(webView, (Object[]) null);

		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (NoSuchMethodException nsme) {
			nsme.printStackTrace();
		} catch (InvocationTargetException ite) {
			ite.printStackTrace();
		} catch (IllegalAccessException iae) {
			iae.printStackTrace();
		}

	}

	protected final void onResume() {
		super.onResume();
		
		// The view with id 21 is hidden on every resume.
		View vl = findViewById(21);
		vl.setVisibility(View.GONE);
				
		// DEFAULT here means onStop ran since the screen was last active, for example after the
		// user went to the home screen and came back, so the screen closes.
		if (ViewState.DEFAULT.equals(LorleVexState
				.getViewState())) {
			finish();
		} else {
            // When the device is offline, a toast is shown and the screen closes instead of
            // showing a page that cannot load.
            if (!Utils.isOnline(this)) {
               Toast.makeText(this, "Not connected to the internet", Toast.LENGTH_LONG).show();
               Log.w("com.lorlevex", "Not connected to the internet");
               finish();
         }

      }
	}

	/**
	 * Resetting to DEFAULT makes the next onResume finish the screen.
	 */
	protected final void onStop() {

		super.onStop();
		LorleVexState.setViewState(ViewState.DEFAULT);
		// A rating is sent on each stop while its flag is set, with the same app key, ad id and
		// token fields as the share event.
		if (liked) {
            TrackingTask tracker = new TrackingTask(this);
            tracker.execute(new String[] { "AD_LIKE", appKey, (String) adData.get("adid"), (String) adData.get("ad_source_token")});
		}
		if (disliked) {
            TrackingTask tracker = new TrackingTask(this);
            tracker.execute(new String[] { "AD_DISLIKE", appKey, (String) adData.get("adid"), (String) adData.get("ad_source_token")});
         }
	}



}
