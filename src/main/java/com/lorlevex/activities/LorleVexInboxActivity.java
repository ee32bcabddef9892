/*
 * Shows the inbox page of an app key in a WebView, optionally sliding in from one screen edge.
 * onCreate reads the key, colour, button type, test flag and slide direction from the intent
 * extras. It then builds the layout, picks the top or bottom bar, and loads ServerUrls.inboxUrl
 * filled with the key and test suffix. LorleVexAdViewActivity reaches this screen through
 * InboxWebViewClient to call updatePadding. Lifecycle methods share the global view state and
 * button state: onCreate sets INBOX, pauses and stops re-enable the button, and onStop sets
 * DEFAULT so a later onResume closes the screen.
 */
package com.lorlevex.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorlevex.ButtonState;
import com.lorlevex.LorleVexState;
import com.lorlevex.ServerUrls;
import com.lorlevex.ViewState;
import com.lorlevex.types.Type;
import com.lorlevex.utils.Utils;
import com.lorlevex.view.InboxLayout;
import com.lorlevex.view.InboxWebViewClient;

import java.io.Serializable;

public final class LorleVexInboxActivity extends Activity {

	private RelativeLayout layout;
	private WebView webView;
	private int buttonType;
	private String headerColor;
	private String appKey;
	private Type type;
	private int rotation;
	private boolean test;

	/**
	 * Uses the same rule as the ad view: in landscape the side padding is (width-height)/2. Button
	 * type 1 gets no vertical padding in landscape and no padding at all in portrait, while the
	 * other types get 10 pixels.
	 */
	public final void updatePadding() {
		final Display d = getWindowManager().getDefaultDisplay();
		int padding_px = 10;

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
				layout.setPadding(padding_px, padding_px, padding_px,
						padding_px);
			}
		}

	}

	/**
	 * Each direction slides the layout in from one self-size off that edge to its resting place.
	 * TOP starts at -1 height, LEFT at -1 width, BOTTOM at +1 height and RIGHT at +1 width. Any
	 * other type returns null, and the caller then skips the animation.
	 */
	private static Animation createAnimation(Type type) {
		Animation animation = null;
		if (type.equals(Type.TOP)) {
			animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
	                  TranslateAnimation.RELATIVE_TO_SELF, 0.0f, 
	                  TranslateAnimation.RELATIVE_TO_SELF, -1f,
	                  TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

  		} else if(type.equals(Type.LEFT)) {
  			animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1f,
  	                  TranslateAnimation.RELATIVE_TO_SELF, 0.0f, 
  	                  TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
  	                  TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

  		} else if(type.equals(Type.BOTTOM)) {
  			animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
  	                  TranslateAnimation.RELATIVE_TO_SELF, 0.0f, 
  	                  TranslateAnimation.RELATIVE_TO_SELF, 1f,
  	                  TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

  		} else if(type.equals(Type.RIGHT)) {
  			animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1f,
  	                  TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
  	                  TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
  	                  TranslateAnimation.RELATIVE_TO_SELF, 0.0f);  
  		}
  		
  		// Every slide lasts 1000 ms.
  		if (animation != null)	{	
			  animation.setDuration(1000);
		  }
		
		return animation;
	}
	

	/**
	 * The window is moved to (0,0) and the padding is redone for the new orientation.
	 */
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		final Display d = getWindowManager().getDefaultDisplay();

		WindowManager.LayoutParams wmlp = getWindow().getAttributes();
		wmlp.x = 0;
		wmlp.y = 0;

		int padding_px = 10;

		if (layout == null) {
			layout = InboxLayout.create(this, headerColor, buttonType);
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
				layout.setPadding(padding_px, padding_px, padding_px,
						padding_px);
			}
		}

		getWindow().setAttributes(wmlp);
	}

	final public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LorleVexState.setViewState(ViewState.INBOX);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			appKey = extras.getString("app_key");
			headerColor = extras.getString("header_color");
			buttonType = extras.getInt("button_type");
			test = extras.getBoolean("test");
			// The type is cast only when present. A missing entry leaves type null, which disables
			// the animation.
			Serializable serializable = extras.getSerializable("type");
			if (serializable != null) {
				type = (Type) serializable;
			}
			rotation = extras.getInt("rotation");
		}
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (layout == null) {
			layout = InboxLayout.create(this, headerColor, buttonType);
		}
		setContentView(layout);
		
		// The null check on type comes first, because createAnimation calls type.equals and would
		// fail on null. The animation is built twice, and only the second one is started.
		if (type != null && createAnimation(type) != null) {
			this.layout.startAnimation(createAnimation(type));
		}

		boolean fullscreen = false;

		// Button type 4 is the only fullscreen case. It shows the bottom image button, hides the
		// top bar and lets the sensor choose the orientation.
		if (buttonType == 4) {
			fullscreen = true;
		}
		
		Button topBar = (Button) findViewById(19);
		ImageButton bottomBar = (ImageButton) findViewById(3);

		if (fullscreen) {
			topBar.setVisibility(View.GONE);
			bottomBar.setVisibility(View.VISIBLE);
	        
			bottomBar.setOnClickListener(new BottomBarClickListener(this));
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			topBar.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.GONE);
	            
			topBar.setOnClickListener(new TopBarClickListener(this));
		}
		
		// Padding is set only after setContentView, because layout must already exist.
		updatePadding();

		webView = (WebView) findViewById(5);

		if (webView != null) {
			final WebSettings mWebSettings = webView.getSettings();
			mWebSettings.setJavaScriptEnabled(true);
			mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			mWebSettings.setSupportZoom(true);
			mWebSettings.setBuiltInZoomControls(true);

			webView.setInitialScale(1);

			webView.setWebViewClient(new InboxWebViewClient(this, appKey, headerColor,
					Type.toClientType(type)));
		}

		// These two lines repeat the JavaScript and client setup outside the null check, so
		// webView must exist at this point.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new InboxWebViewClient(this, appKey, headerColor,
				Type.toClientType(type)));
		// With key "k1" and test set, the format fills both slots to give base +
		// "?app_key=k1&test=1#inbox". Without test the second slot is empty.
		webView.loadUrl(String.format(ServerUrls.inboxUrl, appKey, 
				(test ? "&test=1" : "")));

		// Id 3 is the same button as bottomBar, so this listener replaces the
		// BottomBarClickListener set in fullscreen mode.
		ImageButton back_btn = (ImageButton) findViewById(3);
		back_btn.setOnClickListener(new WebBackClickListener(this));

	}

	@Override
	protected final void onPause() {

		super.onPause();
		// Re-enables the shared button state whenever the inbox is left, so the entry button can
		// be used again.
		LorleVexState.setButtonState(ButtonState.ENABLED);
	}

	/**
	 * Same rule as the ad view: a DEFAULT state left by onStop, or no network connection, closes
	 * the inbox.
	 */
	protected final void onResume() {
		super.onResume();

		if (ViewState.DEFAULT.equals(LorleVexState
				.getViewState())) {
			finish();
		} else {
      if (!Utils.isOnline(this)) {
         Toast.makeText(this, "Not connected to the internet", Toast.LENGTH_LONG).show();
         Log.w("com.lorlevex", "Not connected to the internet");
         finish();
      }

      }
	}

	protected final void onStop() {

		super.onStop();
		// Resetting to DEFAULT makes a later onResume finish this screen, as in the ad view.
		LorleVexState.setButtonState(ButtonState.ENABLED);
		LorleVexState.setViewState(ViewState.DEFAULT);
	}

}
