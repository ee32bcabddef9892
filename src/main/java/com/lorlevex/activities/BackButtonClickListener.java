/*
 * Sets the shared view state to INBOX before finishing the ad activity, so code that reads the
 * state after the ad screen closes sees the inbox as current.
 */
package com.lorlevex.activities;

import android.view.View;

import com.lorlevex.LorleVexState;
import com.lorlevex.ViewState;

/** Closes the ad and goes back to the inbox. */
final class BackButtonClickListener implements View.OnClickListener {

	private final LorleVexAdViewActivity activity;

	BackButtonClickListener(LorleVexAdViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		LorleVexState.setViewState(ViewState.INBOX);
		activity.finish();
	}
}
