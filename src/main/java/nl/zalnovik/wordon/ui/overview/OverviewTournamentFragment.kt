/*
 * Shows the tournament part of the overview screen as one list: a skill section with a trophy row,
 * then a casual section with a create row or a countdown. buildList reads the shared
 * OverviewDataManager, User and AppParams singletons, turns them into list items and hands them to
 * the RecyclerView adapter in a single setData call. It runs when the view is created, whenever
 * either local update broadcast arrives, and after a leave request hands back control. Row taps
 * either navigate to the create, join or tournament screens or open popups.
 */
package nl.zalnovik.wordon.ui.overview

import nl.zalnovik.wordon.broadcasters.LocalBroadcast.registerReceiver
import nl.zalnovik.wordon.broadcasters.LocalBroadcast.unregisterReceiver
import air.com.flaregames.wordon.R

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import java.util.ArrayList

import nl.zalnovik.wordon.AppParams
import nl.zalnovik.wordon.databinding.FragmentListBinding
import nl.zalnovik.wordon.list.HBRecyclerView
import nl.zalnovik.wordon.list.items.ListItem
import nl.zalnovik.wordon.list.items.ListItemHeader
import nl.zalnovik.wordon.list.items.ListItemOverviewTournament
import nl.zalnovik.wordon.list.items.ListItemTournamentTrophies
import nl.zalnovik.wordon.list.interfaces.IListItemCallback
import nl.zalnovik.wordon.list.managers.LinearLayoutManagerWithSmoothScroller
import nl.zalnovik.wordon.overlays.OverlayAction
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.overview.OverviewDataManager
import nl.zalnovik.wordon.overview.TournamentOverviewItemData
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.utils.Util

import nl.zalnovik.wordon.net.RequestWrapper.leaveFriendTournament

import unnamed.addFooter
import nl.zalnovik.wordon.utils.safeNavigate

class OverviewTournamentFragment: Fragment() {

    /**
     * Set only between onCreateView and onDestroyView; the binding getter throws through !!
     * outside that span, so anything reaching it, buildList included, has to run while the view
     * exists.
     */
    private var _binding: FragmentListBinding? = null
    private val binding get() = _binding!!

    /**
     * Written by buildList and read by the insets listener: when true, the casual section ends
     * with a create row and the bottom system-bar padding becomes 0. It keeps its previous value
     * while casual tournaments have not started yet.
     */
    private var theHasCreateTournamentButton = false

    private val createFriendTournamentCallback = IListItemCallback { _ ->
        findNavController().safeNavigate(R.id.overview_to_tournament_create)
    }

    private val joinSkillTournamentCallback = IListItemCallback { _ ->
        findNavController().safeNavigate(R.id.overview_to_tournament_join)
    }

    /**
     * Ignores the tapped item and shows a fixed info popup; the four reward trophy names fill the
     * message template in the order gold, silver, bronze, wood.
     */
    private val tapTrophyCallback = IListItemCallback { baseItem ->
        val title = this.getString(R.string.popup_tournament_trophy_info_title)
        val message = this.getString(R.string.popup_tournament_trophy_info_message, this.getString(R.string.popup_tournament_reward_trophy_gold), this.getString(R.string.popup_tournament_reward_trophy_silver), this.getString(R.string.popup_tournament_reward_trophy_bronze), this.getString(R.string.popup_tournament_reward_trophy_wood))
        val buttonText = this.getString(R.string.button_okay)

        val popup = AlertPopup.withSingleButton(this, title, message, buttonText)
        popup.show()
    }

    /**
     * A short tap opens the tournament by its object id; a long press only acts for casual
     * tournaments whose data has info and is otherwise ignored.
     */
    private val tournamentCallback = IListItemCallback { baseItem ->
        val item = (baseItem as ListItemOverviewTournament)
        val tournamentData = item.theOverviewData as TournamentOverviewItemData
        val tournamentId = tournamentData.theObjectId

        if(!item.theLongPressed) {
            val navigationArgs = OverviewFragmentDirections.overviewToTournament(tournamentId)
            findNavController().safeNavigate(navigationArgs)
        } else {
            // A long press on a casual tournament offers to leave it
            if(tournamentData.isCasualTournament() && (item.theOverviewData as TournamentOverviewItemData).hasInfo()) {
                val itemData = item.theOverviewData as TournamentOverviewItemData
                val tournamentId = itemData.theObjectId
                val tournamentName = itemData.theObjectName

                val title = this.getString(R.string.popup_leave_tournament_title, tournamentName)
                val message = this.getString(R.string.popup_leave_tournament_message)
                val buttonText = this.getString(R.string.popup_leave_tournament_button, tournamentName)
                // The lambda given to leaveFriendTournament calls buildList, so the list is
                // rebuilt from the data manager once that request calls back.
                val buttonAction: () -> Unit = { leaveFriendTournament(this, tournamentId) { buildList() } }
                val cancelButtonText = this.getString(R.string.button_no_cancel)

                val popup = AlertPopup(this, title, message, listOf(OverlayAction(buttonText, buttonAction), OverlayAction(cancelButtonText)))
                popup.show()
            }
        }
    }

    /**
     * Both receivers rebuild the whole list; there is no partial update of single rows.
     */
    private val onOverviewDidUpdate: BroadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            buildList()
        }
    }

    private val onTournamentDidUpdate: BroadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            buildList()
        }
    }

    override fun onCreateView(
            anInflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentListBinding.inflate(anInflater, container, false)

        binding.list.layoutManager = LinearLayoutManagerWithSmoothScroller(activity)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the registration in onViewCreated; a broadcast that still arrived after _binding
        // is cleared would call buildList and fail in the binding getter.
        unregisterReceiver(this.onOverviewDidUpdate)
        unregisterReceiver(this.onTournamentDidUpdate)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built before the insets listener is attached, so theHasCreateTournamentButton already
        // matches the current data when insets are first applied.
        buildList()

        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            binding.root.updatePadding(bottom = if (theHasCreateTournamentButton) 0 else bottomInset)
            insets
        }

        registerReceiver(this.onOverviewDidUpdate, arrayOf("WordOnOverviewDidUpdate"))
        registerReceiver(this.onTournamentDidUpdate, arrayOf("WordOnTournamentDidUpdate"))
    }

    /**
     * Rebuilds every row from scratch. The tournament map must hold both the skill and casual
     * keys, since a missing one throws at !!. Users with an age restriction get no skill section,
     * trophy row or its footer, only the casual part.
     */
    fun buildList() {
        val tournaments = ArrayList<Any?>()
        val overviewDataManager = OverviewDataManager.getInstance()
        val tournamentMap = overviewDataManager.getTournaments()
        val skillTournaments = tournamentMap["skill"]!! as ArrayList<TournamentOverviewItemData>
        val casualTournaments = tournamentMap["casual"]!! as ArrayList<TournamentOverviewItemData>

        if(!User.getInstance().theUserInfo.hasAgeRestriction()) {
            tournaments.add(ListItemHeader(this.getString(R.string.overview_tournament_header_skill)))
            tournaments.add(ListItemTournamentTrophies(User.getInstance().theInventory.theTournamentMedals, this.tapTrophyCallback))

            if (skillTournaments.isNotEmpty()) {
                for (item in skillTournaments) {
                    tournaments.add(ListItemOverviewTournament(item, this.tournamentCallback))
                }
            } else {
                // With no skill tournaments, a single join row takes the place of the list.
                tournaments.add(ListItem(this.getString(R.string.overview_tournament_join_skill_title), this.getString(R.string.overview_tournament_join_skill_message), R.drawable.ic_list_tournament_skill, this.joinSkillTournamentCallback))
            }

            tournaments.addFooter()
        }
        tournaments.add(ListItemHeader(this.getString(R.string.overview_tournament_header_casual)))

        // The start time is treated as seconds, so it is multiplied by 1000 before comparing it
        // with the millisecond clock.
        val startTime = AppParams.getInstance().get(0, "tournament_friend_starttime")
        val currentTime = System.currentTimeMillis()
        if (currentTime >= (startTime * 1000)) {
            for (item in casualTournaments) {
                tournaments.add(ListItemOverviewTournament(item, this.tournamentCallback))
            }

            val maxCount = AppParams.getInstance().get(2, "tournament_friend_max")
            // Example: with a maximum of 2, one casual tournament adds the create row and sets the
            // flag; two or more leave the row out and clear it.
            if(casualTournaments.size < maxCount) {
                tournaments.add(ListItem(this.getString(R.string.overview_tournament_create_casual_title), this.getString(R.string.overview_tournament_create_casual_message), R.drawable.ic_list_tournament_casual, this.createFriendTournamentCallback))
                this.theHasCreateTournamentButton = true
            } else {
                this.theHasCreateTournamentButton = false
            }
        } else {
            // Remaining whole seconds, rounded down by integer division: a start time of 1000 s at
            // 400000 ms gives (1000000 - 400000) / 1000 = 600.
            val timeLeft = ((startTime * 1000) - currentTime) / 1000
            val message = this.getString(R.string.line_starts_in, Util.getTimeLeftString(timeLeft))
            tournaments.add(ListItem(message))
        }

        tournaments.addFooter()

        // The list mixes header, trophy, tournament, plain and footer items in display order and
        // goes to the adapter in one call.
        binding.list.adapter.setData(tournaments)
    }
}
