/*
 * Shows a finished tournament's overall standings and lets the user open its chat. buildList
 * assembles the adapter rows from theTournamentData, which must already be loaded because it is
 * dereferenced with `!!`. onViewCreated sets the title to the user's rank and plays the win
 * jingle.
 */
package nl.zalnovik.wordon.ui.tournament

import air.com.flaregames.wordon.R
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import nl.zalnovik.wordon.audio.SoundManager
import nl.zalnovik.wordon.list.items.ListItem
import nl.zalnovik.wordon.list.items.ListItemFooterData
import nl.zalnovik.wordon.list.items.ListItemHeader
import nl.zalnovik.wordon.list.items.ListItemTournamentInfo
import nl.zalnovik.wordon.list.items.ListItemTournamentRank
import unnamed.addFooter
import nl.zalnovik.wordon.utils.safeNavigate

class TournamentResultFragment : TournamentBaseFragment() {

    /// Private properties

    private val args : TournamentResultFragmentArgs by navArgs()

    /**
     * Rows are built in a fixed order: tournament info, a footer, the ranking header, then one
     * rank row per player, and a closing footer.
     */
    override fun buildList() {
        val list = arrayListOf<ListItem>()

        list.add(ListItemTournamentInfo(theTournamentData!!))
        list.add(ListItemFooterData())

        list.add(ListItemHeader(getString(R.string.tournament_overview_header_ranking), 1))
        theTournamentData!!.theOverallResults?.let { data ->
            for ((index, item) in data.thePlayerList.withIndex()) {
                // The zero-based list index is passed as the player's position, so the first
                // player in thePlayerList gets index 0.
                list.add(ListItemTournamentRank(index, item, true, true))
            }
        } ?: run {
            // When no overall results exist, a single placeholder row replaces the whole ranking.
            list.add(ListItem(getString(R.string.tournament_detail_data_not_available), 0))
        }

        list.addFooter()

        binding.list.adapter.setData(list)
    }

    /// Overrides

    override fun onCreate(savedInstanceState: Bundle?) {
        theTournamentId = args.id
        super.onCreate(savedInstanceState)
    }

    override fun onMenuItemClickListener(menuItem: MenuItem) = when (menuItem.itemId) {
        R.id.action_chat -> {
            SoundManager.getInstance().play(R.raw.sound_button_general)
            // The chat destination receives the tournament's name and chat id as bundle arguments.
            findNavController().safeNavigate(R.id.tournament_result_to_tournament_chat, bundleOf("name" to theTournamentData!!.theObjectName, "chatId" to theTournamentData!!.theObjectChatId))
            true
        }
        else -> super.onMenuItemClickListener(menuItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // theYourRank is zero-based, so 1 is added for display. For example, rank 2 shows as 3,
        // and missing results show 1.
        appbar.title.text = getString(R.string.tournament_result_title, ((theTournamentData?.theOverallResults?.theYourRank ?: 0) + 1).toString())
        binding.actionBar.visibility = View.GONE
        // Play the win jingle when the results are shown
        SoundManager.getInstance().play(R.raw.sound_jingle_won)
    }
}
