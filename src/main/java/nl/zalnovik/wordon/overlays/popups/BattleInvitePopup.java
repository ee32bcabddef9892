/*
 * Holds the FriendBattleInvite a popup is shown for and creates the BattleInvitePopupView that
 * displays it; the view reads the invite through this object.
 */
package nl.zalnovik.wordon.overlays.popups;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import nl.zalnovik.wordon.social.FriendBattleInvite;

import kotlin.jvm.functions.Function0;

import nl.zalnovik.wordon.overlays.OverlayData;

public final class BattleInvitePopup extends BattleBasePopup {

    /**
     * The invite is read by the view for the sender id, the dictionary and the abort cleanup.
     */
    public final FriendBattleInvite invite;

    /**
     * Creates a new PopupData.
     */
    public BattleInvitePopup(@NonNull Fragment fragment, @NonNull FriendBattleInvite invite, @NonNull Function0 callback) {
        super(fragment, callback);
        this.invite = invite;
    }

    @Override
    @NonNull
    public final OverlayData.OverlayView createView(@NonNull FragmentActivity fragmentActivity) {
        // Each call returns a new view bound to this popup, so views share the same invite.
        return new BattleInvitePopup$BattleInvitePopupView(this, fragmentActivity);
    }
}
