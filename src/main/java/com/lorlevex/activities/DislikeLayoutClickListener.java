package com.lorlevex.activities;

import android.widget.Button;

/** Dislikes the ad, or takes the dislike back. */
final class DislikeLayoutClickListener extends DislikeButtonClickListener {

	DislikeLayoutClickListener(LorleVexAdViewActivity activity, Button dislikeButton, Button likeButton) {
		super(activity, dislikeButton, likeButton);
	}
}
