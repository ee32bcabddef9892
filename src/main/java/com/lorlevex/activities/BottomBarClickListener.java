/*
 * Finishes the inbox activity when the bottom bar is clicked, which closes the inbox screen.
 */
package com.lorlevex.activities;

import android.view.View;

/** Closes the inbox. */
final class BottomBarClickListener implements View.OnClickListener {

	private final LorleVexInboxActivity activity;

	BottomBarClickListener(LorleVexInboxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
