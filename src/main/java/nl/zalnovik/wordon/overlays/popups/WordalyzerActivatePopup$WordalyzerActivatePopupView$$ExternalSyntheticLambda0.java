/*
 * Handles a click on a wordalyzer popup button by dismissing the popup view with one of the
 * popup's two callbacks. The callback is chosen by the classId fixed at construction.
 */
package nl.zalnovik.wordon.overlays.popups;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import nl.zalnovik.wordon.overlays.OverlayData;

/**
 * Click listener for the wordalyzer popup buttons: classId 0 accepts, any other value declines.
 */
public final class WordalyzerActivatePopup$WordalyzerActivatePopupView$$ExternalSyntheticLambda0 implements View.OnClickListener {
    public final int classId;
    public final WelcomePopup.WelcomePopupView popupView;
    public final WordalyzerActivatePopup popup;

    public WordalyzerActivatePopup$WordalyzerActivatePopupView$$ExternalSyntheticLambda0(WelcomePopup.WelcomePopupView popupView, WordalyzerActivatePopup popup, int classId) {
        this.classId = classId;
        this.popupView = popupView;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        int i = this.classId;
        WordalyzerActivatePopup popup = this.popup;
        OverlayData.OverlayView overlayView = this.popupView;
        switch (i) {
            case 0:
                // Kotlin parameter checks: a null view or popup throws before dismiss is reached.
                Intrinsics.checkNotNullParameter(overlayView, "this$0");
                Intrinsics.checkNotNullParameter(popup, "this$1");
                // The callback is handed to dismiss instead of being called here, so dismiss
                // decides when it runs.
                overlayView.dismiss(popup.acceptCallback);
                return;
            default:
                Intrinsics.checkNotNullParameter(overlayView, "this$0");
                Intrinsics.checkNotNullParameter(popup, "this$1");
                // For a popup built without a decline callback, null is passed here.
                overlayView.dismiss(popup.declineCallback);
                return;
        }
    }
}
