/*
 * Turns user actions from the game's screens and overlays into server requests, and applies each
 * reply to shared local state before the screen sees it. Most methods build a Request from a path
 * and a small parameter map and send it through the current user's remote user. Others delegate to
 * the friend list or the word list. A reply usually goes to a private on... handler, which updates
 * singletons such as User, OverviewDataManager, GameDataManager and the controller imported under
 * three aliases, mostly only on success, and then passes the response to handleRequestCallback.
 * That helper forwards the response only while the fragment is resumed or the overlay view is
 * visible, so a reply that arrives while the screen is paused or hidden is dropped but its local
 * updates still take effect. Methods that give the caller's callback straight to sendRequest skip
 * both the local updates and that check.
 */
package nl.zalnovik.wordon.net

import android.content.Context
import androidx.fragment.app.Fragment
import java.util.Locale
import nl.zalnovik.wordon.AppParams
import nl.zalnovik.wordon.AppStats
import nl.zalnovik.wordon.R
import nl.zalnovik.wordon.broadcasters.LocalBroadcast
import nl.zalnovik.wordon.game.ChallengeGameData
import nl.zalnovik.wordon.game.GameData
import nl.zalnovik.wordon.game.GameDataManager
import nl.zalnovik.wordon.game.LetterReference
import nl.zalnovik.wordon.game.TournamentGameData
import nl.zalnovik.wordon.game.VersusGameData
import nl.zalnovik.wordon.game.WordList
import nl.zalnovik.wordon.net.commData.Request
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.overlays.OverlayData
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.overview.ChallengeOverviewItemData
import nl.zalnovik.wordon.overview.OverviewDataManager
import nl.zalnovik.wordon.overview.TournamentOverviewItemData
import nl.zalnovik.wordon.quickmessage.QuickMessage
import nl.zalnovik.wordon.social.FriendRequest
import nl.zalnovik.wordon.social.Social
import nl.zalnovik.wordon.social.`Social$Platform`
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.authenticators.Authenticator
import nl.zalnovik.wordon.user.authenticators.EmailAuthenticator
import nl.zalnovik.wordon.user.authenticators.FacebookAuthenticator
import nl.zalnovik.wordon.user.authenticators.GuestAuthenticator
import nl.zalnovik.wordon.user.controllers.AppCommController as GameCommController
import nl.zalnovik.wordon.user.controllers.AppCommController as OverviewCommController
import nl.zalnovik.wordon.user.controllers.AppCommController as UserCommController
import nl.zalnovik.wordon.user.messages.GameInviteMessage
import nl.zalnovik.wordon.user.messages.TournamentInviteMessage
import nl.zalnovik.wordon.utils.Util

/**
 * Holds no fields of its own: all the state it reads or changes lives in other singletons, so
 * calls made from different screens share that state.
 */
object RequestWrapper {

    /**
     * Sends the confirmation token under "code"; onAccountConfirmDeletion sees the reply before
     * the caller does.
     */
    @JvmStatic
    fun accountConfirmDeletion(fragment: Fragment, requestToken: String, callback: IRequestCallback) {
        val request = Request("account/confirmDeletion", hashMapOf("code" to requestToken))

        User.getInstance().getRemoteUser().sendRequest(request,
                { onAccountConfirmDeletion(fragment, callback, it) })
    }

    /**
     * The local user is reset only on success, and before the callback runs, so a screen reacting
     * to the response already sees the reset user; on failure the user is left as it was.
     */
    fun onAccountConfirmDeletion(fragment: Fragment, callback: IRequestCallback, response: Response) {
        if (response.isSuccess()) {
            User.getInstance().reset()
        }

        handleRequestCallback(fragment, callback, response)
    }

    /**
     * Sends the path with a null parameter map; the reply goes through onAccountRequestDeletion.
     */
    @JvmStatic
    fun accountRequestDeletion(fragment: Fragment, callback: IRequestCallback) {
        User.getInstance().getRemoteUser().sendRequest(Request("account/requestDeletion", null),
                { onAccountRequestDeletion(fragment, callback, it) })
    }

    private fun onAccountRequestDeletion(fragment: Fragment, callback: IRequestCallback, response: Response) {
        // Here a success leaves the user untouched; only error code 253 resets it, and that reset
        // happens before the screen gets the response. Any other error code leaves local data as
        // it was.
        if (response.getErrorCode() == 253) {
            User.getInstance().reset()
        }

        handleRequestCallback(fragment, callback, response)
    }

    /**
     * The flag is sent as 1 or 0 rather than a boolean. The caller's callback goes straight to
     * sendRequest, so no local state changes here and the response is not held back by the
     * resumed-fragment check.
     */
    @JvmStatic
    fun activateFreeWordalyzer(gameId: String, activate: Boolean, callback: IRequestCallback) {
        val request = Request("game/freeWordalyzer", hashMapOf("g" to gameId, "a" to if (activate) 1 else 0))

        User.getInstance().getRemoteUser().sendRequest(request, callback)
    }

    /**
     * Same direct hand-off as activateFreeWordalyzer: no handler runs, and the caller must apply
     * any result itself.
     */
    @JvmStatic
    fun activateWordalyzer(gameId: String, callback: IRequestCallback) {
        val request = Request("game/buyWordalyzer", hashMapOf("g" to gameId))

        User.getInstance().getRemoteUser().sendRequest(request, callback)
    }

    /**
     * Accepting and declining send the same three parameters and differ only in path, so a decline
     * also carries the turn time and chat setting.
     */
    @JvmStatic
    fun answerGameInvite(fragment: Fragment, invite: GameInviteMessage, turnTime: Int, chatSetting: Int, accept: Boolean, callback: IRequestCallback) {
        val path = if (accept) "game/acceptInvite" else "game/declineInvite"
        val request = Request(path, hashMapOf("id" to invite.senderId, "t" to turnTime, "cs" to chatSetting))

        User.getInstance().getRemoteUser().sendRequest(request,
                { onAnswerGameInvite(invite, accept, chatSetting, fragment, callback, it) })
    }

    /**
     * The invite, accept flag and chat setting are captured by the lambda in answerGameInvite, so
     * this handler works on the values of the original call rather than on anything read back from
     * the response.
     */
    private fun onAnswerGameInvite(invite: GameInviteMessage, accept: Boolean, chatSetting: Int, fragment: Fragment, callback: IRequestCallback, response: Response) {
        // On success the invite is removed locally first, then the response data goes to
        // inviteAction; chat statistics change only when the invite was accepted.
        if (response.isSuccess()) {
            User.getInstance().getInvites().removeInvite(invite)
            GameCommController.inviteAction(response.getData())

            if (accept) {
                // A chat setting of 0 resets the run of games without chat to zero; any other
                // value counts one more game through gameStartedWithoutChat.
                if (chatSetting == 0) {
                    User.getInstance().getStats().consecutiveGamesWithoutChat = 0
                } else {
                    User.getInstance().getStats().gameStartedWithoutChat()
                }
            }
        } else if (response.getErrorCode() != 8 && response.getErrorCode() != 9 && response.getErrorCode() != 250
                && response.getErrorCode() != 10 && response.getErrorCode() != 999) {
            User.getInstance().getInvites().removeInvite(invite)
        }

        handleRequestCallback(fragment, callback, response)
    }

    /**
     * The tournament id is the only parameter; unlike answerGameInvite, no turn time or chat
     * setting is sent.
     */
    @JvmStatic
    fun answerTournamentInvite(fragment: Fragment, invite: TournamentInviteMessage, accept: Boolean, callback: IRequestCallback) {
        val path = if (accept) "game/acceptTournamentInvite" else "game/declineTournamentInvite"
        val request = Request(path, hashMapOf("o" to invite.tournamentId))

        User.getInstance().getRemoteUser().sendRequest(request,
                { onAnswerTournamentInvite(invite, fragment, callback, it) })
    }

    /**
     * On success the response data is applied to invites and to the overview item before the
     * invite is removed locally. On failure the invite stays whatever the error code, which
     * differs from onAnswerGameInvite.
     */
    private fun onAnswerTournamentInvite(invite: TournamentInviteMessage, fragment: Fragment, callback: IRequestCallback, response: Response) {
        if (response.isSuccess()) {
            GameCommController.inviteAction(response.getData())
            OverviewCommController.handleItemAction(response.getData())
            User.getInstance().getInvites().removeInvite(invite)
        }

        handleRequestCallback(fragment, callback, response)
    }

    /**
     * The friend list sends the request itself; this wrapper only routes the reply through the
     * resumed-fragment check.
     */
    @JvmStatic
    fun appearOffline(fragment: Fragment, offline: Boolean, callback: IRequestCallback) {
        Social.getInstance().getFriends().appearOffline(offline,
                { onAppearOffline(fragment, callback, it) })
    }

    private fun onAppearOffline(fragment: Fragment, callback: IRequestCallback, response: Response) {
        handleRequestCallback(fragment, callback, response)
    }

    /**
     * One of two overloads that start the same WordList version check; this one gates the reply on
     * the fragment being resumed.
     */
    @JvmStatic
    fun checkDictionaryVersion(fragment: Fragment, aDictionaryId: WordList.DictionaryId, callback: IRequestCallback) {
        WordList.getInstance().checkDictionaryVersion(aDictionaryId,
                { onCheckDictionaryVersion(fragment, callback, it) })
    }

    private fun onCheckDictionaryVersion(fragment: Fragment, callback: IRequestCallback, response: Response) {
        handleRequestCallback(fragment, callback, response)
    }

    /**
     * This overload gates the reply on the overlay view's visibility instead of a fragment's
     * resumed state.
     */
    @JvmStatic
    fun checkDictionaryVersion(dialog: OverlayData.OverlayView, aDictionaryId: WordList.DictionaryId, callback: IRequestCallback) {
        WordList.getInstance().checkDictionaryVersion(aDictionaryId,
                { onCheckDictionaryVersion(dialog, callback, it) })
    }

    private fun onCheckDictionaryVersion(dialog: OverlayData.OverlayView, callback: IRequestCallback, response: Response) {
        handleRequestCallback(dialog, callback, response)
    }

    @JvmStatic
    fun claimBattleReward(fragment: Fragment, callback: IRequestCallback) {
        User.getInstance().getRemoteUser().sendRequest(Request("battle/claimRewards", null),
                { onClaimBattleReward(fragment, callback, it) })
    }

    /**
     * The analytics event and the inventory update happen only on success; the caller receives the
     * response either way, provided the fragment is resumed.
     */
    private fun onClaimBattleReward(fragment: Fragment, callback: IRequestCallback, response: Response) {
        if (response.isSuccess()) {
            AppStats.getInstance().logFirebaseEvent("battle_reward_claimed")
            UserCommController.inventoryAction(response.getData())
        }

        handleRequestCallback(fragment, callback, response)
    }

    /**
     * Takes an overlay view rather than a fragment, so the reply reaches the caller only while
     * that view is visible.
     */
    @JvmStatic
    fun claimChallengeReward(dialog: OverlayData.OverlayView, challengeId: String, callback: IRequestCallback) {
        val request = Request("game/claimChallengeReward", hashMapOf("o" to challengeId))

        User.getInstance().getRemoteUser().sendRequest(request,
                { onClaimChallengeReward(dialog, callback, it) })
    }

    /**
     * A successful claim updates both the inventory and the challenge's overview item from the
     * same response data; failures change nothing locally.
     */
    private fun onClaimChallengeReward(dialog: OverlayData.OverlayView, callback: IRequestCallback, response: Response) {
        if (response.isSuccess()) {
            UserCommController.inventoryAction(response.getData())
            OverviewCommController.handleItemAction(response.getData())
        }

        handleRequestCallback(dialog, callback, response)
    }

    @JvmStatic
    fun continueFriendTournament(fragment: Fragment, aTournamentId: String, callback: IRequestCallback) {
        val request = Request("game/continueFriendTournament", hashMapOf("o" to aTournamentId))

        User.getInstance().getRemoteUser().sendRequest(request,
                { onContinueFriendTournament(aTournamentId, fragment, callback, it) })
    }

    /**
     * The local overview entry for the tournament is removed before the response is applied, so
     * handleItemAction and inventoryAction work from an overview that no longer holds that id.
     * Failures leave the entry in place.
     */
    private fun onContinueFriendTournament(aTournamentId: String, fragment: Fragment, callback: IRequestCallback, response: Response) {
        if (response.isSuccess()) {
            OverviewDataManager.getInstance().remove(aTournamentId)

            OverviewCommController.handleItemAction(response.getData())
            UserCommController.inventoryAction(response.getData())
        }

        handleRequestCallback(fragment, callback, response)
    }

    @JvmStatic
    fun createChallengeGame(fragment: Fragment, dictionaryId: String, callback: IRequestCallback) {
        val request = Request("game/createChallenge", hashMapOf("d" to dictionaryId))

        User.getInstance().getRemoteUser().sendRequest(request,
                { onCreateChallengeGame(fragment, callback, it) })
    }

    /**
     * On success the response data goes to handleItemAction, which is where the new challenge
     * reaches the overview; nothing is added here directly.
     */
    fun onCreateChallengeGame(fragment: Fragment, callback: IRequestCallback, response: Response) {
        if (response.isSuccess()) {
            OverviewCommController.handleItemAction(response.getData())
        }

        handleRequestCallback(fragment, callback, response)
    }

    @JvmStatic
    fun createFriendTournament(fragment: Fragment, dictionaryId: String, tournamentName: String, callback: IRequestCallback) {
        val request = Request("game/createFriendTournament", hashMapOf("d" to dictionaryId, "n" to tournamentName))

        User.getInstance().getRemoteUser().sendRequest(request,
                { onCreateFriendTournament(fragment, callback, it) })
    }

    /**
     * Same pattern as onCreateChallengeGame: the overview is updated only from a successful
     * reply's data.
     */
    private fun onCreateFriendTournament(fragment: Fragment, callback: IRequestCallback, response: Response) {
        if (response.isSuccess()) {
            OverviewCommController.handleItemAction(response.getData())
        }

        handleRequestCallback(fragment, callback, response)
    }

    @JvmStatic
    fun deleteChallengeGame(fragment: Fragment, challengeId: String, callback: IRequestCallback) {
        val request = Request("game/deleteChallenge", hashMapOf("o" to challengeId))

        User.getInstance().getRemoteUser().sendRequest(request,
                { onDeleteChallengeGame(challengeId, fragment, callback, it) })
    }

    /**
     * Only the local overview entry is removed, and only when the server confirms; the response
     * data itself is not read.
     */
    private fun onDeleteChallengeGame(challengeId: String, fragment: Fragment, callback: IRequestCallback, response: Response) {
        if (response.isSuccess()) {
            OverviewDataManager.getInstance().remove(challengeId)
        }

        handleRequestCallback(fragment, callback, response)
    }

    /**
     * gameData may be null; the request still goes out with the container and dictionary ids, and
     * only the local game update is skipped.
     */
    @JvmStatic
    fun disableChat(fragment: Fragment, gameData: VersusGameData?, containerId: String, dictionaryId: String, callback: IRequestCallback) {
        val request = Request("game/disableChat", hashMapOf("o" to containerId, "d" to dictionaryId))

        User.getInstance().getRemoteUser().sendRequest(request,
                { onDisableChat(gameData, fragment, callback, it) })
    }

    private fun onDisableChat(gameData: VersusGameData?, fragment: Fragment, callback: IRequestCallback, response: Response) {
        // forceDisableChat runs only when the server agreed and a game object was passed, so a
        // null gameData leaves the change server-side only.
        if (response.isSuccess() && gameData != null) {
            gameData.forceDisableChat(true)
        }

        handleRequestCallback(fragment, callback, response)
    }

    /**
     * The caller builds the parameter map and it is sent unchanged; the other editProfile overload
     * builds one from credentials instead.
     */
    @JvmStatic
    fun editProfile(fragment: Fragment, params: HashMap<String, Any>, callback: IRequestCallback) {
        User.getInstance().getRemoteUser().sendRequest(Request("user/editProfile", params),
                { onEditProfile(fragment, callback, it) })
    }

    private fun onEditProfile(fragment: Fragment, callback: IRequestCallback, response: Response) {
        // The inventory is updated from the reply before the profile fields are read.
        if (response.isSuccess()) {
            UserCommController.inventoryAction(response.getData())

            // Only a display name found under "u" and then "n" is copied locally, and the user is
            // saved right after so the new name persists; other profile fields in the reply are
            // not applied here.
            val userData = response.getData().optJSONObject("u")

            if (userData != null && userData.has("n")) {
                User.getInstance().getInfo().setDisplayName(userData.optString("n"))
                User.getInstance().save()
            }
        }

        handleRequestCallback(fragment, callback, response)
    }

    /**
     * Empty strings are left out of the request, so an unchanged field is not sent. Passing both
     * strings empty still sends a request, with an empty map.
     */
    @JvmStatic
    fun editProfile(fragment: Fragment, email: String, encodedPassword: String, callback: IRequestCallback) {
        val params = HashMap<String, Any>()

        if (email.length > 0) {
            params["e"] = email
        }

        if (encodedPassword.length > 0) {
            params["ep"] = encodedPassword
        }

        User.getInstance().getRemoteUser().sendRequest(Request("user/editProfile", params),
                { onEditProfileCredentials(email, encodedPassword, fragment, callback, it) })
    }

    /**
     * On success two steps run in this order: the local EmailAuthenticator may be replaced, then
     * the token from "auth" is stored on whatever authenticator is current. This order puts the
     * fresh token on the new authenticator rather than on the one just discarded.
     */
    fun onEditProfileCredentials(email: String, encodedPassword: String, fragment: Fragment, callback: IRequestCallback, response: Response) {
        if (response.isSuccess()) {
            // The authenticator is rebuilt only when the current one is email-based and at least
            // one field was given. Other authenticator types keep their credentials, and a field
            // left empty (not sent) keeps the current authenticator's value.
            val authenticator = User.getInstance().getAuthenticator()
            if (authenticator is EmailAuthenticator
                    && (email.length > 0 || encodedPassword.length > 0)) {
                // For instance, a change that sends only a new encoded password builds an
                // authenticator with the current email and the new password; its third argument is
                // passed as null.
                User.getInstance().setAuthenticator(EmailAuthenticator(email.ifEmpty { authenticator.theEmail }, encodedPassword.ifEmpty { authenticator.theEncodedPassword }, null))
            }

            // With no "auth" object in the reply, the stored token is left unchanged.
            val authData = response.getData().optJSONObject("auth")

            if (authData != null) {
                User.getInstance().getAuthenticator().updateAuthToken(authData.optString("tkn"))
            }
        }

        handleRequestCallback(fragment, callback, response)
    }

    /**
     * The dictionary is sent by its value; turn time and chat setting are sent as given.
     */
    @JvmStatic
    fun findRandomMatch(fragment: Fragment, dictionaryId: WordList.DictionaryId, turnTime: Int, chatSetting: Int, callback: IRequestCallback) {
        val request = Request("game/findMatch", hashMapOf("d" to dictionaryId.value, "t" to turnTime, "cs" to chatSetting))

        User.getInstance().getRemoteUser().sendRequest(request,
                { onFindRandomMatch(chatSetting, dictionaryId, fragment, callback, it) })
    }

    private fun onFindRandomMatch(chatSetting: Int, dictionaryId: WordList.DictionaryId, fragment: Fragment, callback: IRequestCallback, response: Response) {
        // This flag is set on any reply, failed or not, before the success check.
        User.getInstance().getStats().hasSearchedRandomGame = true

        // On success the chat statistics follow the same rule as an accepted game invite, and a
        // search entry for the dictionary is added to the overview.
        if (response.isSuccess()) {
            if (chatSetting == 0) {
                User.getInstance().getStats().consecutiveGamesWithoutChat = 0
            } else {
                User.getInstance().getStats().gameStartedWithoutChat()
            }

            OverviewDataManager.getInstance().addSearchForRandomGame(dictionaryId)
        }

        handleRequestCallback(fragment, callback, response)
    }

    /**
     * Sends the challenge id together with the opponent index taken from the local game data.
     */
    @JvmStatic
    fun finishChallengeGame(fragment: Fragment, gameData: ChallengeGameData, callback: IRequestCallback) {
        val request = Request("game/finishChallengeGame", hashMapOf("o" to gameData.id, "pi" to gameData.opponentIndex))

        User.getInstance().getRemoteUser().sendRequest(request,
                { onFinishChallengeGame(gameData, fragment, callback, it) })
    }

    /**
     * onSubmitScore runs on the local game before the overview item is refreshed from the
     * response; on failure the game is not marked.
     */
    private fun onFinishChallengeGame(gameData: ChallengeGameData, fragment: Fragment, callback: IRequestCallback, response: Response) {
        if (response.isSuccess()) {
            gameData.onSubmitScore()
            OverviewCommController.handleItemAction(response.getData())
        }

        handleRequestCallback(fragment, callback, response)
    }

    @JvmStatic
    fun finishSkillTournament(fragment: Fragment, aTournamentId: String, callback: IRequestCallback) {
        val request = Request("game/finishSkillTournament", hashMapOf("o" to aTournamentId))

        User.getInstance().getRemoteUser().sendRequest(request,
                { onFinishSkillTournament(aTournamentId, fragment, callback, it) })
    }

    /**
     * Same remove-then-apply order as onContinueFriendTournament.
     */
    private fun onFinishSkillTournament(aTournamentId: String, fragment: Fragment, callback: IRequestCallback, response: Response) {
        if (response.isSuccess()) {
            OverviewDataManager.getInstance().remove(aTournamentId)

            OverviewCommController.handleItemAction(response.getData())
            UserCommController.inventoryAction(response.getData())
        }

        handleRequestCallback(fragment, callback, response)
    }

    /**
     * The score sent is the game's own score plus the bonus passed in: yourScore 120 with
     * scoreBonus 15 sends 135. The day index, score id and play time in seconds come from the game
     * data unchanged.
     */
    @JvmStatic
    fun finishTournamentGame(fragment: Fragment, gameData: TournamentGameData, scoreBonus: Int, callback: IRequestCallback) {
        val params = HashMap<String, Any>()
        params["o"] = gameData.id
        params["day"] = gameData.dayIndex
        params["sid"] = gameData.scoreId
        params["s"] = gameData.yourScore + scoreBonus
        params["du"] = gameData.playTimeInSec

        User.getInstance().getRemoteUser().sendRequest(Request("game/finishTournamentGame", params),
                { onFinishTournamentGame(gameData, fragment, callback, it) })
    }

    /**
     * Only marks the local game as submitted; the response data is not applied to the overview or
     * inventory here.
     */
    private fun onFinishTournamentGame(gameData: TournamentGameData, fragment: Fragment, callback: IRequestCallback, response: Response) {
        if (response.isSuccess()) {
            gameData.onSubmitScore()
        }

        handleRequestCallback(fragment, callback, response)
    }

    /**
     * Unlike most methods here, this one uses sendAnonymousRequest, as resetPassword does.
     */
    @JvmStatic
    fun forgotPassword(fragment: Fragment, aNameOrEmail: String, resend: Boolean, callback: IRequestCallback) {
        val params = HashMap<String, Any>()

        // Util.mightBeEmailAddress decides whether the input is sent as "e" or as "n"; exactly one
        // of the two keys is set.
        if (Util.mightBeEmailAddress(aNameOrEmail)) {
            params["e"] = aNameOrEmail
        } else {
            params["n"] = aNameOrEmail
        }

        // The resend flag is added only when true, so a first request has no "r" key at all.
        if (resend) {
            params["r"] = 1
        }

        User.getInstance().getRemoteUser().sendAnonymousRequest(Request("account/forgotPassword", params),
                { onForgotPassword(fragment, callback, it) })
    }

    private fun onForgotPassword(fragment: Fragment, callback: IRequestCallback, response: Response) {
        handleRequestCallback(fragment, callback, response)
    }

    /**
     * Unlike the decline path of answerGameInvite, this sends only the sender id.
     */
    @JvmStatic
    fun gameInviteDecline(fragment: Fragment, invite: GameInviteMessage, callback: IRequestCallback) {
        val request = Request("game/declineInvite", hashMapOf("id" to invite.senderId))

        User.getInstance().getRemoteUser().sendRequest(request,
                { onGameInviteDecline(invite, fragment, callback, it) })
    }

    /**
     * The invite is removed only on success; any failure, whatever its code, leaves it in place.
     */
    private fun onGameInviteDecline(invite: GameInviteMessage, fragment: Fragment, callback: IRequestCallback, response: Response) {
        if (response.isSuccess()) {
            User.getInstance().getInvites().removeInvite(invite)
        }
        handleRequestCallback(fragment, callback, response)
    }

    @JvmStatic
    fun getGame(fragment: Fragment, aGameId: String, callback: IRequestCallback) {
        val request = Request("game/get", hashMapOf("g" to aGameId))
        User.getInstance().getRemoteUser().sendRequest(request,
                { onGetGame(fragment, callback, it) })
    }

    /**
     * Both controllers receive the response data before any success check, so they also run on
     * failed replies.
     */
    private fun onGetGame(fragment: Fragment, callback: IRequestCallback, response: Response) {
        GameCommController.itemAction(response.getData())
        OverviewCommController.handleItemAction(response.getData())

        handleRequestCallback(fragment, callback, response)
    }

    @JvmStatic
    fun getGameStats(fragment: Fragment, aGameId: String, callback: IRequestCallback) {
        val request = Request("game/stats", hashMapOf("g" to aGameId))

        User.getInstance().getRemoteUser().sendRequest(request,
                { onGetGameStats(fragment, callback, it) })
    }

    /**
     * The stats reply is passed on untouched; nothing local changes.
     */
    private fun onGetGameStats(fragment: Fragment, callback: IRequestCallback, response: Response) {
        handleRequestCallback(fragment, callback, response)
    }

    @JvmStatic
    fun getOverview(fragment: Fragment, callback: IRequestCallback) {
        User.getInstance().getRemoteUser().sendRequest(Request("game/overview", null),
                { onGetOverview(fragment, callback, it) })
    }

    /**
     * On success the overview is cleared, with false as the argument, before invites and the list
     * are applied, so the list in the reply lands in an emptied overview.
     */
    private fun onGetOverview(fragment: Fragment, callback: IRequestCallback, response: Response) {
        if (response.isSuccess()) {
            OverviewDataManager.getInstance().clear(false)

            GameCommController.inviteAction(response.getData())
            OverviewCommController.handleListAction(response.getData())
        }

        // The chat-unseen sync runs after any reply, success or not, and the caller's response is
        // passed on only once that sync calls back, so a failed overview call still waits for the
        // sync.
        OverviewDataManager.getInstance().syncChatUnseenInfo(
                { onGetOverviewSynced(fragment, callback, response) })
    }

    private fun onGetOverviewSynced(fragment: Fragment, callback: IRequestCallback, response: Response) {
        handleRequestCallback(fragment, callback, response)
    }

    @JvmStatic
    fun getPlayerProfile(fragment: Fragment, anUserId: String, aPlatform: `Social$Platform`, callback: IRequestCallback) {
        val params = HashMap<String, Any>()

        // Facebook ids go under "fbid" and ids from any other platform under "id".
        if (aPlatform == `Social$Platform`.Facebook) {
            params["fbid"] = anUserId
        } else {
            params["id"] = anUserId
        }

        User.getInstance().getRemoteUser().sendRequest(Request("user/profile", params),
                { onGetPlayerProfile(fragment, callback, it) })
    }

    private fun onGetPlayerProfile(fragment: Fragment, callback: IRequestCallback, response: Response) {
        handleRequestCallback(fragment, callback, response)
    }

    /**
     * Direct callback with no local handling; the caller applies the result.
     */
    @JvmStatic
    fun hintLetter(gameId: String, callback: IRequestCallback) {
        val request = Request("game/buyHint", hashMapOf("g" to gameId))
        User.getInstance().getRemoteUser().sendRequest(request, callback)
    }

    /**
     * Sends the cluster id and the game id; the reply is passed on without local changes.
     */
    @JvmStatic
    fun joinBattle(fragment: Fragment, clusterId: String, gameId: String, callback: IRequestCallback) {
        val request = Request("battle/join", hashMapOf("cid" to clusterId, "id" to gameId))

        User.getInstance().getRemoteUser().sendRequest(request, { onJoinBattle(fragment, callback, it) })
    }

    private fun onJoinBattle(fragment: Fragment, callback: IRequestCallback, response: Response) {
        handleRequestCallback(fragment, callback, response)
    }

    @JvmStatic
    fun joinBattleQueue(dialog: OverlayData.OverlayView, dictionary: String, duration: Int, callback: IRequestCallback) {
        // The event is logged before sending, so it counts attempts, including ones the server
        // later rejects.
        AppStats.getInstance().logFirebaseEvent("battle_game_search")

        val request = Request("battle/queue", hashMapOf("d" to dictionary, "ts" to duration))

        User.getInstance().getRemoteUser().sendRequest(request,
                { onJoinBattleQueue(dialog, callback, it) })
    }

    private fun onJoinBattleQueue(dialog: OverlayData.OverlayView, callback: IRequestCallback, response: Response) {
        handleRequestCallback(dialog, callback, response)
    }

    @JvmStatic
    fun joinSkillTournament(fragment: Fragment, dictionaryId: String, callback: IRequestCallback) {
        val request = Request("game/joinSkillTournament", hashMapOf("d" to dictionaryId))

        User.getInstance().getRemoteUser().sendRequest(request,
                { onJoinSkillTournament(fragment, callback, it) })
    }

    /**
     * On success the response data goes to handleItemAction; failures change nothing locally.
     */
    fun onJoinSkillTournament(fragment: Fragment, callback: IRequestCallback, response: Response) {
        if (response.isSuccess()) {
            OverviewCommController.handleItemAction(response.getData())
        }

        handleRequestCallback(fragment, callback, response)
    }

    /**
     * Leaving needs no parameters and changes no local state; the overlay's visibility gates the
     * reply.
     */
    @JvmStatic
    fun leaveBattleQueue(dialog: OverlayData.OverlayView, callback: IRequestCallback) {
        User.getInstance().getRemoteUser().sendRequest(Request("battle/leaveQueue", null),
                { onLeaveBattleQueue(dialog, callback, it) })
    }

    private fun onLeaveBattleQueue(dialog: OverlayData.OverlayView, callback: IRequestCallback, response: Response) {
        handleRequestCallback(dialog, callback, response)
    }

    @JvmStatic
    fun leaveFriendTournament(fragment: Fragment, aTournamentId: String, callback: IRequestCallback) {
        val request = Request("game/leaveFriendTournament", hashMapOf("o" to aTournamentId))

        User.getInstance().getRemoteUser().sendRequest(request,
                { onLeaveFriendTournament(aTournamentId, fragment, callback, it) })
    }

    /**
     * Same remove-then-apply order as onContinueFriendTournament.
     */
    private fun onLeaveFriendTournament(aTournamentId: String, fragment: Fragment, callback: IRequestCallback, response: Response) {
        if (response.isSuccess()) {
            OverviewDataManager.getInstance().remove(aTournamentId);

            OverviewCommController.handleItemAction(response.getData())
            UserCommController.inventoryAction(response.getData())
        }

        handleRequestCallback(fragment, callback, response)
    }

    @JvmStatic
    fun linkFacebook(fragment: Fragment, accessToken: String, callback: IRequestCallback) {
        val request = Request("user/linkFacebook", hashMapOf("at" to accessToken))

        User.getInstance().getRemoteUser().sendRequest(request,
                { onLinkFacebook(fragment, callback, it) })
    }

    /**
     * On a success with an "auth" object, a guest becomes a Facebook user and any other
     * authenticator only gets the new token. Without "auth", nothing local changes, even on
     * success.
     */
    fun onLinkFacebook(fragment: Fragment, callback: IRequestCallback, response: Response) {
        if (response.isSuccess()) {
            val authData = response.getData().optJSONObject("auth")

            if (authData != null) {
                if (User.getInstance().getAuthenticator() is GuestAuthenticator) {
                    val userData = response.getData().optJSONObject("u")

                    // The Facebook user id and access token are read from the Facebook helper when
                    // the reply arrives, and the server's token is passed to the constructor, so
                    // this branch needs no separate updateAuthToken call.
                    val fbAuth = FacebookAuthenticator(
                            Social.getInstance().getFacebook().getUserId(),
                            Social.getInstance().getFacebook().getAccessToken().token,
                            authData.optString("tkn"))

                    if (userData != null && userData.has("n")) {
                        User.getInstance().getInfo().setDisplayName(userData.optString("n"))
                    }

                    // The display name from the reply is set before the authenticator is switched.
                    User.getInstance().setAuthenticator(fbAuth)
                } else {
                    User.getInstance().getAuthenticator().updateAuthToken(authData.optString("tkn"))
                }
            }
        }
        handleRequestCallback(fragment, callback, response)
    }

    /**
     * Direct callback with no local handling.
     */
    @JvmStatic
    fun peekAtOpponent(gameId: String, callback: IRequestCallback) {
        val request = Request("game/peek", hashMapOf("g" to gameId))

        User.getInstance().getRemoteUser().sendRequest(request, callback)
    }

    @JvmStatic
    fun playChallengeGame(fragment: Fragment, aChallengeInfo: ChallengeOverviewItemData, pay: Boolean, callback: IRequestCallback) {
        // An existing active game needs no server call. The callback is invoked at once with a
        // locally built Response, directly rather than through handleRequestCallback, so it runs
        // even when the fragment is not resumed.
        if (aChallengeInfo.activeGame != null) {
            //Continue existing challenge
            callback.onResponse(Response(":)"))
        } else {
            //Start new game
            GameDataManager.getInstance().removeGameById(aChallengeInfo.id)

            // By this point any local game stored under the challenge id has been removed; if the
            // request then fails, that game is not restored. The pay flag is sent as 1 or 0.
            val gameRequest = Request("game/startChallengeGame",
                    hashMapOf("o" to aChallengeInfo.id, "pay" to if (pay) 1 else 0))

            User.getInstance().getRemoteUser().sendRequest(gameRequest,
                    { onPlayChallengeGame(aChallengeInfo, fragment, callback, it) })
        }
    }

    /**
     * The new game is built from the overview item, not from the reply: its letters come from the
     * LetterReference pile for the challenge's dictionary.
     */
    private fun onPlayChallengeGame(aChallengeInfo: ChallengeOverviewItemData, fragment: Fragment, callback: IRequestCallback, response: Response) {
        if (response.isSuccess()) {
            UserCommController.inventoryAction(response.getData())
            OverviewCommController.handleItemAction(response.getData())

            val letterCollection = LetterReference.getInstance().getPile(aChallengeInfo.dictionaryId)
            // The hint limit is read from app parameters, with 10 passed as the default.
            val maxHintsPerGame = AppParams.getInstance().get("challenge_max_hints", 10)
            val gameData = ChallengeGameData(aChallengeInfo, letterCollection, maxHintsPerGame)

            // The game is added and the manager saved at once, so the new game is stored before
            // the caller hears of the success.
            GameDataManager.getInstance().add(gameData)
            GameDataManager.getInstance().save()
        }

        handleRequestCallback(fragment, callback, response)
    }

    @JvmStatic
    fun playTournamentGame(fragment: Fragment, aTournamentInfo: TournamentOverviewItemData, day: Int, pay: Boolean, callback: IRequestCallback) {
        // Same shortcut as playChallengeGame: an active game answers the callback immediately with
        // a locally built Response. Otherwise the local game for the tournament id is dropped and
        // the day and pay flag are sent.
        if (aTournamentInfo.activeGame != null) {
            //Continue existing tournament game
            callback.onResponse(Response(":)"))
        } else {
            //Start new game
            GameDataManager.getInstance().removeGameById(aTournamentInfo.id)

            val gameRequest = Request("game/startTournamentGame",
                    hashMapOf("o" to aTournamentInfo.id, "day" to day, "pay" to if (pay) 1 else 0))

            User.getInstance().getRemoteUser().sendRequest(gameRequest,
                    { onPlayTournamentGame(aTournamentInfo, day, fragment, callback, it) })
        }
    }

    /**
     * Unlike the challenge case, this game's letters, score id, game number and hint limit come
     * from the reply. A success without "sid" leaves everything local untouched, including the
     * inventory.
     */
    private fun onPlayTournamentGame(aTournamentInfo: TournamentOverviewItemData, day: Int, fragment: Fragment, callback: IRequestCallback, response: Response) {
        if (response.isSuccess()) {
            if (response.getData().has("sid")) {
                UserCommController.inventoryAction(response.getData())

                var lettersInGame: ArrayList<String> = arrayListOf()

                // Missing fields fall back to an empty score id, game number 0 and a hint limit of
                // 10.
                val scoreId = response.getData().optString("sid", "")
                val gameNumber = response.getData().optInt("g", 0)
                val maxHints = response.getData().optInt("mh", 10)

                // "lp" maps each letter to how many times it occurs in the pile
                val letterPile = response.getData().optJSONObject("lp")
                // Letters are expanded by count into a flat list, so {"a":2,"b":1} yields two "a"
                // entries and one "b". A missing or non-numeric count adds nothing, and so does a
                // negative one, because 0 until a negative number is empty. Without "lp" the game
                // gets an empty letter list.
                if (letterPile != null) {
                    for (letter in letterPile.keys()) {
                        for (i in 0 until letterPile.optInt(letter, 0)) {
                            lettersInGame.add(letter)
                        }
                    }
                }

                // The other values come from the tournament's overview item, with the day taken
                // from the original call.
                val gameData = TournamentGameData(
                        aTournamentInfo.id,
                        aTournamentInfo.chatId,
                        scoreId, lettersInGame, maxHints,
                        aTournamentInfo.timestamp,
                        day,
                        gameNumber,
                        aTournamentInfo.dictionaryId
                )

                GameDataManager.getInstance().add(gameData)
                GameDataManager.getInstance().save()
            }
        }

        handleRequestCallback(fragment, callback, response)
    }

    /**
     * The played word and best word go out with the dictionary version the client holds for the
     * game's dictionary; the callback goes straight to sendRequest.
     */
    @JvmStatic
    fun playWord(aGameData: GameData, aPlayedWord: String, aBestWord: String, callback: IRequestCallback) {
        val params = HashMap<String, Any>()
        params["g"] = aGameData.id
        params["w"] = aPlayedWord
        params["b"] = aBestWord
        params["dv"] = WordList.getInstance().getDictVersion(aGameData.dictionaryId)
        User.getInstance().getRemoteUser().sendRequest(Request("game/play", params), callback)
    }

    /**
     * Sends with a null callback, so no reply is handled here.
     */
    @JvmStatic
    fun pokeOpponentInGame(aGameId: String) {
        val request = Request("game/poke", hashMapOf("g" to aGameId))

        User.getInstance().getRemoteUser().sendRequest(request, null)
    }

    /**
     * "sk" is added only for a non-null search key; an empty string is still sent.
     */
    @JvmStatic
    fun recentPlayers(fragment: Fragment, searchKey: String?, callback: IRequestCallback) {
        val params = HashMap<String, Any>()

        if(searchKey != null) {
            params["sk"] = searchKey
        }

        User.getInstance().getRemoteUser().sendRequest(Request("user/recent", params),
            { onRecentPlayers(fragment, callback, it) })
    }

    private fun onRecentPlayers(fragment: Fragment, callback: IRequestCallback, response: Response) {
        handleRequestCallback(fragment, callback, response)
    }

    /**
     * Takes no callback; the reply only affects the local overview.
     */
    @JvmStatic
    fun removeGame(aGameId: String) {
        val request = Request("game/delete", hashMapOf("g" to aGameId))
        User.getInstance().getRemoteUser().sendRequest(request,
                { onRemoveGame(aGameId, it) })
    }

    private fun onRemoveGame(aGameId: String, response: Response) {
        // Error code 6 is treated like success, so the entry is also removed locally in that case;
        // any other failure keeps it.
        if (response.isSuccess() || response.getErrorCode() == 6) {
            OverviewDataManager.getInstance().remove(aGameId)
        }
    }

    @JvmStatic
    fun reportUser(fragment: Fragment, id: String, reason: Int, callback: IRequestCallback) {
        // The report reason is sent as an integer under "r", with the reported user's id under
        // "id".
        val request = Request("user/report", hashMapOf("id" to id, "r" to reason))

        User.getInstance().getRemoteUser().sendRequest(request,
                { onReportUser(fragment, callback, it) })
    }

    private fun onReportUser(fragment: Fragment, callback: IRequestCallback, response: Response) {
        handleRequestCallback(fragment, callback, response)
    }

    @JvmStatic
    fun resetPassword(fragment: Fragment, anEmail: String, anEncodedPassword: String, aConfirmationCode: String, callback: IRequestCallback) {
        val params = HashMap<String, Any>()
        params["e"] = anEmail
        params["ep"] = anEncodedPassword
        // The confirmation code is upper-cased with the device's default locale, so the server
        // receives it in upper case whatever the user typed; email and encoded password are sent
        // as given.
        params["c"] = aConfirmationCode.uppercase(Locale.getDefault())

        User.getInstance().getRemoteUser().sendAnonymousRequest(Request("account/resetPassword", params),
                { onResetPassword(fragment, callback, it) })
    }

    fun onResetPassword(fragment: Fragment, callback: IRequestCallback, response: Response) {
        handleRequestCallback(fragment, callback, response)
    }

    @JvmStatic
    fun resignGame(fragment: Fragment, aGameId: String, callback: IRequestCallback) {
        val request = Request("game/resign", hashMapOf("g" to aGameId))

        User.getInstance().getRemoteUser().sendRequest(request,
                { onResignGame(fragment, callback, it) })
    }

    /**
     * On success the response data goes to handleItemAction; a failed resign leaves the overview
     * as it was.
     */
    fun onResignGame(fragment: Fragment, callback: IRequestCallback, response: Response) {
        if (response.isSuccess()) {
            OverviewCommController.handleItemAction(response.getData())
        }

        handleRequestCallback(fragment, callback, response)
    }

    @JvmStatic
    fun searchForPlayer(fragment: Fragment, aSearchString: String, callback: IRequestCallback) {
        // The search string is sent as typed under "n"; results are passed on without local
        // changes.
        val request = Request("user/search", hashMapOf("n" to aSearchString))
        User.getInstance().getRemoteUser().sendRequest(request,
                { onSearchForPlayer(fragment, callback, it) })
    }

    private fun onSearchForPlayer(fragment: Fragment, callback: IRequestCallback, response: Response) {
        handleRequestCallback(fragment, callback, response)
    }

    @JvmStatic
    fun switchAuthenticator(fragment: Fragment, auth: Authenticator, callback: IRequestCallback) {
        // The authenticator builds its own switch request through getSwitchRequest.
        User.getInstance().getRemoteUser().sendRequest(auth.getSwitchRequest(),
                { onSwitchAuthenticator(fragment, callback, auth, it) })
    }

    /**
     * The new authenticator gets the server's token before it is installed, and it is installed
     * only if the successful reply carries "auth"; otherwise the current authenticator stays.
     */
    private fun onSwitchAuthenticator(fragment: Fragment, callback: IRequestCallback, auth: Authenticator, response: Response) {
        if (response.isSuccess()) {
            val authData = response.getData().optJSONObject("auth")

            if (authData != null) {
                auth.updateAuthToken(authData.optString("tkn"))
                User.getInstance().setAuthenticator(auth)
            }
        }
        handleRequestCallback(fragment, callback, response)
    }

    @JvmStatic
    fun verifyAge(age:Int) {
        val request = Request("user/ageVerification", hashMapOf("va" to age))
        User.getInstance().getRemoteUser().sendRequest(
            request, { onVerifyAge(age, it) })
    }

    /**
     * The age is stored and the broadcast sent as soon as any reply arrives; the response,
     * including its success flag, is not read here.
     */
    private fun onVerifyAge(age:Int, response: Response) {
        User.getInstance().getInfo().setVerifiedAge(age)
        LocalBroadcast.sendBroadcast("WordOnAgeVerified")
    }

    /**
     * This and the next two battle-invite methods delegate to the friend list and gate the reply
     * on the overlay being visible, with no local updates.
     */
    @JvmStatic
    fun sendBattleInvite(dialog: OverlayData.OverlayView, aUserId: String, callback: IRequestCallback) {
        Social.getInstance().getFriends().sendBattleInvite(aUserId,
                { onSendBattleInvite(dialog, callback, it) })
    }

    private fun onSendBattleInvite(dialog: OverlayData.OverlayView, callback: IRequestCallback, response: Response) {
        handleRequestCallback(dialog, callback, response)
    }

    @JvmStatic
    fun removeBattleInvite(dialog: OverlayData.OverlayView, userId: String, callback: IRequestCallback) {
        Social.getInstance().getFriends().removeBattleInvite(userId,
                { onRemoveBattleInvite(dialog, callback, it) })
    }

    private fun onRemoveBattleInvite(dialog: OverlayData.OverlayView, callback: IRequestCallback, response: Response) {
        handleRequestCallback(dialog, callback, response)
    }

    @JvmStatic
    fun acceptBattleInvite(dialog: OverlayData.OverlayView, aUserId: String, callback: IRequestCallback) {
        Social.getInstance().getFriends().acceptBattleInvite(aUserId,
                { onAcceptBattleInvite(dialog, callback, it) })
    }

    private fun onAcceptBattleInvite(dialog: OverlayData.OverlayView, callback: IRequestCallback, response: Response) {
        handleRequestCallback(dialog, callback, response);
    }

    @JvmStatic
    fun discardLetters(gameId: String, callback: IRequestCallback) {
        val request = Request("game/discard", hashMapOf("g" to gameId))

        // Direct callback with no local handling.
        User.getInstance().getRemoteUser().sendRequest(request, callback)
    }

    /**
     * Runs local checks in a fixed order: already a friend, then blocked, then an existing friend
     * request. It sends a new request only when none of these apply. The first two cases show a
     * popup and never call the callback.
     */
    @JvmStatic
    fun addFriend(fragment: Fragment, aDisplayName: String, aUserId: String, callback: IRequestCallback) {
        // requireContext is called up front, and the same context is captured by the reply
        // handlers for their strings and popups.
        val context = fragment.requireContext()

        if (Social.getInstance().getFriends().contains(aUserId)) {
            //Can't add someone that's already on your list
            val title = context.getString(R.string.popup_friendlist_edit_failed_title);
            val message = context.getString(R.string.popup_friendlist_edit_failed_message);
            val buttonText = context.getString(R.string.button_okay);
            AlertPopup.withSingleButton(fragment, title, message, buttonText, true).show();
        } else if (Social.getInstance().getBlockList().contains(aUserId)) {
            //Can't add someone that's on your block list
            val title = context.getString(R.string.social_cannot_friend_title);
            val message = context.getString(R.string.social_cannot_friend_message);
            val buttonText = context.getString(R.string.button_okay);
            AlertPopup.withSingleButton(fragment, title, message, buttonText, true).show();
        } else if (Social.getInstance().getFriends().getFriendRequest(aUserId) != null) {
            //Already received/sent friend request for this user
            val friendRequest = Social.getInstance().getFriends().getFriendRequest(aUserId)

            // getFriendRequest is called a second time here; the earlier non-null check is what
            // the !! relies on.
            if (friendRequest!!.direction == FriendRequest.Direction.Received) {
                //User has received a friend request from this player; accept it.
                Social.getInstance().getFriends().acceptFriendRequest(aUserId,
                        { onFriendAccepted(context, aDisplayName, fragment, callback, it) })
            } else {
                //User has already sent a friend request to this player; disregard.
                QuickMessage.getInstance().showFriendStatus(context.getString(R.string.quickmessage_friend_request_sent, aDisplayName))
                // Nothing is sent for an outgoing request that already exists; the caller still
                // gets a locally built Response through the resumed-fragment check.
                handleRequestCallback(fragment, callback, Response(":)"))
            }
        } else {
            //No interaction with this player; send friend request.
            Social.getInstance().getFriends().sendFriendRequest(aUserId, `Social$Platform`.WordOn,
                    { onFriendRequestSent(context, aDisplayName, fragment, callback, it) })
        }
    }

    private fun onFriendAccepted(context: Context, aDisplayName: String, fragment: Fragment, callback: IRequestCallback, response: Response) {
        // On success a quick message names the player; failures pick a popup by error code.
        if (response.isSuccess()) {
            QuickMessage.getInstance().showFriendStatus(context.getString(R.string.quickmessage_friend_added, aDisplayName))
        } else {
            // Error code 8 shows the friends-limit message, and 9 the other player's limit message
            // with their display name. Both of these popups are built without the trailing true
            // passed in the fallback, and any other code shows the generic edit-failed popup.
            when (response.getErrorCode()) {
                8 -> {
                    val title = context.getString(R.string.line_limit_reached);
                    val message = context.getString(R.string.friends_limit_reached_message);
                    val buttonText = context.getString(R.string.button_okay);
                    AlertPopup.withSingleButton(fragment, title, message, buttonText).show();
                }
                9 -> {
                    val title = context.getString(R.string.line_limit_reached);
                    val message = context.getString(R.string.friends_other_limit_reached_message, aDisplayName);
                    val buttonText = context.getString(R.string.button_okay);
                    AlertPopup.withSingleButton(fragment, title, message, buttonText).show();
                }
                else -> {
                    val title = context.getString(R.string.popup_friendlist_edit_failed_title);
                    val message = context.getString(R.string.popup_friendlist_edit_failed_message);
                    val buttonText = context.getString(R.string.button_okay);
                    AlertPopup.withSingleButton(fragment, title, message, buttonText, true).show();
                }
            }
        }

        handleRequestCallback(fragment, callback, response)
    }

    /**
     * Same structure as onFriendAccepted but with the friend-request messages; here the code 9
     * message does not take the display name.
     */
    private fun onFriendRequestSent(context: Context, aDisplayName: String, fragment: Fragment, callback: IRequestCallback, response: Response) {
        if (response.isSuccess()) {
            QuickMessage.getInstance().showFriendStatus(context.getString(R.string.quickmessage_friend_request_sent, aDisplayName))
        } else {
            when (response.getErrorCode()) {
                8 -> {
                    val title = context.getString(R.string.line_limit_reached);
                    val message = context.getString(R.string.friend_request_limit_reached_message);
                    val buttonText = context.getString(R.string.button_okay);
                    AlertPopup.withSingleButton(fragment, title, message, buttonText).show();
                }
                9 -> {
                    val title = context.getString(R.string.line_limit_reached);
                    val message = context.getString(R.string.friend_request_other_limit_reached_message);
                    val buttonText = context.getString(R.string.button_okay);
                    AlertPopup.withSingleButton(fragment, title, message, buttonText).show();
                }
                else -> {
                    val title = context.getString(R.string.popup_friendlist_edit_failed_title);
                    val message = context.getString(R.string.popup_friendlist_edit_failed_message);
                    val buttonText = context.getString(R.string.button_okay);
                    AlertPopup.withSingleButton(fragment, title, message, buttonText, true).show();
                }
            }
        }

        handleRequestCallback(fragment, callback, response)
    }

    @JvmStatic
    fun removeFriend(fragment: Fragment, aUserId: String, callback: IRequestCallback) {
        // Delegates to the friend list; the reply is passed on without local changes.
        Social.getInstance().getFriends().removeFriend(aUserId,
                { onRemoveFriend(fragment, callback, it) })
    }

    private fun onRemoveFriend(fragment: Fragment, callback: IRequestCallback, response: Response) {
        handleRequestCallback(fragment, callback, response)
    }

    @JvmStatic
    fun sendGift(dialog: OverlayData.OverlayView, userId: String, itemId: String, callback: IRequestCallback) {
        val request = Request("user/sendGift", hashMapOf("rid" to userId, "item" to itemId))

        User.getInstance().getRemoteUser().sendRequest(request,
                { onSendGift(dialog, callback, it) })
    }

    private fun onSendGift(dialog: OverlayData.OverlayView, callback: IRequestCallback, response: Response) {
        // On success the inventory is refreshed from the reply before the overlay's caller is
        // told.
        if (response.isSuccess()) {
            UserCommController.inventoryAction(response.getData())
        }

        handleRequestCallback(dialog, callback, response);
    }

    @JvmStatic
    fun swapLetters(gameId: String, callback: IRequestCallback) {
        val request = Request("game/swap", hashMapOf("g" to gameId))

        // Direct callback with no local handling.
        User.getInstance().getRemoteUser().sendRequest(request, callback)
    }

    @JvmStatic
    fun unlinkAuthenticator(fragment: Fragment, authId: String, unlinkedAuthId: String, callback: IRequestCallback) {
        // Both ids go to the server: the first under "c" and the one to unlink under "d".
        val request = Request("account/unlinkAuthenticator", hashMapOf("c" to authId, "d" to unlinkedAuthId))

        User.getInstance().getRemoteUser().sendRequest(request,
                { onUnlinkAuthenticator(unlinkedAuthId, fragment, callback, it) })
    }

    fun onUnlinkAuthenticator(unlinkedAuthId: String, fragment: Fragment, callback: IRequestCallback, response: Response) {
        if (response.isSuccess()) {
            if (unlinkedAuthId.equals("f")) {
                //User no longer has any link to FB; logout there as well
                Social.getInstance().getFacebook().logout()
            }

            // The token refresh applies to the current authenticator whichever one was unlinked,
            // and only when the reply carries "auth".
            val authData = response.getData().optJSONObject("auth")

            if (authData != null) {
                User.getInstance().getAuthenticator().updateAuthToken(authData.optString("tkn"))
            }
        }

        handleRequestCallback(fragment, callback, response)
    }

    @JvmStatic
    fun updatePushToken(token: String?, callback: IRequestCallback? = null) {
        // The token may be null and goes into the map as is; the type string is fixed, and with
        // the default null callback the caller can fire and forget.
        var request = Request("user/deviceToken", hashMapOf("token" to token, "type" to "android_fcm"))
        User.getInstance().getRemoteUser().sendRequest(request, callback)
    }

    @JvmStatic
    fun userAuthenticators(fragment: Fragment, callback: IRequestCallback) {
        User.getInstance().getRemoteUser().sendRequest(Request("user/authenticators", null),
                { onUserAuthenticators(fragment, callback, it) })
    }

    private fun onUserAuthenticators(fragment: Fragment, callback: IRequestCallback, response: Response) {
        handleRequestCallback(fragment, callback, response)
    }

    @JvmStatic
    fun userLinkEmail(fragment: Fragment, email: String, encodedPassword: String, displayName: String, callback: IRequestCallback) {
        // Email and encoded password are put in every request; the display name is added only when
        // non-empty.
        val params = HashMap<String, Any>()

        params["e"] = email;
        params["ep"] = encodedPassword;

        if (displayName.length > 0) {
            params["n"] = displayName;
        }

        User.getInstance().getRemoteUser().sendRequest(Request("user/linkEmail", params),
                { onUserLinkEmail(fragment, callback, email, encodedPassword, it) })
    }

    fun onUserLinkEmail(fragment: Fragment, callback: IRequestCallback, email: String, encodedPassword: String, response: Response) {
        if (response.isSuccess()) {
            val authData = response.getData().optJSONObject("auth")

            if (authData != null) {
                // A guest becomes an EmailAuthenticator built from the email and password of the
                // original call; any other authenticator keeps its type.
                if (User.getInstance().getAuthenticator() is GuestAuthenticator) {
                    val userData = response.getData().optJSONObject("u");

                    var emailAuth = EmailAuthenticator(
                            email,
                            encodedPassword,
                            null);

                    if (userData != null && userData.has("n")) {
                        User.getInstance().getInfo().setDisplayName(userData.optString("n"));
                    }

                    User.getInstance().setAuthenticator(emailAuth);
                }

                // This runs after any switch, so the token lands on the new EmailAuthenticator for
                // a former guest and on the existing authenticator otherwise; it is skipped when
                // the reply has no "auth".
                User.getInstance().getAuthenticator().updateAuthToken(authData.optString("tkn"))
            }
        }

        handleRequestCallback(fragment, callback, response);
    }

    /* Request callback handlers */

    /** A request's callback for a screen: the response reaches it only while the fragment is resumed. */
    operator fun invoke(fragment: Fragment, callback: IRequestCallback) =
            IRequestCallback { handleRequestCallback(fragment, callback, it) }

    /**
     * The fragment parameter is nullable, and a null fragment drops the response just as a paused
     * one does. Nothing is queued: a response dropped here is not delivered later, though local
     * updates made before this call remain.
     */
    private fun handleRequestCallback(fragment: Fragment?, callback: IRequestCallback, response: Response) {
        if (fragment != null && fragment.isResumed()) {
            callback.onResponse(response)
        }
    }

    private fun handleRequestCallback(view: OverlayData.OverlayView?, callback: IRequestCallback, response: Response) {
        // Overlay counterpart: delivery depends on isVisible rather than a lifecycle state, and a
        // null view drops the response.
        if (view != null && view.isVisible) {
            callback.onResponse(response)
        }
    }
}
