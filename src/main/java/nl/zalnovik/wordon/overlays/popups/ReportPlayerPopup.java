/*
 * Carries the name of the player to report and a one-argument callback. createView shows it in the
 * language overlay's popup view, and getWindowAnimation selects a translate-and-fade window
 * animation style.
 */
package nl.zalnovik.wordon.overlays.popups;

import air.com.flaregames.wordon.R;

import androidx.fragment.app.FragmentActivity;


import kotlin.jvm.functions.Function1;

import nl.zalnovik.wordon.overlays.OverlayData;
import nl.zalnovik.wordon.overlays.PopupData;
import nl.zalnovik.wordon.overlays.overlays.LanguageOverlay$LanguagePopupView;
import nl.zalnovik.wordon.ui.profile.ProfileFragment;

public final class ReportPlayerPopup extends PopupData
{
	public final String displayName;
	public final Function1 callback;

	/**
	 * The host must be a ProfileFragment, so this popup can only be opened from a profile screen.
	 */
	public ReportPlayerPopup(final ProfileFragment target, final String displayName, final Function1 callback)
	{
		super(target);

		this.displayName = displayName;
		this.callback = callback;
	}

	@Override
	public final OverlayData.OverlayView createView(final FragmentActivity activity)
	{
		return new LanguageOverlay$LanguagePopupView(this, activity);
	}

	@Override
	public final int getWindowAnimation()
	{
		return R.style.Theme_WordOn_TranslateFadeInOutAnimations;
	}
}
