package com.lorlevex.activities;

import android.widget.Button;

/** Likes the ad, or takes the like back. */
final class LikeLayoutClickListener extends LikeButtonClickListener {

	LikeLayoutClickListener(LorleVexAdViewActivity activity, Button likeButton, Button dislikeButton) {
		super(activity, likeButton, dislikeButton);
	}
}
