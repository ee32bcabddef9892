/*
 * Holds the data for a friend battle popup (the friend's id, the display name and a mutable
 * offline flag that the view reads and resets) and creates that view.
 */
package nl.zalnovik.wordon.overlays.popups;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import nl.zalnovik.wordon.overlays.OverlayData;

public final class BattleQueueFriendPopup extends BattleQueuePopup {

    public final String friendDisplayName;
    public final String friendId;

    /**
     * While true, a status broadcast that reports this friend Online makes the view resend the
     * invite; onInitialized resets it to false.
     */
    public boolean friendIsOffline;

    public BattleQueueFriendPopup(Fragment fragment, String friendId, String friendDisplayName, Function0<Unit> callback) {
        super(fragment, callback);
        // Only the id is checked for null; the display name is just formatted into the message
        // texts.
        Intrinsics.checkNotNullParameter(friendId, "friendId");
        this.friendId = friendId;
        this.friendDisplayName = friendDisplayName;
    }

    @Override
    public final OverlayData.OverlayView createView(FragmentActivity fragmentActivity) {
        return new BattleQueueFriendPopup$BattleQueueFriendPopupView(this, fragmentActivity);
    }
}
