/*
 * Turns ad lifecycle callbacks from the ChartBoost SDK into status events for ActionScript through
 * Events.fireEvent. Each interstitial callback and its more-apps counterpart send the same event
 * name with the message "none", so a listener cannot tell the two ad kinds apart from the event
 * alone. The should* overrides return whatever the superclass returns and change no decision.
 */
package com.zenmevik.ane.chartboost;

import android.view.View;

import com.chartboost.sdk.ChartBoostDelegate;

public class ChartboostDelegateImpl extends ChartBoostDelegate {

	@Override
	public void didClickInterstitial(View view) {
		// The superclass handler runs before the event is queued. The message is "none" rather
		// than null because fireEvent drops any event whose message is null.
		super.didClickInterstitial(view);
		Events.fireEvent(Events.EVENT_ON_AD_CLICKED, "none");
	}

	@Override
	public void didClickMoreApps(View view) {
		super.didClickMoreApps(view);
		Events.fireEvent(Events.EVENT_ON_AD_CLICKED, "none");
	}

	@Override
	public void didCloseInterstitial(View view) {
		super.didCloseInterstitial(view);
		Events.fireEvent(Events.EVENT_ON_AD_CLOSED, "none");
	}

	@Override
	public void didCloseMoreApps(View view) {
		super.didCloseMoreApps(view);
		Events.fireEvent(Events.EVENT_ON_AD_CLOSED, "none");
	}

	@Override
	public void didDismissInterstitial(View interstitial) {
		super.didDismissInterstitial(interstitial);
		Events.fireEvent(Events.EVENT_ON_AD_DISMISSED, "none");
	}

	@Override
	public void didDismissMoreApps(View moreAppsView) {
		super.didDismissMoreApps(moreAppsView);
		Events.fireEvent(Events.EVENT_ON_AD_DISMISSED, "none");
	}

	@Override
	public void didFailToLoadInterstitial() {
		super.didFailToLoadInterstitial();
		// Load failures for both ad kinds arrive as onAdError and carry no detail about the cause.
		Events.fireEvent(Events.EVENT_ON_AD_ERROR, "none");
	}

	@Override
	public void didFailToLoadMoreApps() {
		super.didFailToLoadMoreApps();
		Events.fireEvent(Events.EVENT_ON_AD_ERROR, "none");
	}

	@Override
	public boolean shouldDisplayInterstitial(View interstitial) {
		return super.shouldDisplayInterstitial(interstitial);
	}

	@Override
	public boolean shouldDisplayLoadingViewForMoreApps() {
		return super.shouldDisplayLoadingViewForMoreApps();
	}

	@Override
	public boolean shouldDisplayMoreApps(View moreAppsView) {
		return super.shouldDisplayMoreApps(moreAppsView);
	}

	@Override
	public boolean shouldRequestInterstitial() {
		return super.shouldRequestInterstitial();
	}

	@Override
	public boolean shouldRequestMoreApps() {
		return super.shouldRequestMoreApps();
	}
}
