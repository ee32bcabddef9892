/*
 * Handles many unrelated callbacks: coin-animation completion, list item taps on chat, language,
 * tileset, search, block-list and tournament screens, server responses, a Firebase task result,
 * and window insets. Each method casts target to the type its branch expects, so a target that
 * doesn't match its kind throws ClassCastException only when the callback fires. listItemCallback
 * and onResponse branch on kind, while coinAnimationDidComplete, onApplyWindowInsets and
 * onComplete ignore kind and assume a single target type. The constructor fixes the pairing of
 * target and kind; nothing changes it later.
 */
package unnamed

import air.com.flaregames.wordon.R
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import unnamed.`a$$ExternalSyntheticLambda6`
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import nl.zalnovik.wordon.AppStats
import nl.zalnovik.wordon.Language
import nl.zalnovik.wordon.chat.ManagedChatContainer
import nl.zalnovik.wordon.chat.ManagedChatContainerCallback
import nl.zalnovik.wordon.game.BattleGameController
import nl.zalnovik.wordon.game.BattleGameData
import nl.zalnovik.wordon.game.WordList
import nl.zalnovik.wordon.game.boardanimations.EntryAnimation
import nl.zalnovik.wordon.game.tile.TilesetManager
import nl.zalnovik.wordon.list.interfaces.IListItemCallback
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemFlag
import nl.zalnovik.wordon.list.items.ListItemPlayer
import nl.zalnovik.wordon.list.items.ListItemTile
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.notifications.NotificationManager
import nl.zalnovik.wordon.overlays.OverlayAction
import nl.zalnovik.wordon.overlays.OverlayData
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.overlays.popups.GameInvitePopup
import nl.zalnovik.wordon.overview.OverviewDataManager
import nl.zalnovik.wordon.ui.chat.BaseChatFragment
import nl.zalnovik.wordon.ui.search.SearchRecentFriendsFragment
import nl.zalnovik.wordon.ui.search.SearchSocialFriendsFragment
import nl.zalnovik.wordon.ui.settings.BlockListFragment
import nl.zalnovik.wordon.ui.settings.BlockListRemoveCallback
import nl.zalnovik.wordon.ui.tournament.CreateTournamentFragment
import nl.zalnovik.wordon.ui.tournament.InviteTournamentFragment
import nl.zalnovik.wordon.user.UserInvite
import nl.zalnovik.wordon.user.controllers.AppCommController
import nl.zalnovik.wordon.user.invite.InviteHandler.InviteType
import nl.zalnovik.wordon.utils.VisitUrlAction
import org.json.JSONException
import org.json.JSONObject
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import nl.zalnovik.wordon.overlays.overlays.`LanguageOverlay$LanguagePopupView`
import nl.zalnovik.wordon.utils.safeNavigate

// One callback object shared by many call sites; kind selects the behaviour and target holds the captured value
class SharedCallback(val target: Any, val kind: Int) : IRequestCallback,
    OnCompleteListener<Any?>, OnApplyWindowInsetsListener, IListItemCallback, CoinAnimationCallback {

    /**
     * Ignores kind, and target must be an EntryAnimation. The 250 ms fade starts on its own, but
     * the state change below is made at once without waiting for the fade to end.
     */
    override fun coinAnimationDidComplete() {
        val animation = target as EntryAnimation
        val theYourPlayerBoardView = animation.theYourPlayerBoardView
        // With no board view the fade is skipped, yet the state still advances.
        if (theYourPlayerBoardView != null) {
            theYourPlayerBoardView.wordalyzerView.animate().setDuration(250L).alpha(0f)
                .setInterpolator(DecelerateInterpolator())
        }
        animation.setStateForType2(3)
    }

    override fun listItemCallback(base: ListItemBase?) {
        // Kinds 0 to 8 have their own branches; any other value, including negatives, takes the
        // else branch.
        when (kind) {
            // Kind 0 ignores base and only shows a one-button alert on the chat fragment.
            0 -> {
                val fragment = target as BaseChatFragment
                val thePopupTitle = fragment.getString(R.string.popup_chat_share_title)
                val thePopupMessage = fragment.getString(R.string.popup_chat_share_message)
                val thePopupButton = fragment.getString(R.string.button_okay)
                AlertPopup.withSingleButton(fragment, thePopupTitle, thePopupMessage, thePopupButton, true).show()
            }
            // Kinds 1 and 2 differ only in which ListItemFlag field they store and the type it is
            // read back as. In both, Save is enabled and the label shows that value's description.
            1 -> {
                val view = target as `LanguageOverlay$LanguagePopupView`
                view.binding_18.buttonSave.isEnabled = true
                view.theSelectedLanguageId = (base as ListItemFlag).dictionaryId
                val binding = view.binding_18
                val theSelectedLanguageId = view.theSelectedLanguageId as WordList.DictionaryId?
                binding.popupListLabel.text = theSelectedLanguageId?.description
            }
            2 -> {
                val view = target as `LanguageOverlay$LanguagePopupView`
                view.binding_18.buttonSave.isEnabled = true
                view.theSelectedLanguageId = (base as ListItemFlag).languageId
                val binding = view.binding_18
                val theSelectedLanguageId = view.theSelectedLanguageId as Language.Id?
                binding.popupListLabel.text = theSelectedLanguageId?.description
            }
            3 -> {
                val view = target as GameInvitePopup.GameInvitePopupView
                val tile = base as ListItemTile
                // The style returned for the tile id is used without a null check.
                val styleById = TilesetManager.getInstance().getStyleById(tile.tileId)
                view.binding.textviewTilesetSelected.text = styleById.title
            }
            4 -> {
                val container = target as ManagedChatContainer
                val theOldestVerifiedTimestamp = container.theOldestVerifiedTimestamp
                // Fetches chat from the server starting at the container's oldest verified
                // timestamp, and sends the result to ManagedChatContainerCallback with kind 0.
                container.getChatFromServer(true, theOldestVerifiedTimestamp, ManagedChatContainerCallback(container, 0))
            }
            // Kinds 5 and 6 match except for the fragment type. Both build an invite JSON with
            // keys id, dn (the row label) and pt (the platform value), then navigate to the
            // game-invite screen with type Player.
            5 -> {
                val fragment = target as SearchRecentFriendsFragment
                // A null base throws here, before any JSON is built.
                val data = base!!
                val id = data.avatar.id
                val theLabel = data.theLabel
                val platform = data.avatar.platform
                val invite: String? = try {
                    val json = JSONObject()
                    json.put("id", id)
                    json.put("dn", theLabel)
                    json.put("pt", platform.thePlatform)
                    json.toString()
                } catch (e: JSONException) {
                    // On a JSON error the invite is null, but navigation still runs with that null
                    // invite.
                    e.printStackTrace()
                    null
                }
                fragment.findNavController().safeNavigate(R.id.global_to_send_game_invite,
                    bundleOf(Pair("type", InviteType.Player), Pair("invite", invite)))
            }
            6 -> {
                val fragment = target as SearchSocialFriendsFragment
                val data = base!!
                val id = data.avatar.id
                val theLabel = data.theLabel
                val platform = data.avatar.platform
                val invite: String? = try {
                    val json = JSONObject()
                    json.put("id", id)
                    json.put("dn", theLabel)
                    json.put("pt", platform.thePlatform)
                    json.toString()
                } catch (e: JSONException) {
                    e.printStackTrace()
                    null
                }
                fragment.findNavController().safeNavigate(R.id.global_to_send_game_invite,
                    bundleOf(Pair("type", InviteType.Player), Pair("invite", invite)))
            }
            // Asks for confirmation before removing the row's player. Confirm carries a
            // VisitUrlAction built from the fragment and item, and Cancel has no action.
            7 -> {
                val fragment = target as BlockListFragment
                val item = base!!
                val thePopupTitle = fragment.getString(R.string.popup_remove_player_title, item.theLabel)
                val thePopupMessage = fragment.getString(R.string.popup_remove_player_message, item.theLabel)
                val actions = listOf(
                    OverlayAction(fragment.getString(R.string.button_confirm_remove), VisitUrlAction(11, fragment, item), 2),
                    OverlayAction(fragment.getString(R.string.button_cancel), null, 6)
                )
                AlertPopup(fragment, thePopupTitle, thePopupMessage, actions, false, 48).show()
            }
            // If theInviteList is null, the removal is skipped but the list is still rebuilt.
            8 -> {
                val fragment = target as CreateTournamentFragment
                val player = base as ListItemPlayer
                fragment.theInviteList?.remove(player.player.id)
                fragment.buildList()
            }
            else -> {
                // Sends a tournament invite for the row. The loader is shown first, when the outer
                // screen fragment exists, and BlockListRemoveCallback (kind 1) receives the
                // result.
                val fragment = target as InviteTournamentFragment.InviteTournamentSearchFragment
                val data = base!!
                // The row's data must hold a UserInvite under "invite"; a missing entry makes the
                // cast fail.
                val invite = data.theData["invite"] as UserInvite
                val screenFragment = fragment.fragment
                if (screenFragment != null) {
                    screenFragment.presentLoader(null)
                }
                val callback = BlockListRemoveCallback(fragment, data, 1)
                // When a tournament already exists, the invite is sent at once as a one-element
                // list; otherwise it is handed to processInvitedUser.
                if (fragment.theTournamentId != null) {
                    val invites = ArrayList<UserInvite>()
                    invites.add(invite)
                    fragment.theSender.send(null, 0, fragment.theTournamentId, invites,
                        `a$$ExternalSyntheticLambda6`(fragment, invite, callback, 25))
                } else {
                    fragment.processInvitedUser(invite, callback)
                }
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Forwards unchanged to the overlay view, whose returned insets are passed back to the
        // caller.
        return (target as OverlayData.OverlayView).onApplyWindowInsets(view, insets)
    }

    /**
     * Kinds 0, 24 and 26 have their own branches; every other kind treats target as a game id.
     */
    override fun onResponse(response: Response) {
        when (kind) {
            0 -> {
                val fragment = target as RequestsFragment
                // Success needs no action here; only a failure shows the edit-failed popup.
                if (!response.isSuccess) {
                    val thePopupTitle = fragment.getString(R.string.popup_friendlist_edit_failed_title)
                    val thePopupMessage = fragment.getString(R.string.popup_friendlist_edit_failed_message)
                    val thePopupButton = fragment.getString(R.string.button_okay)

                    AlertPopup.withSingleButton(fragment, thePopupTitle, thePopupMessage, thePopupButton).show()
                }
            }
            24 -> {
                val controller = target as BattleGameController
                // On success, the inventory is updated before the game data is rebuilt from the
                // same response data and the swap is logged. On failure, the round advances
                // instead. If the game data is null, that step is skipped in both cases.
                if (response.isSuccess) {
                    AppCommController.inventoryAction(response.theData)
                    val theGameData = controller.theGameData
                    if (theGameData != null) {
                        (theGameData as BattleGameData).prepare(response.theData)
                    }
                    AppStats.getInstance().logFirebaseEvent("battle_boost_swapped", null, null)
                } else {
                    val theGameData = controller.theGameData
                    if (theGameData != null) {
                        (theGameData as BattleGameData).prepareForNextRound()
                    }
                }
            }
            26 -> {
                // Wraps another callback: on success it applies the inventory change first, then
                // it forwards every response, success or not, to the wrapped callback.
                val callback = target as IRequestCallback
                if (response.isSuccess) {
                    AppCommController.inventoryAction(response.theData)
                }
                callback.onResponse(response)
            }
            else -> {
                val gameId = target as String
                // Error code 6 removes the game just as success does; any other failure leaves it
                // in the overview.
                if (response.isSuccess || response.theErrorCode == 6) {
                    OverviewDataManager.getInstance().remove(gameId)
                }
            }
        }
    }

    /**
     * Target must be a NotificationManager; the token is stored only when the task succeeds, and
     * its result must be a String.
     */
    override fun onComplete(task: Task<Any?>) {
        val manager = target as NotificationManager
        if (task.isSuccessful) {
            manager.setDeviceToken(task.result as String)
        }
        // Runs after both success and failure, so auto-init is enabled even when no token was
        // received.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true)
    }

}
