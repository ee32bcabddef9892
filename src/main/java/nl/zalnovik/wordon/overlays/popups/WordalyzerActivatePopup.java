/*
 * Holds the title, description, button text, tournament flag, and the accept and optional decline
 * callbacks for the wordalyzer activation prompt. createView shows it through WelcomePopupView,
 * whose buttons dismiss with one of the two callbacks.
 */
package nl.zalnovik.wordon.overlays.popups;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

import nl.zalnovik.wordon.overlays.OverlayData;
import nl.zalnovik.wordon.overlays.PopupData;

public final class WordalyzerActivatePopup extends PopupData {
    public final Function0 acceptCallback;
    public final Function0 declineCallback;
    public final String button;
    public final String description;
    public final boolean isTournamentGame;
    public final String title;

    public WordalyzerActivatePopup(Fragment fragment, String title, String description, String button, boolean isTournamentGame, Function0 acceptCallback) {
        // Leaves declineCallback null, so a decline click dismisses with a null callback.
        this(fragment, title, description, button, isTournamentGame, acceptCallback, null);
    }

    @Override
    public final OverlayData.OverlayView createView(final FragmentActivity activity) {
        return new WelcomePopup.WelcomePopupView(this, activity);
    }

    public WordalyzerActivatePopup(Fragment fragment, String title, String description, String button, boolean isTournamentGame, Function0 acceptCallback, Function0 declineCallback) {
        super(fragment);
        // This check runs after super(fragment), so a null fragment reaches PopupData's
        // constructor before the exception is thrown here.
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.title = title;
        this.description = description;
        this.button = button;
        this.isTournamentGame = isTournamentGame;
        this.acceptCallback = acceptCallback;
        this.declineCallback = declineCallback;
    }
}
