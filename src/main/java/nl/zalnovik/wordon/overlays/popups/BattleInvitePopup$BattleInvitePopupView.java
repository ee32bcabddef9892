/*
 * Shows a received friend battle invite as a popup where the player can accept or decline it.
 * onCreate inflates the layout, checks every required child view, builds the binding, fills in the
 * opponent name, both avatars and the dictionary from the owner's invite, and registers this view
 * as FriendService's friend battle listener. Accept disables its own button, sets
 * theHasAcceptedFlag and calls initialize(). onInitialized sends the accept request or, when no
 * received invite is pending, passes a locally built response to the same handler. Decline and a
 * friend's decline both go through abort, which drops the pending invite before the base abort
 * runs.
 */
package nl.zalnovik.wordon.overlays.popups;

import air.com.flaregames.wordon.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import nl.zalnovik.wordon.social.FriendBattleInvite;

import java.util.HashMap;
import java.util.Locale;

import nl.zalnovik.wordon.AppStats;
import nl.zalnovik.wordon.avatar.Avatar;
import nl.zalnovik.wordon.avatar.AvatarView;
import nl.zalnovik.wordon.databinding.PopupBattleInviteBinding;
import nl.zalnovik.wordon.game.Player;
import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.game.tile.TilesetManager;
import nl.zalnovik.wordon.net.RequestWrapper$$ExternalSyntheticLambda4;
import nl.zalnovik.wordon.net.commData.Request;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.social.FriendBattleInvite$Direction;
import nl.zalnovik.wordon.social.FriendService;
import nl.zalnovik.wordon.social.FriendService$RequestCallbackChain;
import nl.zalnovik.wordon.social.FriendService$IFriendBattleDelegate;
import nl.zalnovik.wordon.social.Social;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;

import unnamed.Util$$ExternalSyntheticLambda1;

import okio._UtilKt;

/**
 * Popup view for an incoming friend battle invite; it also takes FriendService battle events while
 * it is the registered listener.
 */
public final class BattleInvitePopup$BattleInvitePopupView extends BattleBasePopup$BattleBasePopupView implements FriendService$IFriendBattleDelegate {

    /**
     * Owning popup, kept so that the invite's userId and dictionaryId can be read in onCreate,
     * onInitialized and abort.
     */
    public final BattleInvitePopup popup;

    /**
     * Whether the invite has been accepted with the accept button.
     */
    public boolean theHasAcceptedFlag;

    /**
     * Creates a new OverlayView.
     *
     * @param owner    The object that handles and displays this overlay
     * @param activity The Activity context in which this overlay will be drawn
     */
    public BattleInvitePopup$BattleInvitePopupView(@NonNull BattleInvitePopup owner, @NonNull FragmentActivity activity) {
        // The owner is passed to the base view and also kept typed as BattleInvitePopup, so the
        // invite can be reached without a cast.
        super(owner,activity);

        // Save a reference to the BattleInvitePopup
        this.popup = owner;
    }

    /**
     * Every abort path (decline button, friend declining, failures reaching the base) first drops
     * the pending invite for this sender, keyed by invite.userId. A stale invite is never
     * kept.
     */
    @Override
    public final void abort(@Nullable String aTitle, @Nullable String aMessage, boolean shouldRematch) {

        // Remove the pending battle invite. Whatever happens we don't want to keep
        // this one around.
        ((FriendService)Social.getInstance().theFriends).removeBattleInvite(((String)(this.popup.invite.userId)), null);

        // Do normal aborting.
        super.abort(aTitle, aMessage, shouldRematch);
    }

    /**
     * Reports true only once the accept button has set the flag; the decline button sets it back
     * to false before aborting, so a declined invite never reports as looking for a player.
     */
    @Override
    public final boolean battleIsLookingForPlayer() {
        return theHasAcceptedFlag;
    }

    /**
     * Kill events are not handled here; closing goes through abort instead.
     */
    @Override
    public final void battleIsKilled() {
        // ignored
    }

    /**
     * Rematch requests are not handled, since this popup only answers a single invite.
     */
    @Override
    public final void battleWantsRematch() {
        // ignored
    }

    /**
     * The analytics event is logged before the base start logic runs, so the log entry is made on
     * every start that reaches this view.
     */
    @Override
    public final void battleWillStart() {

        // Store a record in Firebase showing a friend game has started
        AppStats.getInstance().logFirebaseEvent("battle_game_start_friend", null, null);

        // Call your parents.
        super.battleWillStart();
    }

    /**
     * Both buttons are disabled, so neither accept nor decline can fire again once this is called.
     */
    @Override
    public final void disableButtons() {
        this.getBinding_7().buttonAccept.setEnabled(false);
        this.getBinding_7().buttonDecline.setEnabled(false);
    }

    /**
     * Nothing is done here; on this side, acceptance is driven by the accept button and
     * onInitialized.
     */
    @Override
    public final void friendDidAcceptBattleInvite() {
        // ignored
    }

    /**
     * When the friend withdraws, the popup closes with the "expired" title and message and no
     * rematch. It calls this class's abort, so the pending invite is removed too.
     */
    @Override
    public final void friendDidDeclineBattleInvite() {
        this.abort(
            this.getContext().getString(R.string.popup_accept_battle_invite_expired_title),
            this.getContext().getString(R.string.popup_accept_battle_invite_expired_message),
            false
        );
    }

    /**
     * The layout is inflated without a parent, and then each required view is checked in a fixed
     * order before anything is bound.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {

        // Inflate the view and look up the required child views.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.popup_battle_invite, null, false);
        // missingId always holds the id being checked. Each successful lookup moves it on to the
        // next id, so when a lookup returns null, missingId names that first missing view for the
        // exception at the end.
        int missingId = R.id.avatar_other;
        AvatarView avatarOther = (AvatarView) _UtilKt.findChildViewById(R.id.avatar_other, view);
        if (avatarOther != null) {
            missingId = R.id.avatar_your;
            AvatarView avatarYour = (AvatarView) _UtilKt.findChildViewById(R.id.avatar_your, view);
            if (avatarYour != null) {
                missingId = R.id.button_accept;
                HBButton buttonAccept = (HBButton) _UtilKt.findChildViewById(R.id.button_accept, view);
                if (buttonAccept != null) {
                    missingId = R.id.button_decline;
                    HBButton buttonDecline = (HBButton) _UtilKt.findChildViewById(R.id.button_decline, view);
                    if (buttonDecline != null) {
                        missingId = R.id.container_dictionary;
                        // container_dictionary, content, popup_actions, popup_body, popup_divider,
                        // popup_header and textview_title are only checked for presence. They are
                        // not passed into the binding.
                        if ((ConstraintLayout) _UtilKt.findChildViewById(R.id.container_dictionary, view) != null) {
                            missingId = R.id.content;
                            if ((ConstraintLayout) _UtilKt.findChildViewById(R.id.content, view) != null) {
                                missingId = R.id.imageview_dictionary;
                                HBImageView imageviewDictionary = (HBImageView) _UtilKt.findChildViewById(R.id.imageview_dictionary, view);
                                if (imageviewDictionary != null) {
                                    missingId = R.id.popup_actions;
                                    if ((LinearLayout) _UtilKt.findChildViewById(R.id.popup_actions, view) != null) {
                                        missingId = R.id.popup_body;
                                        if ((RelativeLayout) _UtilKt.findChildViewById(R.id.popup_body, view) != null) {
                                            missingId = R.id.popup_divider;
                                            if ((AppCompatImageView) _UtilKt.findChildViewById(R.id.popup_divider, view) != null) {
                                                missingId = R.id.popup_header;
                                                if ((RelativeLayout) _UtilKt.findChildViewById(R.id.popup_header, view) != null) {
                                                    missingId = R.id.textview_dictionary;
                                                    HBTextView textviewDictionary = (HBTextView) _UtilKt.findChildViewById(R.id.textview_dictionary, view);
                                                    if (textviewDictionary != null) {
                                                        missingId = R.id.textview_message;
                                                        HBTextView textviewMessage = (HBTextView) _UtilKt.findChildViewById(R.id.textview_message, view);
                                                        if (textviewMessage != null) {
                                                            missingId = R.id.textview_title;
                                                            if ((HBTextView) _UtilKt.findChildViewById(R.id.textview_title, view) != null) {
                                                                missingId = R.id.textview_versus;
                                                                HBTextView textviewVersus = (HBTextView) _UtilKt.findChildViewById(R.id.textview_versus, view);
                                                                if (textviewVersus != null) {
                                                                    // This is reached only when all fifteen lookups
                                                                    // return a view. The root is cast to
                                                                    // ConstraintLayout and, with eight child views,
                                                                    // forms the binding.
                                                                    this.theBinding = new PopupBattleInviteBinding((ConstraintLayout) view,
                                                                            avatarOther, avatarYour, buttonAccept, buttonDecline,
                                                                            imageviewDictionary, textviewDictionary, textviewMessage,
                                                                            textviewVersus);

                                                                    // Call your parents.
                                                                    super.onCreate(savedInstanceState);

                                                                    // Get your user and friend info
                                                                    final UserInfo theUserInfo = (UserInfo) User.getInstance().theUserInfo;
                                                                    // The player may be null when FriendService has no
                                                                    // entry for this userId. The message below then gets
                                                                    // an empty name.
                                                                    final Player player = ((FriendService)Social.getInstance().theFriends).getPlayer(((String)(this.popup.invite.userId)));

                                                                    // Listen for button actions
                                                                    this.getBinding_7().buttonAccept.setOnClickListener(onButtonAccept);
                                                                    // The listeners are the field instances declared at
                                                                    // the bottom of this class, so they exist before
                                                                    // onCreate runs.
                                                                    this.getBinding_7().buttonDecline.setOnClickListener(onButtonDecline);

                                                                    // Adjust stuff to our measures
                                                                    this.getBinding_7().textviewVersus.setText(this.getContext().getString(R.string.game_overview_list_type_matches).toLowerCase(Locale.getDefault()));
                                                                    // The received-invite message is formatted with the
                                                                    // friend's display name, or with "" when no Player
                                                                    // was found.
                                                                    this.getBinding_7().textviewMessage.setText(this.getContext().getString(R.string.popup_battle_invite_received_message,
                                                                            player != null ? player.getDisplayName(getContext()) : ""));

                                                                    // Update your own avatar
                                                                    this.getBinding_7().avatarYour.update(new Avatar(theUserInfo.theUserId, false));

                                                                    // Update opponent avatar
                                                                    this.getBinding_7().avatarOther.update(new Avatar((String)(this.popup.invite.userId), false));

                                                                    // Set dictionary image and text
                                                                    this.getBinding_7().textviewDictionary.setText((((WordList.DictionaryId)this.popup.invite.dictionaryId)).getDescription());
                                                                    // invite.dictionaryId must hold a WordList.DictionaryId.
                                                                    // Any other type fails this cast.
                                                                    this.getBinding_7().imageviewDictionary.setImageResource((((WordList.DictionaryId)this.popup.invite.dictionaryId)).getIcon());

                                                                    // Listen to friend battle events
                                                                    ((FriendService)Social.getInstance().theFriends).friendBattleListener = this;
                                                                    // Returning here skips the exception, which is
                                                                    // thrown only if one of the lookups failed.
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The resource name of the first view not found, taken from missingId, is put in the
        // message, so a layout change that drops a view fails right away with its name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * The friend's pending invite is looked up again, not taken from popup.invite, so an invite
     * that was already removed is not accepted.
     */
    @Override
    public final void onInitialized() {

        // Accept the pending battle invite of this friend
        String friendId = (String) this.popup.invite.userId;
        // This callback is built from this view and handed to the response handler below. Both
        // requests and the local fallback use the same handler.
        Util$$ExternalSyntheticLambda1 acceptedCallback = new Util$$ExternalSyntheticLambda1(this, 2);
        // The FriendService instance is cast from the Social singleton and used both for the
        // lookup and for sending.
        FriendService theFriends = (FriendService) Social.getInstance().theFriends;
        // responseHandler receives the server response for the accept request, or the local
        // fallback response, so both outcomes go through one path.
        RequestWrapper$$ExternalSyntheticLambda4 responseHandler = new RequestWrapper$$ExternalSyntheticLambda4(this, acceptedCallback, 6);
        // The result is null when no invite from this friend is pending.
        FriendBattleInvite pendingBattleInvite = theFriends.getPendingBattleInvite(friendId);
        // Only an invite with direction Received may be accepted. A pending invite that this
        // player sent falls through to the else branch.
        if (pendingBattleInvite != null
                && (FriendBattleInvite$Direction) pendingBattleInvite.direction == FriendBattleInvite$Direction.Received) {
            // The local player's default tileset is sent as "ts", while "fts" carries the tileset
            // stored on the invite.
            int tilesetId = TilesetManager.getInstance().defaultTileStyle.tilesetId;
            // The request parameters are the friend id "f", the friend tileset "fts", the
            // dictionary id "d" and the own tileset "ts".
            HashMap map = new HashMap<>();
            map.put("f", (String) pendingBattleInvite.userId);
            map.put("fts", pendingBattleInvite.tilesetId);
            // The cast requires the pending invite's dictionaryId to be a WordList.DictionaryId,
            // as in onCreate.
            map.put("d", ((WordList.DictionaryId) pendingBattleInvite.dictionaryId).theDictionaryId);
            map.put("ts", tilesetId);
            // The request goes to "invite/acceptBattleInvite", and its reply is routed through a
            // FriendService callback chain that wraps responseHandler.
            theFriends.sendRequest(new Request(map, "invite/acceptBattleInvite"),
                    new FriendService$RequestCallbackChain(theFriends, responseHandler, 3));
        } else {
            // No received invite to accept
            responseHandler.onResponse(new Response(":(", Integer.valueOf(6), null));
        }
    }

    /**
     * Accepts the invite.
     */
    public final View.OnClickListener onButtonAccept = new View.OnClickListener() {
        // Only the accept button is disabled here; decline stays usable while the accept is in
        // progress.
        @Override
        public void onClick(View v) {

            // Disable
            BattleInvitePopup$BattleInvitePopupView.this.getBinding_7().buttonAccept.setEnabled(false);

            // Set the flag
            BattleInvitePopup$BattleInvitePopupView.this.theHasAcceptedFlag = true;

            // Invite
            BattleInvitePopup$BattleInvitePopupView.this.initialize();
        }
    };

    /**
     * Declines the invite.
     */
    public final View.OnClickListener onButtonDecline = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons are disabled first, so a second tap on either cannot trigger another
            // abort or accept.
            BattleInvitePopup$BattleInvitePopupView.this.disableButtons();
            // The flag is cleared before aborting, so battleIsLookingForPlayer returns false from
            // this point on.
            BattleInvitePopup$BattleInvitePopupView.this.theHasAcceptedFlag = false;
            // No title or message is given, and no rematch is asked for; abort still removes the
            // pending invite.
            BattleInvitePopup$BattleInvitePopupView.this.abort(null, null, false);
        }
    };
}
