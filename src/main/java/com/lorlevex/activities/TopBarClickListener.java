/*
 * Finishes the inbox activity when the top bar is clicked, which closes the inbox screen.
 */
package com.lorlevex.activities;

import android.view.View;

/** Closes the inbox. */
final class TopBarClickListener implements View.OnClickListener {

	private final LorleVexInboxActivity activity;

	TopBarClickListener(LorleVexInboxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
