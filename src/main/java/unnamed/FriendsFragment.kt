/*
 * Shows the player's friend list and player search results in one list, and gives each friend row
 * a popup to unfriend, send a versus invite or open a battle invite. buildTable replaces the whole
 * list with rows from FriendService's sorted friends. The showResults override keeps the row at
 * index 0 and appends hits from theSocialFriendResults and the response's "search" array.
 * theIsSearching records which of the two is showing. The receiver registered in onViewCreated and
 * removed in onDestroyView uses it on friend list or status broadcasts to either call clearSearch
 * or rebuild the table.
 */
package unnamed

import nl.zalnovik.wordon.broadcasters.LocalBroadcast.registerReceiver
import nl.zalnovik.wordon.broadcasters.LocalBroadcast.unregisterReceiver
import air.com.flaregames.wordon.R
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import nl.zalnovik.wordon.avatar.Avatar
import nl.zalnovik.wordon.list.items.ListItem
import nl.zalnovik.wordon.list.items.ListItemAvatar
import nl.zalnovik.wordon.list.items.ListItemFriend
import nl.zalnovik.wordon.list.items.ListItemHeader
import nl.zalnovik.wordon.net.commData.Request
import nl.zalnovik.wordon.overlays.OverlayAction
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.overlays.popups.BattleQueueFriendPopup
import nl.zalnovik.wordon.social.FriendService
import nl.zalnovik.wordon.social.Social
import nl.zalnovik.wordon.social.`Social$Platform`
import nl.zalnovik.wordon.ui.search.SearchBaseFragment
import nl.zalnovik.wordon.user.invite.InviteHandler
import nl.zalnovik.wordon.utils.safeNavigate
import org.json.JSONException
import org.json.JSONObject

class FriendsFragment : SearchBaseFragment() {
    /**
     * Set to true by showResults and back to false by buildTable; onFriendListUpdate reads it to
     * pick between clearSearch and buildTable.
     */
    var theIsSearching = false
    /**
     * One receiver handles both "WordOnFriendListUpdate" and "WordOnFriendStatusUpdate". While
     * search results are showing it calls clearSearch instead of rebuilding the friend table.
     */
    val onFriendListUpdate = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (theIsSearching) {
                clearSearch()
            } else {
                buildTable()
            }
        }
    }

    /**
     * Builds a header, an appear-offline note when needed, then one row per friend or a single
     * empty-list line, then the footer. It replaces all adapter data at once.
     */
    override fun buildTable() {
        // Leaving search mode here means the next broadcast rebuilds the table instead of calling
        // clearSearch.
        theIsSearching = false

        val list = ArrayList<ListItem>()
        list.add(
            ListItemHeader(
                getString(R.string.friendlist_header_overview),
                0
            )
        )

        // The note row is added only when FriendService's theDisabledOnlineStatusFlag is set.
        if ((Social.getInstance().theFriends as FriendService).theDisabledOnlineStatusFlag) {
            list.add(
                ListItem(
                    getString(R.string.friendlist_note_appear_offline),
                    3
                )
            )
        }

        val sortedPlayerList = (Social.getInstance().theFriends as FriendService).getSortedList()
        if (sortedPlayerList.isNotEmpty()) {
            for (friend in sortedPlayerList) {
                // Each friend row's click opens a popup with three actions (unfriend, versus
                // invite, battle invite). The popup shows a close button and has closeCallback set
                // to null.
                list.add(ListItemFriend(friend.id, friend.getDisplayName(context), {
                    val item = it as ListItemFriend
                    AlertPopup(
                        this,
                        getString(R.string.popup_friend_actions_title),
                        getString(R.string.popup_friend_actions_message, item.displayName),
                        listOf(
                            OverlayAction(getString(R.string.button_unfriend)) {
                                // Unfriend opens a second confirmation popup, and only its confirm
                                // action sends the removal request; the cancel action has no
                                // handler.
                                AlertPopup(
                                    this,
                                    getString(R.string.popup_friendlist_remove_title),
                                    getString(
                                        R.string.popup_friendlist_remove_message,
                                        item.displayName
                                    ),
                                    listOf(
                                        OverlayAction(
                                            getString(R.string.button_confirm_remove)
                                        ) {
                                            // The loader is shown before the request.
                                            // successCallback removes it and calls buildTable, so
                                            // the removed friend drops out of the list. The
                                            // response is passed through requestWrapperCallback
                                            // along with this fragment.
                                            fragment?.presentLoader(null)
                                            val friendId = item.id
                                            val successCallback = {
                                                fragment?.removeLoader()
                                                buildTable()
                                            }
                                            val friends = Social.getInstance().theFriends as FriendService
                                            val responseCallback = requestWrapperCallback(this, successCallback)
                                            friends.removeFriend(friendId) { response ->
                                                responseCallback(response)
                                            }
                                        },
                                        OverlayAction(getString(R.string.button_no_cancel)),
                                    ),
                                ).apply { showClose = true }.show()
                            },
                            OverlayAction(getString(R.string.button_send_versus_invite)) {
                                // invite stays null if building the JSON throws, and that null is
                                // still put in the bundle. The JSON holds keys "id" and "dn" from
                                // the row plus "pt" set to "WordOn".
                                var invite: String? = null
                                try {
                                    val inviteJson = JSONObject()
                                    inviteJson.put("id", item.id)
                                    inviteJson.put("dn", item.displayName)
                                    inviteJson.put("pt", "WordOn")
                                    invite = inviteJson.toString()
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                                val bundle = bundleOf(
                                    "type" to InviteHandler.InviteType.Player,
                                    "invite" to invite
                                )
                                // Opens the send-game-invite destination with InviteType.Player
                                // and the serialized invite.
                                findNavController().safeNavigate(R.id.global_to_send_game_invite, bundle)
                            },
                            OverlayAction(getString(R.string.button_invite_battle)) {
                                // The battle popup gets the friend's id, display name and
                                // sendBattleInviteCallback(this).
                                BattleQueueFriendPopup(
                                    this,
                                    item.id,
                                    item.displayName,
                                    sendBattleInviteCallback(this),
                                ).show()
                            },
                        ),
                    ).apply {
                        showClose = true
                        closeCallback = null
                        show()
                    }
                }))
            }
        } else {
            // With no friends, one text line takes the place of all friend rows.
            list.add(
                ListItem(
                    getString(R.string.line_no_friends_added_yet),
                    3
                )
            )
        }
        // The footer goes last both here and in showResults.
        addFooter(list)

        // setData replaces every row. If binding, list or adapter is null the safe calls skip the
        // update.
        binding?.list?.adapter?.setData(list)
    }

    /**
     * A player counts as a friend when FriendService contains the id, or when theFriendRequests
     * has an entry for it with direction 1. Friends get a null button label and false as the
     * fourth argument; others get the friend-request label and true. Clicking calls addFriend with
     * the row's label and avatar id, then notifyDataSetChanged redraws the rows.
     */
    fun createSearchResultPlayerItem(
        id: String,
        displayName: String,
        platform: `Social$Platform`
    ): ListItemAvatar {
        val request = (Social.getInstance().theFriends as FriendService).theFriendRequests[id]
        val isFriend = (Social.getInstance().theFriends as FriendService).contains(id) ||
                (request != null && request.direction == 1)
        return ListItemAvatar(
            Avatar(
                id,
                platform
            ),
            displayName,
            if (isFriend) null else getString(R.string.button_friend_request),
            !isFriend
        ) {
            val item = it as ListItemAvatar
            addFriend(this, {
                binding?.list?.adapter?.notifyDataSetChanged()
            }, item.theLabel, item.theAvatar.id)
        }
    }

    /**
     * Each registration from onViewCreated is undone here; without it a later broadcast could run
     * buildTable after the view is gone.
     */
    override fun onDestroyView() {
        unregisterReceiver(onFriendListUpdate)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same receiver is registered for both actions, so both trigger identical handling.
        registerReceiver(onFriendListUpdate, "WordOnFriendListUpdate")
        registerReceiver(onFriendListUpdate, "WordOnFriendStatusUpdate")
    }

    /**
     * Enters search mode and appends results below the row that stays at index 0.
     */
    override fun showResults(response: JSONObject) {
        theIsSearching = true

        binding?.appbar?.clearFocus()
        // removeDataFromIndex(1) keeps only the first row; for example, a five-row table shrinks
        // to one row before results are added.
        binding?.list?.adapter?.removeDataFromIndex(1)

        val list = ArrayList<ListItem>()

        var hasResults = false
        // Social friend results come first and are always tagged with the Facebook platform.
        for (p in theSocialFriendResults) {
            hasResults = true
            list.add(
                createSearchResultPlayerItem(
                    p.theId,
                    p.theName,
                    `Social$Platform`.Facebook
                )
            )
        }

        // optJSONArray returns null when "search" is missing or not an array; then only the social
        // results are used. optString returns an empty string for a missing "id" or "n".
        val playerArray = response.optJSONArray("search")
        if (playerArray != null) {
            for (i in 0 until playerArray.length()) {
                hasResults = true
                val playerJson = playerArray.optJSONObject(i)
                val id = playerJson.optString("id")
                val displayName = playerJson.optString("n")

                list.add(createSearchResultPlayerItem(id, displayName, `Social$Platform`.WordOn))
            }
        }

        // The no-results line appears only when both sources add nothing.
        if (!hasResults) {
            list.add(
                ListItem(
                    getString(R.string.search_no_results_title),
                    0
                )
            )
        }

        addFooter(list)

        // addData appends after the kept first row, unlike setData in buildTable.
        binding?.list?.adapter?.addData(list)
    }
}
