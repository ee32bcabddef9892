/*
 * Forwards each click to the ad activity's static toggleLike, passing the activity and both
 * buttons.
 */
package com.lorlevex.activities;

import android.view.View;
import android.widget.Button;

/** Likes the ad, or takes the like back. */
class LikeButtonClickListener implements View.OnClickListener {

	private final LorleVexAdViewActivity activity;
	private final Button likeButton;
	/**
	 * The argument order matters: toggleLike is given the like button first and the dislike button
	 * second.
	 */
	private final Button dislikeButton;

	LikeButtonClickListener(LorleVexAdViewActivity activity, Button likeButton, Button dislikeButton) {
		this.activity = activity;
		this.likeButton = likeButton;
		this.dislikeButton = dislikeButton;
	}

	@Override
	public void onClick(View view) {
		LorleVexAdViewActivity.toggleLike(activity, likeButton, dislikeButton);
	}
}
