/*
 * Lists the ways to start a battle: a random-opponent entry, hidden for age-restricted users, and
 * one entry per friend. Each entry opens a queue popup, and the popup's callback navigates to the
 * battle screen. onCreateView inflates the layout, finds the app bar, info text and list by id and
 * wraps them in a binding, throwing if any one is missing. onViewCreated builds the list and
 * registers one receiver for friend-list and friend-status broadcasts, and that receiver rebuilds
 * the list. onDestroyView unregisters the receiver and drops the binding, so buildList may only
 * run between those two calls.
 */
package nl.zalnovik.wordon.ui.battle

import nl.zalnovik.wordon.broadcasters.LocalBroadcast.registerReceiver
import nl.zalnovik.wordon.broadcasters.LocalBroadcast.unregisterReceiver
import air.com.flaregames.wordon.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import nl.zalnovik.wordon.avatar.Avatar
import nl.zalnovik.wordon.databinding.ScreenLegalBinding
import nl.zalnovik.wordon.game.Player
import nl.zalnovik.wordon.list.HBRecyclerView
import nl.zalnovik.wordon.list.items.ListItem
import nl.zalnovik.wordon.list.items.ListItemAvatar
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemFooterData
import nl.zalnovik.wordon.list.items.ListItemHeader
import nl.zalnovik.wordon.overlays.popups.BattleQueueFriendPopup
import nl.zalnovik.wordon.overlays.popups.BattleQueueRandomPopup
import nl.zalnovik.wordon.social.Social
import nl.zalnovik.wordon.ui.components.AppBar
import nl.zalnovik.wordon.ui.components.HBTextView
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.user.User

import okio._UtilKt
import nl.zalnovik.wordon.utils.safeNavigate
import nl.zalnovik.wordon.social.`Social$Platform`
import unnamed.addFooter

class BattleNewGameFragment: ScreenFragment()
{
    // ========================================================================================= Private properties
    private var _binding: ScreenLegalBinding? = null

    // ================================================================================= Private functions
    private fun buildList()
    {
        // Create empty list
        val theList = ArrayList<ListItemBase>()
        // Only proceed with section about random opponents if age restriction not enabled
        if (!User.getInstance().theUserInfo.hasAgeRestriction())
        {
            // The random section has three parts: a header, one tappable item and a
            // ListItemFooterData entry.
            theList.add(ListItemHeader(getString(R.string.overview_battle_header_random)))
            theList.add(ListItem(
                getString(R.string.overview_battle_play_random_title),
                getString(R.string.overview_battle_play_random_message),
                R.drawable.ic_list_skill_opponent
            ) {
                // On click show popup to queue for random game
                BattleQueueRandomPopup(this) {
                    // This lambda is handed to the popup, so navigation happens only if the popup
                    // calls it.
                    findNavController().safeNavigate(R.id.global_to_game_battle)
                }.show()
            })
            theList.add(ListItemFooterData())
        }
        // Show the friend list
        theList.add(ListItemHeader(getString(R.string.overview_battle_header_friends)))
        when (Social.getInstance().theFriends.theIsConnectedFlag)
        {
            true ->
            {
                // The friend rows are shown only while theIsConnectedFlag is true; otherwise the
                // false branch below adds a single empty ListItem.
                val sortedList = Social.getInstance().theFriends.getSortedList()
                // Check it the roster is empty
                when (sortedList.isEmpty())
                {
                    false ->
                    {
                        // The cast assumes getSortedList returns an ArrayList of Player; any other
                        // list type throws ClassCastException here.
                        for (player in sortedList as ArrayList<Player>)
                        {
                            theList.add(ListItemAvatar(
                                Avatar(player.id, `Social$Platform`.WordOn),
                                player.getDisplayName(context),
                                getString(R.string.battle_title),
                                true
                            ) { listItemBase ->
                                // On click show popup to queue for a game with this friend
                                val avatarItem = listItemBase as ListItemAvatar
                                // The click handler gets the tapped item, so the friend's id and
                                // name are read back from its avatar and label.
                                BattleQueueFriendPopup(this, avatarItem.theAvatar.id, avatarItem.label) {
                                    findNavController().safeNavigate(R.id.global_to_game_battle)
                                }.show()
                            })
                        }
                    }
                    // An empty roster still gets one line, so the friends header is never left
                    // with nothing under it.
                    true ->
                    {
                        theList.add(ListItem(getString(R.string.line_nothing_to_display)))
                    }
                }
            }
            false ->
            {
                theList.add(ListItem())
            }
        }
        // After the footer is added, the whole new list replaces the adapter's data, so each
        // rebuild starts from scratch.
        theList.addFooter()
        (_binding!!.container as HBRecyclerView).adapter.setData(theList)
    }

    // ================================================================================= Create screen components
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        // The layout is inflated without being attached, and its children are then bound by hand
        // below.
        val view = inflater.inflate(R.layout.screen_battle_new_game, container, false)
        // Bind the required child views
        var missingId = R.id.appbar
        // missingId always holds the id of the lookup in progress, so the exception names the
        // first view not found. For example, if the app bar and battle_info are found but the list
        // is not, it ends as R.id.list.
        val bar = _UtilKt.findChildViewById(R.id.appbar, view) as AppBar?
        if (bar != null)
        {
            missingId = R.id.battle_info
            val battleInfo = _UtilKt.findChildViewById(R.id.battle_info, view) as HBTextView?
            if (battleInfo != null)
            {
                missingId = R.id.list
                val list = _UtilKt.findChildViewById(R.id.list, view) as HBRecyclerView?
                if (list != null)
                {
                    // The root must be a ConstraintLayout, or this cast throws.
                    _binding = ScreenLegalBinding(view as ConstraintLayout, bar, battleInfo, list)
                    // AppBar
                    appbar = bar
                    appbar.title.setText(R.string.game_overview_button_battle)
                    appbar.toolbar.setNavigationIcon(R.drawable.ic_back)
                    (_binding!!.container as HBRecyclerView).setLayoutManager(LinearLayoutManager(context))
                    return _binding!!.root
                }
            }
        }
        // This line is reached only when one of the three lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        // The receiver is unregistered before _binding is cleared; a broadcast that reached
        // buildList after that would fail on _binding!!.
        unregisterReceiver(onFriendListUpdate)
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The list is built only after onCreateView has set _binding, which buildList
        // dereferences.
        buildList()
        // Both actions go to the same receiver, and either one rebuilds the whole list.
        registerReceiver(onFriendListUpdate, "WordOnFriendListUpdate")
        registerReceiver(onFriendListUpdate, "WordOnFriendStatusUpdate")
    }

    // ================================================================================= Attach listeners
    private val onFriendListUpdate = broadCastReceiverCustom { _, _ -> run {
        // Refresh the list
        buildList()
    } }
}
