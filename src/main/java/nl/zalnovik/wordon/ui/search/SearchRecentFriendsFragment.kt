/*
 * Shows the players you played lately, in two cases. When the screen opens, buildTable calls
 * recentPlayers with a null filter. When a search runs, requestSearch calls it with the typed
 * text. Both responses go to showResults, which replaces the whole list each time. The search
 * field, the loader and clearing come from SearchBaseFragment.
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
import nl.zalnovik.wordon.net.RequestWrapper
import nl.zalnovik.wordon.net.commData.Response
import org.json.JSONObject
import unnamed.SharedCallback

/**
 * The players you played lately ("user/recent"), searchable by name. A tap opens the game invite
 * for that player (SharedCallback kind 5).
 */
class SearchRecentFriendsFragment : SearchBaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, so buildTable's first request has already been sent when
        // the title is set.
        appbar.title.text = getString(R.string.new_game_play_recent_title)
    }

    /** The recent players, asked for again each time. */
    override fun buildTable() {
        // A failed request leaves the list unchanged and shows no error here; only a search
        // failure is reported, by the base class.
        RequestWrapper.recentPlayers(this, null) { response -> if (response.isSuccess) showResults(response.theData) }
    }

    /** The search runs among the recent players only. */
    override fun requestSearch(text: String, callback: (Response) -> Unit) =
        RequestWrapper.recentPlayers(this, text) { callback(it) }

    override fun showResults(response: JSONObject) {
        val list = ArrayList<ListItemBase>()
        list.add(ListItemHeader(getString(R.string.new_game_play_recent_title), 0))
        val players = response.optJSONArray("search")
        for (i in 0 until (players?.length() ?: 0)) {
            // An entry that is not a JSON object is skipped, and the rest of the array is still
            // listed.
            val player = players!!.optJSONObject(i) ?: continue
            list.add(ListItemAvatar(Avatar(player.optString("id")), player.optString("n"), getString(R.string.button_play), true, SharedCallback(this, 5)))
        }
        // A list holding only the header means nothing usable came back. For example, a missing
        // "search" array gives 0 players, so the size stays 1 and the no-results line is added.
        if (list.size == 1) list.add(ListItem(getString(R.string.search_no_results_title), 0))
        list.add(ListItemFooterData())
        binding.list.adapter!!.setData(list)
    }
}
