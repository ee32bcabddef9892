/*
 * Shows one tournament's screen. onCreate looks up the tournament's overview data by
 * theTournamentId. onCreateView builds the toolbar and list, starts a one-second refresh loop, and
 * either registers two local broadcast receivers or, when no data was found, shows an error popup.
 * Subclasses supply the list, the action button and update handling through the open hooks. The
 * receivers are unregistered in onDestroyView, where the binding is also cleared.
 */
package nl.zalnovik.wordon.ui.tournament

import nl.zalnovik.wordon.broadcasters.LocalBroadcast.registerReceiver
import nl.zalnovik.wordon.broadcasters.LocalBroadcast.unregisterReceiver
import air.com.flaregames.wordon.R

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.zalnovik.wordon.storage.DatabaseManager

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import nl.zalnovik.wordon.databinding.ScreenTournamentBinding
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.overview.OverviewDataManager
import nl.zalnovik.wordon.overview.TournamentOverviewItemData
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.utils.safeNavigate
import androidx.navigation.fragment.findNavController

open class TournamentBaseFragment : ScreenFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    var _binding: ScreenTournamentBinding? = null
    val binding get() = _binding!!

    /**
     * Must be assigned before onCreate runs, because onCreate reads it to look up the tournament
     * data.
     */
    lateinit var theTournamentId: String
    var theTournamentData: TournamentOverviewItemData? = null
    private lateinit var theChatMenuItem: MenuItem
    /**
     * Type 0 refreshes the chat icon; type 1 rebuilds the list when this tournament is updated.
     */
    private val onChatReceived = TournamentReceiver(this, 0)
    private val onTournamentDidUpdate = TournamentReceiver(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        theTournamentData = OverviewDataManager.getInstance().getObjectById(theTournamentId) as? TournamentOverviewItemData
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ScreenTournamentBinding.inflate(inflater, container, false)
        appbar = binding.appbar
        appbar.toolbar.setNavigationIcon(R.drawable.ic_back)
        appbar.toolbar.inflateMenu(R.menu.menu_tournament)
        // This must be found before updateMenuIcon runs below, since that method sets the icon on
        // this item.
        theChatMenuItem = appbar.toolbar.menu.findItem(R.id.action_chat)

        binding.list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        binding.actionButton.setOnClickListener { onActionButton() }
        updateMenuIcon()
        tournamentTimer()

        // When the lookup failed, no receivers are registered, and the popup's single button
        // navigates back to the overview.
        if (theTournamentData == null) {
            AlertPopup.withSingleButton(
                this,
                getString(R.string.popup_tournament_data_error_title),
                getString(R.string.popup_tournament_data_error_message),
                getString(R.string.button_okay),
                true,
                {
                    findNavController().safeNavigate(R.id.action_back_overview)
                }).show()
        } else {
            buildList()
            registerReceiver(onChatReceived, arrayOf("WordOnChatUnseenUpdate"))
            registerReceiver(onTournamentDidUpdate, arrayOf("WordOnTournamentDidUpdate"))
        }
        return binding.root
    }

    final override fun onDestroy() {
        theTournamentData = null
        super.onDestroy()
    }

    final override fun onDestroyView() {
        // Both receivers are removed before the binding is cleared, so later broadcasts cannot
        // reach this fragment's view.
        unregisterReceiver(onChatReceived)
        unregisterReceiver(onTournamentDidUpdate)
        _binding = null
        super.onDestroyView()
    }

    override fun onEnterAnimationEnd() {
        val chatIcon = appbar.toolbar.findViewById<View>(R.id.action_chat)
        // The chat icon view may not be found. The tip is shown only once, and its seen flag is
        // stored in the database so it stays hidden on later visits.
        if (chatIcon != null && !User.getInstance().theUserStats.theHasSeenTipGroupChatIcon) {
            theInfoCenter?.show(getString(R.string.infomarker_group_chat), chatIcon, 2, 100, true)
            if(!User.getInstance().theUserStats.theHasSeenTipGroupChatIcon){
                User.getInstance().theUserStats.theHasSeenTipGroupChatIcon = true
                DatabaseManager.getInstance().appInsertOrUpdate("seenGroupChat", true)
            }
        }
    }

    // Refreshes the first list row every second while the view exists.
    fun tournamentTimer() {
        // Only the first row is refreshed, and false is passed as the change payload to the
        // adapter.
        if(binding.list.adapter.itemCount > 0) {
            binding.list.adapter.notifyItemChanged(0, false)
        }

        // Each call schedules exactly one follow-up, so a single loop runs; it ends when the view
        // lifecycle scope is cancelled as the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1000)
            tournamentTimer()
        }
    }

    fun updateMenuIcon() {
        // Missing data counts as zero unseen messages: 3 unseen shows the badge icon, while 0 or
        // null shows the plain icon.
        theChatMenuItem.setIcon(if(theTournamentData?.theUnseenChatAmount ?: 0 > 0) R.drawable.ic_chat_with_badge else R.drawable.ic_chat)
    }

    open fun onActionButton() {}
    protected open fun buildList() {}
    protected open fun onTournamentUpdated() {}

    // Type 0 handles unseen chat updates, any other type handles tournament updates.
    private class TournamentReceiver(
        private val fragment: TournamentBaseFragment,
        private val type: Int
    ) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when(type) {
                0 -> fragment.updateMenuIcon()
                else -> {
                    fragment.theTournamentData?.let {
                        // Updates for other tournaments are ignored; only an intent whose "id"
                        // extra equals this tournament's object id triggers a rebuild.
                        if (it.theObjectId == intent.getStringExtra("id")) {
                            fragment.buildList()
                            fragment.onTournamentUpdated()
                        }
                    }
                }
            }
        }
    }
}
