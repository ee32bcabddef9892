/*
 * Forwards each click to the ad activity's static share method, passing the activity this listener
 * was built with.
 */
package com.lorlevex.activities;

import android.view.View;

/** Offers the ad to share. */
class ShareButtonClickListener implements View.OnClickListener {

	private final LorleVexAdViewActivity activity;

	ShareButtonClickListener(LorleVexAdViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		LorleVexAdViewActivity.share(activity);
	}
}
