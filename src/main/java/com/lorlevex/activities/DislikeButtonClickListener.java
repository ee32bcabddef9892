/*
 * Forwards each click to the ad activity's static toggleDislike, passing the activity and both
 * buttons.
 */
package com.lorlevex.activities;

import android.view.View;
import android.widget.Button;

/** Dislikes the ad, or takes the dislike back. */
class DislikeButtonClickListener implements View.OnClickListener {

	private final LorleVexAdViewActivity activity;
	private final Button dislikeButton;
	/**
	 * The argument order matters: toggleDislike is given the dislike button first and the like
	 * button second.
	 */
	private final Button likeButton;

	DislikeButtonClickListener(LorleVexAdViewActivity activity, Button dislikeButton, Button likeButton) {
		this.activity = activity;
		this.dislikeButton = dislikeButton;
		this.likeButton = likeButton;
	}

	@Override
	public void onClick(View view) {
		LorleVexAdViewActivity.toggleDislike(activity, dislikeButton, likeButton);
	}
}
