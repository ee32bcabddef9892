package nl.zalnovik.wordon.overlays.popups;

import android.view.View;

import nl.zalnovik.wordon.overlays.OverlayData;
import nl.zalnovik.wordon.user.invite.TournamentInviteCallback;

/**
 * A tournament invite's buttons in the invite popup. Kind 0 (close) answers 2, decide later; kind 1
 * (decline) answers 1; kind 2 (accept) answers 0. The callback hears the answer before the view is
 * dismissed.
 */
public final class TournamentInvitePopup$TournamentInvitePopupView$$ExternalSyntheticLambda0 implements View.OnClickListener {
    private final GameInvitePopup thePopup;
    private final OverlayData.OverlayView theView;
    private final int theKind;

    public TournamentInvitePopup$TournamentInvitePopupView$$ExternalSyntheticLambda0(GameInvitePopup popup, OverlayData.OverlayView view, int kind) {
        this.thePopup = popup;
        this.theView = view;
        this.theKind = kind;
    }

    @Override
    public final void onClick(View view) {
        ((TournamentInviteCallback) thePopup.getCallback()).invoke(2 - theKind);
        theView.dismiss();
    }
}
