package com.lorlevex.activities;

/** Offers the ad to share. */
final class ShareLayoutClickListener extends ShareButtonClickListener {

	ShareLayoutClickListener(LorleVexAdViewActivity activity) {
		super(activity);
	}
}
