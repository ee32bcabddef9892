/*
 * Builds the friend list in two stages. buildTable first shows the game's own friend list at once.
 * It then inserts the social networks' friends ahead of the footer once fetchSocialFriends
 * answers. A search replaces the whole list through showResults: first the social friends that the
 * base class matched into theSocialFriendResults, then the server's player hits. Every row,
 * whatever its source, uses the same SharedCallback kind.
 */
package nl.zalnovik.wordon.ui.search

import air.com.flaregames.wordon.R
import android.os.Bundle
import android.view.View
import nl.zalnovik.wordon.avatar.Avatar
import nl.zalnovik.wordon.list.items.ListItem
import nl.zalnovik.wordon.list.items.ListItemAvatar
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemFooterData
import nl.zalnovik.wordon.list.items.ListItemHeader
import nl.zalnovik.wordon.game.Player
import nl.zalnovik.wordon.social.FriendService
import nl.zalnovik.wordon.social.Social
import nl.zalnovik.wordon.social.SocialProfile
import org.json.JSONObject
import unnamed.SharedCallback
import nl.zalnovik.wordon.social.`Social$Platform`

/**
 * Your friends to play with: the game's friend list and your friends on the connected social
 * networks; a search adds players by name. A tap opens the game invite for that player
 * (SharedCallback kind 6).
 */
class SearchSocialFriendsFragment : SearchBaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appbar.title.text = getString(R.string.new_game_play_friends_title)
    }

    override fun buildTable() {
        val list = ArrayList<ListItemBase>()
        list.add(ListItemHeader(getString(R.string.new_game_play_friends_title), 0))
        // The order comes from the friend service's sorted list; each entry is cast to Player.
        for (friend in (Social.getInstance().theFriends as FriendService).getSortedList().map { it as Player }) {
            list.add(ListItemAvatar(Avatar(friend.id), friend.getDisplayName(context), getString(R.string.button_play), true, SharedCallback(this, 6)))
        }
        // The index just past the header and the game friends, where the footer sits. With 3 game
        // friends it is 4, so the social rows land before the footer. A value of 1 means the game
        // list was empty.
        val header = list.size
        list.add(ListItemFooterData())
        binding.list.adapter!!.setData(list)
        // The social networks' friends follow once they are fetched.
        Social.getInstance().fetchSocialFriends { responses ->
            if (view == null || !binding.search.inputText.text.isNullOrEmpty()) return@fetchSocialFriends
            // Reached only while the view exists and the search field is empty. A late answer is
            // dropped, so it neither touches a gone binding nor mixes into search results.
            val friends = ArrayList<ListItemBase>()
            for (response in responses.values) {
                for (profile in response.theResult as? List<*> ?: emptyList<Any>()) {
                    if (profile is SocialProfile) friends.add(profileItem(profile))
                }
            }
            // The no-friends line is added only when both sources are empty; social friends alone
            // are enough to leave it out.
            if (header == 1 && friends.isEmpty()) friends.add(ListItem(getString(R.string.line_no_friends_added_yet), 0))
            binding.list.adapter!!.addData(header, friends)
        }
    }

    /**
     * Social rows build the avatar from the profile's id with the Facebook platform, whichever
     * network's response the profile came from.
     */
    private fun profileItem(profile: SocialProfile) =
        ListItemAvatar(Avatar(profile.theId, `Social$Platform`.Facebook), profile.theName, getString(R.string.button_play), true, SharedCallback(this, 6))

    override fun showResults(response: JSONObject) {
        val list = ArrayList<ListItemBase>()
        list.add(ListItemHeader(getString(R.string.search_header_results), 1))
        // Social matches come first and the server hits follow; the two sources are not merged.
        for (profile in theSocialFriendResults) list.add(profileItem(profile))
        val players = response.optJSONArray("search")
        for (i in 0 until (players?.length() ?: 0)) {
            val player = players!!.optJSONObject(i) ?: continue
            list.add(ListItemAvatar(Avatar(player.optString("id")), player.optString("n"), getString(R.string.button_play), true, SharedCallback(this, 6)))
        }
        // Only the header means neither source matched, so the no-results line is added.
        if (list.size == 1) list.add(ListItem(getString(R.string.search_no_results_title), 0))
        list.add(ListItemFooterData())
        binding.list.adapter!!.setData(list)
    }
}
