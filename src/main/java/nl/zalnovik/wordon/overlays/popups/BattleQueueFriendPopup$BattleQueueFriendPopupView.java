/*
 * Drives the waiting popup for a battle against one chosen friend, on top of the shared queue view
 * that supplies the labels, the cancel button and the abort and start flow. On create it registers
 * itself as the friend service's battle listener and subscribes to friend status broadcasts. On
 * stop it unsubscribes before the base class cancels any wait still pending. onInitialized either
 * withdraws an invite this user already sent to the friend or sends a new "invite/battle" request,
 * and the status receiver runs it again when a friend marked offline is reported online. Declines,
 * cancels and aborts all end in abort, which drops the invite and the listener.
 */
package nl.zalnovik.wordon.overlays.popups;

import air.com.flaregames.wordon.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import nl.zalnovik.wordon.social.FriendBattleInvite;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import nl.zalnovik.wordon.broadcasters.LocalBroadcast;

import nl.zalnovik.wordon.AppStats;
import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.game.tile.TilesetManager;
import nl.zalnovik.wordon.net.RequestWrapper$$ExternalSyntheticLambda4;
import nl.zalnovik.wordon.net.commData.Request;
import nl.zalnovik.wordon.social.FriendBattleInvite$Direction;
import nl.zalnovik.wordon.social.FriendService;
import nl.zalnovik.wordon.social.FriendService$InviteCallback;
import nl.zalnovik.wordon.social.FriendService$IFriendBattleDelegate;
import nl.zalnovik.wordon.social.FriendService$PlayerConnectionStatus;
import nl.zalnovik.wordon.social.Social;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;

import unnamed.Util$$ExternalSyntheticLambda1;

import unnamed.FriendsFragment$$ExternalSyntheticLambda2;
import unnamed.FriendsFragment$$ExternalSyntheticOutline0;

public final class BattleQueueFriendPopup$BattleQueueFriendPopupView extends BattleQueuePopup$BattleQueuePopupView implements FriendService$IFriendBattleDelegate {
    public final BattleQueueFriendPopup friendPopup;
    /**
     * Kept in a field so that onStop unregisters the same receiver instance that onCreate
     * registered.
     */
    public final BroadcastReceiver onFriendStatusUpdate;

    public BattleQueueFriendPopup$BattleQueueFriendPopupView(BattleQueueFriendPopup battleQueueFriendPopup, FragmentActivity fragmentActivity) {
        super(battleQueueFriendPopup, fragmentActivity);
        this.friendPopup = battleQueueFriendPopup;
        // Retries the invite once an offline friend comes back online
        this.onFriendStatusUpdate = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                BattleQueueFriendPopup popup = BattleQueueFriendPopup$BattleQueueFriendPopupView.this.friendPopup;
                // The retry runs only while the popup's offline flag is set and the friend service
                // now reports this friend Online. onInitialized clears the flag, so later
                // broadcasts do not resend the invite unless the flag is set again.
                if (popup.friendIsOffline && ((FriendService) Social.getInstance().theFriends).getPlayerConnectionStatus(popup.friendId) == FriendService$PlayerConnectionStatus.Online) {
                    onInitialized();
                }
            }
        };
    }

    @Override
    public final void abort(String title, String message, boolean z) {
        ((FriendService) Social.getInstance().theFriends).removeBattleInvite(this.friendPopup.friendId, null);
        ((FriendService) Social.getInstance().theFriends).friendBattleListener = null;
        super.abort(title, message, z);
    }

    @Override
    public final void battleWillStart() {
        AppStats.getInstance().logFirebaseEvent("battle_game_start_friend", null, null);
        super.battleWillStart();
    }

    @Override
    public final void friendDidAcceptBattleInvite() {
    }

    @Override
    public final void friendDidDeclineBattleInvite() {
        // A decline closes the popup through abort with the friend's name in the message, and that
        // path also withdraws the invite.
        abort(getContext().getString(R.string.popup_battle_invite_declined_title), getContext().getString(R.string.popup_battle_invite_declined_message, this.friendPopup.friendDisplayName), false);
    }

    @Override
    public final void initialize() {
        // The friend-specific text is written before super.initialize, so the label already names
        // the friend when the base flow continues.
        getTheContentLabel().setText(getContext().getString(R.string.popup_battle_with_friend_message, this.friendPopup.friendDisplayName));
        super.initialize();
    }

    @Override
    public final void onCancelTap() {
        // Once the battle has started, a cancel is ignored so the running game is not torn down.
        if (this.theBattleDidStart) {
            return;
        }
        // Clearing the waiting flag first keeps the base onStop from calling onCancelTap a second
        // time while this popup closes, and disabling the button blocks repeated taps.
        theIsWaitingFlag = false;
        getTheCancelButton().setEnabled(false);
        abort(null, null, false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The base onCreate inflates the layout and assigns the labels and button; the getters
        // used below throw UninitializedPropertyAccessException if they are called before it.
        super.onCreate(bundle);
        ((FriendService) Social.getInstance().theFriends).friendBattleListener = this;
        // 8 is View.GONE: the friend flow shows no estimated wait, so the info line is removed
        // from the layout.
        getTheInfoLabel().setVisibility(8);
        getTheCancelButton().setText(R.string.button_cancel);
        // The receiver stays registered until onStop.
        LocalBroadcast.registerReceiver(this.onFriendStatusUpdate, new String[]{"WordOnFriendStatusUpdate"});
    }

    @Override
    public final void onInitialized() {
        BattleQueueFriendPopup battleQueueFriendPopup = this.friendPopup;
        // The flag is cleared before any request is sent, so a status broadcast that arrives in
        // the meantime does not start a second attempt.
        battleQueueFriendPopup.friendIsOffline = false;
        getTheContentLabel().setText(getContext().getString(R.string.popup_battle_with_friend_message, battleQueueFriendPopup.friendDisplayName));
        FriendService friendService = (FriendService) Social.getInstance().theFriends;
        String friendId = battleQueueFriendPopup.friendId;
        FriendBattleInvite pendingBattleInvite = friendService.getPendingBattleInvite(friendId);
        // Only an invite in the Sent direction is withdrawn here; no invite, or one received from
        // the friend, leads to a new invite being sent.
        if (pendingBattleInvite != null && (FriendBattleInvite$Direction) pendingBattleInvite.direction == FriendBattleInvite$Direction.Sent) {
            // Withdraw the invite that was already sent to this friend
            Util$$ExternalSyntheticLambda1 removeCallback = new Util$$ExternalSyntheticLambda1(this, 3);
            Intrinsics.checkNotNullParameter(friendId, "userId");
            ((FriendService) Social.getInstance().theFriends).removeBattleInvite(friendId, new RequestWrapper$$ExternalSyntheticLambda4(this, removeCallback, 3));
        } else {
            // Send a new battle invite with the current dictionary and tileset
            FriendsFragment$$ExternalSyntheticLambda2 inviteCallback = new FriendsFragment$$ExternalSyntheticLambda2(26, this, this.friendPopup);
            Intrinsics.checkNotNullParameter(friendId, "aUserId");
            FriendService inviteService = (FriendService) Social.getInstance().theFriends;
            RequestWrapper$$ExternalSyntheticLambda4 requestCallback = new RequestWrapper$$ExternalSyntheticLambda4(this, inviteCallback, 1);
            inviteService.getClass();
            // The invite carries the user's default tileset and last used dictionary, read at the
            // moment of sending.
            int tilesetId = TilesetManager.getInstance().defaultTileStyle.tilesetId;
            WordList.DictionaryId dictionaryId = ((UserInfo) User.getInstance().theUserInfo).theLastDictionaryId;
            HashMap params = FriendsFragment$$ExternalSyntheticOutline0.m_7("id", friendId);
            // The dictionary goes under d and the tileset under ts, the same keys the random queue
            // request uses.
            params.put("d", dictionaryId.theDictionaryId);
            params.put("ts", tilesetId);
            // The invite callback receives the same friend id, dictionary and tileset that were
            // sent, plus the chained callback for this view.
            inviteService.sendRequest(new Request(params, "invite/battle"), new FriendService$InviteCallback(inviteService, friendId, dictionaryId, tilesetId, requestCallback));
        }
    }

    @Override
    public final void onStop() {
        // Unregistering before super.onStop means no status broadcast can restart the invite while
        // the base class cancels a pending wait.
        LocalBroadcast.unregisterReceiver(this.onFriendStatusUpdate);
        super.onStop();
    }
}
