package nl.zalnovik.wordon.overlays.popups;

import android.view.View;

import kotlin.jvm.functions.Function0;

import nl.zalnovik.wordon.net.RequestWrapper;
import nl.zalnovik.wordon.overlays.OverlayData;

/**
 * The age question's answers in the welcome popup's age restriction view. Kind 0 (over 13) sends
 * 13, kind 1 (under 13) sends 1; both then dismiss the view and run the popup's callback.
 */
public final class AgeRestrictionPopup$AgeRestrictionPopupView$$ExternalSyntheticLambda0 implements View.OnClickListener {
    private final OverlayData.OverlayView theView;
    private final WelcomePopup thePopup;
    private final int theKind;

    public AgeRestrictionPopup$AgeRestrictionPopupView$$ExternalSyntheticLambda0(OverlayData.OverlayView view, WelcomePopup popup, int kind) {
        this.theView = view;
        this.thePopup = popup;
        this.theKind = kind;
    }

    @Override
    public final void onClick(View view) {
        RequestWrapper.verifyAge(theKind == 0 ? 13 : 1);
        theView.dismiss((Function0) thePopup.getStartPlayingCallback());
    }
}
