package com.lorlevex.utils;

import com.lorlevex.ButtonState;
import com.lorlevex.LorleVexState;
import com.lorlevex.ViewState;

public class AppOpenHelper {

	/** An app open starts with no ad screen shown and the popup free to open the inbox. */
	public static void onAppOpen() {
		LorleVexState.setViewState(ViewState.DEFAULT);
		LorleVexState.setButtonState(ButtonState.ENABLED);
	}
}
