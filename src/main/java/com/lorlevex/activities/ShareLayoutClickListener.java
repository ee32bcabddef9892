package com.lorlevex.activities;

import android.view.View;

/** Offers the ad to share. */
final class ShareLayoutClickListener implements View.OnClickListener {

	private final LorleVexAdViewActivity activity;

	ShareLayoutClickListener(LorleVexAdViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		LorleVexAdViewActivity.share(activity);
	}
}
