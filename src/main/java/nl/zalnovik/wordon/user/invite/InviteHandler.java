/*
 * Keeps the player's game and tournament invites and turns them into popups and server requests.
 * The list is filled from saved JSON in the constructor or built from server events by
 * createInviteMessageFromServerJson. showInvites, showInvite and handle choose a popup for each
 * invite, and the answers go to answerGameInvite or answerTournamentInvite, which post accept or
 * decline requests through the shared RemoteUser. Each of those answer methods can re-run itself
 * with dictionary checking off once the player settles a dictionary mismatch. A separate invite
 * link, stored by handleDynamicLink, is handed out once by getInviteLink after login.
 */
package nl.zalnovik.wordon.user.invite;

import air.com.flaregames.wordon.R;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.a$$ExternalSyntheticLambda6;
import unnamed.LoginManager$$ExternalSyntheticLambda1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import kotlin.Pair;
import nl.zalnovik.wordon.broadcasters.LocalBroadcast;
import kotlin.collections.MapsKt;

import nl.zalnovik.wordon.AppParams;
import nl.zalnovik.wordon.game.HintManager;
import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.interfaces.ICallbackResult;
import nl.zalnovik.wordon.net.RequestWrapper$$ExternalSyntheticLambda6;
import nl.zalnovik.wordon.net.commData.Request;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;
import nl.zalnovik.wordon.notifications.NotificationManager;
import nl.zalnovik.wordon.overlays.OverlayAction;
import nl.zalnovik.wordon.overlays.popups.AlertPopup;
import nl.zalnovik.wordon.overlays.popups.GameInvitePopup;
import nl.zalnovik.wordon.social.FriendService;
import nl.zalnovik.wordon.social.Social;
import nl.zalnovik.wordon.ui.fragments.ScreenFragment;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.RemoteUserLambda0;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;
import nl.zalnovik.wordon.user.authenticators.Authenticator;
import nl.zalnovik.wordon.user.messages.BaseInviteMessage;
import nl.zalnovik.wordon.user.messages.GameInviteMessage;
import nl.zalnovik.wordon.user.messages.TournamentInviteMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InviteHandler {

    /**
     * Starts true, so showInvites does nothing unless forced until this flag is set false
     * elsewhere.
     */
    public boolean theDidShowInvites = true;

    /**
     * Holds both received and sent invites, as BaseInviteMessage objects, in the order they were
     * added.
     */
    public @NonNull ArrayList theInvites = new ArrayList();
    /**
     * Set by handleDynamicLink and cleared by the first getInviteLink call made while an
     * authenticator exists.
     */
    public @Nullable HintManager theInviteLink;
    /**
     * Only set by the JSON constructor, and only when the saved object has a "hash" key.
     */
    public @Nullable String theInviteHash;

    public static enum InviteType {
        Unknown,
        Random,
        Player,
        Tournament
    }

    public InviteHandler() { }

    /**
     * Returns the stored link at most once. Without an authenticator it returns null and keeps the
     * link for a later call. Once signed in, the link is cleared even when it is rejected. It is
     * returned only when its theBestWordAsString is "game" and its theListener differs from the
     * current user's id, so a player's own link is dropped.
     */
    public @Nullable HintManager getInviteLink() {
        HintManager invite = theInviteLink;

        if ((Authenticator) User.getInstance().theAuthenticator == null) {
            return null;
        }

        theInviteLink = null;
        if (invite != null &&
                ((String) invite.theBestWordAsString).equals("game") &&
                !((String) invite.theListener).equals(((UserInfo) User.getInstance().theUserInfo).theUserId)) {
            return invite;
        }

        return null;
    }

    /** Keeps the invite link that opened the app, for getInviteLink; a lookup without a link changes nothing. */
    public void handleDynamicLink(@Nullable PendingDynamicLinkData data) {
        Uri link = data != null ? data.getLink() : null;
        if (link != null) theInviteLink = new HintManager(link);
    }

    /**
     * Builds an invite from a server event. A "c" of 1 means tournament, and any other value or a
     * missing key means game. "t" is read as seconds and stored as milliseconds: 1.5 becomes 1500.
     * Missing keys fall back to the org.json opt defaults ("" for strings, 0 for ints, NaN for
     * doubles).
     */
    public static @NonNull BaseInviteMessage createInviteMessageFromServerJson(@NonNull JSONObject event) {
        boolean isTournament = event.optInt("c", 0) == 1;
        if (isTournament) {
            JSONObject tournament = event.optJSONObject("u");
            // A missing "u" object becomes empty, so the tournament id, name and "b" fall back to
            // "" and 0 instead of failing.
            if (tournament == null) {
                tournament = new JSONObject();
            }

            return new TournamentInviteMessage(
                    (long) (event.optDouble("t") * 1000),
                    event.optString("id"),
                    event.optString("n"),
                    tournament.optString("id"),
                    tournament.optString("n"),
                    tournament.optInt("b"),
                    WordList.DictionaryId.fromString(event.optString("d"))
            );
        } else {
            // The last argument is true only when "type" is 0, which includes a missing "type"
            // key.
            return new GameInviteMessage(
                    (long)(event.optDouble("t") * 1000),
                    event.optString("id"),
                    event.optString("n"),
                    event.optInt("b"),
                    WordList.DictionaryId.fromString(event.optString("d")),
                    event.optInt("ts"),
                    event.optInt("type") == 0
            );
        }
    }

    /**
     * Pass force to show invites again after they have already been shown once.
     */
    public void showInvites(@NonNull ScreenFragment theFragment, boolean force) {
        if (theDidShowInvites && !force) {
            return;
        }

        // The copy is a fresh filtered list, so removing from it leaves theInvites untouched.
        // Iterating from the end handles the newest received invite first: with three invites,
        // indexes 2, 1 and 0 are handled in that order.
        ArrayList incomingInvites = new ArrayList(getReceivedInvitesList());
        for (int i = incomingInvites.size() - 1; i >= 0; i--) {
            handle(theFragment, (BaseInviteMessage)incomingInvites.remove(i));
        }

        theDidShowInvites = true;
    }

    /**
     * Picks the first received invite from senderId. If senderId is null or nothing matches,
     * handle gets null and shows nothing.
     */
    public void showInvite(@NonNull ScreenFragment theFragment, @Nullable String senderId) {
        BaseInviteMessage found = null;
        if (senderId != null) {
            for (BaseInviteMessage invite : (ArrayList<BaseInviteMessage>) theInvites) {
                if (invite.isIncoming() && invite.theSenderId.equals(senderId)) {
                    found = invite;
                    break;
                }
            }
        }

        handle(theFragment, found);
    }

    /**
     * Dispatches on the invite's runtime class. Null or any other subclass falls through both
     * instanceof tests and does nothing.
     */
    public void handle(@NonNull ScreenFragment fragment, @Nullable BaseInviteMessage invite) {
        BaseInviteMessage msg = invite;
        if (msg instanceof GameInviteMessage) {
            final GameInviteMessage gameInvite = (GameInviteMessage) msg;

            // A received game invite opens the answer popup. A sent one starts the cancel flow,
            // which depends on the "invite_allow_cancel_time" app parameter and does nothing when
            // that parameter is absent.
            if (invite.isIncoming()) {
                new GameInvitePopup(fragment, gameInvite, new LoginManager$$ExternalSyntheticLambda1(this, fragment, gameInvite, null)).show();
            } else {
                // This callback ignores its result, so the popups below end quietly.
                ICallbackResult resultCallback = result -> { };

                Integer timeDelay = (Integer)AppParams.getInstance().get("invite_allow_cancel_time");
                if (timeDelay != null) {
                    long now = System.currentTimeMillis() / 1000;
                    // Both sides are in seconds: a theTimestamp of 1,000,000,000 ms with a delay
                    // of 86,400 gives 1,086,400, the earliest moment the sender may withdraw.
                    long inviteTime = (gameInvite.theTimestamp / 1000) + timeDelay;
                    String opponentName = gameInvite.theSenderName;
                    // Once the delay has passed, the sender may remove the invite, which posts
                    // game/declineInvite with the opponent's id. Before that, the popup only
                    // reports how long to wait.
                    if (now > inviteTime) {
                        List actions = Arrays.asList(new OverlayAction(fragment.getString(R.string.button_remove), (Boolean)true, () -> {
                            fragment.presentLoader(null);
                            RemoteUserLambda0 declineCallback = new RemoteUserLambda0(18, fragment, resultCallback);
                            ((RemoteUser) User.getInstance().theRemoteUser).sendRequest(
                                    new Request(MapsKt.hashMapOf(new Pair("id", gameInvite.theSenderId)), "game/declineInvite"),
                                    new a$$ExternalSyntheticLambda6(gameInvite, fragment, declineCallback, 14));
                            return null;
                        }), new OverlayAction(fragment.getString(R.string.button_no_thanks), (Boolean)true, () -> {
                            resultCallback.invoke(Boolean.FALSE);
                            return null;
                        }));
                        new AlertPopup(fragment, fragment.getString(R.string.game_invite_cancel_proceed_title), fragment.getString(R.string.game_invite_cancel_proceed_message, opponentName), actions, false, false).show();
                    } else {
                        // Rounds the remaining wait up to whole hours: 5,400 seconds left gives
                        // 1.5, which becomes 2.
                        int waitHours = (int)Math.ceil((double)((inviteTime - now) / 3600.0F));
                        AlertPopup.withSingleButton(fragment, fragment.getString(R.string.game_invite_cancel_wait_title), fragment.getString(R.string.game_invite_cancel_wait_message, opponentName, waitHours), fragment.getString(R.string.button_okay), false, () -> {
                            if (resultCallback != null) {
                                resultCallback.invoke(Boolean.FALSE);
                            }

                            return null;
                        }).show();
                    }
                }
            }
        } else if (msg instanceof TournamentInviteMessage) {
            final TournamentInviteMessage tournamentInvite = (TournamentInviteMessage) msg;

            // Tournament invites always get the answer popup, whatever their direction. A vote of
            // 0 accepts, 1 declines, and any other value closes without a request. Both answers
            // check the dictionary first.
            new GameInvitePopup(fragment, tournamentInvite, tmp -> {
                Integer vote = (Integer)tmp;
                if (vote.intValue() == 0) {
                    this.answerTournamentInvite(fragment, tournamentInvite, true, true, null);
                } else if (vote.intValue() == 1) {
                    this.answerTournamentInvite(fragment, tournamentInvite, false, true, null);
                }
                return null;
            }).show();
        }
    }

    /**
     * Matches by identity, not equals, so only that exact object is removed. The broadcast is sent
     * only when something was removed.
     */
    public final void removeInvite(@NonNull BaseInviteMessage msg) {
        for (BaseInviteMessage invite : (ArrayList<BaseInviteMessage>) theInvites) {
            if (msg == invite) {
                theInvites.remove(invite);
                LocalBroadcast.sendBroadcast("WordOnInvitesUpdatedNotification");
                // Leaving the loop right after the removal means the for-each never advances over
                // the changed list, which would throw ConcurrentModificationException.
                break;
            }
        }
    }

    /**
     * Takes one of three paths. An age-restricted player accepting a non-friend gets a refusal
     * popup. Accepting with validation on and a dictionary other than the last one used shows a
     * choice popup. Otherwise the request is sent.
     */
    public final void answerGameInvite(@NonNull ScreenFragment fragment, @NonNull GameInviteMessage invite, final boolean accept, Integer theirPreference, int ourPreference, final boolean validateDictionary, @Nullable final IRequestCallback callback) {
        if (((UserInfo) User.getInstance().theUserInfo).hasAgeRestriction() && accept && !((FriendService) Social.getInstance().theFriends).contains(invite.theSenderId)) {
            AlertPopup.withSingleButton(fragment, fragment.getString(R.string.popup_invite_friends_only_title), fragment.getString(R.string.popup_invite_friends_only_message), fragment.getString(R.string.button_okay), false, null).show();
            if (callback != null) {
                // A failure Response is built locally so that callers waiting on the callback
                // still get an answer when no request is sent.
                callback.onResponse(new Response(":("));
            }
            return;
        }
        // The enum values are compared by reference. The popup's buttons call this method again
        // with validateDictionary false, so the question is asked once. "Yeah" accepts anyway and
        // "No thanks" turns the answer into a decline.
        if (accept && validateDictionary && invite.theDictionaryId != ((UserInfo) User.getInstance().theUserInfo).theLastDictionaryId) {
            List actions = Arrays.asList(new OverlayAction(fragment.getString(R.string.button_yeah), (Boolean)true, () -> {
                this.answerGameInvite(fragment, invite, true, theirPreference, ourPreference, false, callback);
                return null;
            }), new OverlayAction(fragment.getString(R.string.button_no_thanks), (Boolean)true, () -> {
                this.answerGameInvite(fragment, invite, false, theirPreference, ourPreference, false, callback);
                return null;
            }));
            new AlertPopup(fragment, fragment.getString(R.string.popup_invite_dictionary_mismatch_title), fragment.getString(R.string.popup_invite_dictionary_mismatch_message, invite.theDictionaryId.getDescription(), ((UserInfo) User.getInstance().theUserInfo).theLastDictionaryId.getDescription()), actions, true, false).show();
        } else {
            fragment.presentLoader(null);
            // theirPreference must not be null on this path, because it is unboxed here.
            int theirPreferenceValue = theirPreference;
            // Runs when the server answers. It always removes the loader and calls the caller's
            // callback last, after any popup or notification prompt.
            IRequestCallback responseCallback = (Response response) -> {
                fragment.removeLoader();

                if (response.isSuccess()) {
                    if (accept) {
                        NotificationManager notificationManager = NotificationManager.getInstance();
                        // After a successful accept, the notification pre-permission flow starts
                        // if the player has not seen it before.
                        if (!notificationManager.theHasSeenPrePermission) {
                            notificationManager.activate(fragment, fragment.getRequestPermissionLauncher(), true, null);
                        }
                    }
                } else {
                    // Each server error code maps to a popup. 8 reports the player's own game
                    // limit, using "max_games" with a fallback of 0. 9 names the opponent as the
                    // one at their limit. 10, 250 and 999 ask the player to try again. Any other
                    // code shows the critical error naming the sender.
                    switch (response.theErrorCode) {
                        case 8:
                            AlertPopup.withSingleButton(fragment, fragment.getString(R.string.popup_invite_your_max_title), fragment.getString(R.string.popup_invite_your_max_message, AppParams.getInstance().get(0, "max_games")), fragment.getString(R.string.button_okay), false, null).show();
                            break;
                        case 9:
                            AlertPopup.withSingleButton(fragment, fragment.getString(R.string.popup_invite_opponent_max_title), fragment.getString(R.string.popup_invite_opponent_max_message, invite.theSenderName), fragment.getString(R.string.button_okay), false, null).show();
                            break;
                        case 10:
                        case 250:
                        case 999:
                            AlertPopup.withSingleButton(fragment, fragment.getString(R.string.popup_invite_try_again_title), fragment.getString(R.string.popup_invite_try_again_message), fragment.getString(R.string.button_okay), false, null).show();
                            break;
                        default:
                            AlertPopup.withSingleButton(fragment, fragment.getString(R.string.popup_invite_critical_error_title), fragment.getString(R.string.popup_invite_critical_error_message, invite.theSenderName), fragment.getString(R.string.button_okay), false, null).show();
                            break;
                    }
                }

                if (callback != null) {
                    callback.onResponse(response);
                }
            };
            // Accept and decline send the same parameters: the sender id and the two preferences,
            // under "t" and "cs".
            String path = accept ? "game/acceptInvite" : "game/declineInvite";
            HashMap params = MapsKt.hashMapOf(
                    new Pair("id", invite.theSenderId),
                    new Pair("t", Integer.valueOf(theirPreferenceValue)),
                    new Pair("cs", Integer.valueOf(ourPreference)));
            ((RemoteUser) User.getInstance().theRemoteUser).sendRequest(new Request(params, path),
                    new RequestWrapper$$ExternalSyntheticLambda6(invite, accept, ourPreference, fragment, responseCallback));
        }
    }

    /**
     * Follows the same checks as answerGameInvite in an if/else-if chain, so the age refusal needs
     * no early return. Requests are keyed by the tournament id under "o" rather than by the
     * sender.
     */
    public final void answerTournamentInvite(@NonNull final ScreenFragment fragment, @NonNull final TournamentInviteMessage invite, final boolean accept, final boolean validateDictionary, @Nullable final IRequestCallback callback) {
        if (((UserInfo) User.getInstance().theUserInfo).hasAgeRestriction() && accept && !((FriendService) Social.getInstance().theFriends).contains(invite.theSenderId)) {
            AlertPopup.withSingleButton(fragment, fragment.getString(R.string.popup_invite_friends_only_title), fragment.getString(R.string.popup_invite_friends_only_message), fragment.getString(R.string.button_okay), false, null).show();
            if (callback != null) {
                callback.onResponse(new Response(":("));
            }

        } else if (!accept || !validateDictionary || invite.theDictionaryId == ((UserInfo) User.getInstance().theUserInfo).theLastDictionaryId) {
            fragment.presentLoader(null);
            RemoteUserLambda0 responseCallback = new RemoteUserLambda0(17, fragment, callback);
            String path = accept ? "game/acceptTournamentInvite" : "game/declineTournamentInvite";
            ((RemoteUser) User.getInstance().theRemoteUser).sendRequest(
                    new Request(MapsKt.hashMapOf(new Pair("o", invite.theTournamentId)), path),
                    new a$$ExternalSyntheticLambda6(invite, fragment, responseCallback, 11));
        } else {
            // The mismatch popup calls this method again with validation off. "Yeah" accepts and
            // "No thanks" declines.
            List actions = Arrays.asList(new OverlayAction(fragment.getString(R.string.button_yeah), (Boolean)true, () -> {
                this.answerTournamentInvite(fragment, invite, true, false, callback);
                return null;
            }), new OverlayAction(fragment.getString(R.string.button_no_thanks), (Boolean)true, () -> {
                this.answerTournamentInvite(fragment, invite, false, false, callback);
                return null;
            }));
            (new AlertPopup(fragment, fragment.getString(R.string.popup_invite_dictionary_mismatch_title), fragment.getString(R.string.popup_invite_dictionary_mismatch_message, invite.theDictionaryId.getDescription(), ((UserInfo) User.getInstance().theUserInfo).theLastDictionaryId.getDescription()), actions, true, false)).show();
        }
    }

    /** Every invite held: received and sent. */
    public final @NonNull ArrayList getAllInvitesList() {
        return theInvites;
    }

    /**
     * Returns a new list on each call, so changing it does not change theInvites. The incoming
     * invites keep their stored order.
     */
    public final @NonNull ArrayList getReceivedInvitesList() {
        ArrayList result = new ArrayList();
        for (int i = 0; i < theInvites.size(); i++) {
            BaseInviteMessage invite = (BaseInviteMessage) theInvites.get(i);

            if (invite.isIncoming()) {
                result.add(invite);
            }
        }
        return result;
    }

    /**
     * Restores invites from saved JSON. Invites are read only when "hash" is present. Each array
     * entry is itself a JSON string, and it is parsed as a tournament invite when it has "tid" and
     * as a game invite otherwise.
     */
    public InviteHandler(@NonNull JSONObject jsonObject) {
        try {
            if (jsonObject.has("hash")) {
                theInviteHash = jsonObject.getString("hash");

                if (jsonObject.has("invites")) {
                    JSONArray invites = jsonObject.getJSONArray("invites");
                    invites.length();

                    for (int i = 0; i < invites.length(); i++) {
                        String serialized = invites.getString(i);
                        BaseInviteMessage invite;
                        try {
                            JSONObject inviteJson = new JSONObject(serialized);
                            invite = inviteJson.has("tid") ? TournamentInviteMessage.unserialize(inviteJson)
                                    : GameInviteMessage.unserialize(inviteJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            invite = null;
                        }
                        if (invite != null) theInvites.add(invite);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
