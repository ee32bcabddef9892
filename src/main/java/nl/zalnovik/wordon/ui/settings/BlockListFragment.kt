/*
 * Lists the blocked players from the shared blocked-users list, sorted by display name without
 * regard to case. The list is rebuilt whenever a managed player list update broadcast arrives. The
 * receiver is registered after the first build and unregistered before the view goes. The _binding
 * guard in buildList covers any call that comes later, such as the answer to an unblock.
 */
package nl.zalnovik.wordon.ui.settings

import air.com.flaregames.wordon.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import nl.zalnovik.wordon.avatar.Avatar
import nl.zalnovik.wordon.broadcasters.LocalBroadcast.registerReceiver
import nl.zalnovik.wordon.broadcasters.LocalBroadcast.unregisterReceiver
import nl.zalnovik.wordon.databinding.ScreenListBinding
import nl.zalnovik.wordon.game.Player
import nl.zalnovik.wordon.list.HBRecyclerView
import nl.zalnovik.wordon.list.items.ListItem
import nl.zalnovik.wordon.list.items.ListItemAvatar
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.players.ManagedPlayerList
import nl.zalnovik.wordon.social.Social
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import unnamed.SharedCallback
import nl.zalnovik.wordon.social.`Social$Platform`
import unnamed.addFooter

/**
 * The players you blocked; an avatar opens the player's profile. A tap asks to unblock (SharedCallback kind 7); the confirm removes the
 * player from the block list (VisitUrlAction kind 11, answered by BlockListRemoveCallback).
 */
class BlockListFragment : ScreenFragment() {
    private var _binding: ScreenListBinding? = null

    /**
     * The broadcast's contents are ignored; any update rebuilds the whole list.
     */
    private val onBlockListUpdate = broadCastReceiverCustom { _, _ -> buildList() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ScreenListBinding.inflateList(inflater, container)
        _binding = binding
        appbar = binding.appbar
        appbar.title.text = getString(R.string.settings_block_list)
        appbar.toolbar.setNavigationIcon(R.drawable.ic_back)
        (binding.list as HBRecyclerView).layoutManager = LinearLayoutManager(context)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buildList()
        registerReceiver(onBlockListUpdate, "WordOnManagedPlayerListUpdate")
    }

    override fun onDestroyView() {
        // Unregistered before _binding is cleared, so no broadcast can rebuild a view that is
        // being destroyed.
        unregisterReceiver(onBlockListUpdate)
        super.onDestroyView()
        _binding = null
    }

    fun buildList() {
        // Returns quietly when no view exists, for example on a late rebuild after the screen has
        // closed.
        val binding = _binding ?: return
        val list = ArrayList<ListItemBase>()
        val blocked = Social.getInstance().theBlockedUsers as ManagedPlayerList
        // Only the map's values are used. Comparing the lowercased names puts "anna" before "Bob",
        // where a plain sort would put "Bob" first.
        val players = (blocked.thePlayers as HashMap<*, *>).values.map { it as Player }.sortedBy { it.getDisplayName(context).lowercase() }
        if (players.isEmpty()) {
            // The placeholder line still gets the footer added below.
            list.add(ListItem(getString(R.string.line_nothing_to_display)))
        }
        for (player in players) {
            list.add(ListItemAvatar(Avatar(player.id, `Social$Platform`.WordOn, 0, true), player.getDisplayName(context), null, true, SharedCallback(this, 7)))
        }
        list.addFooter()
        (binding.list as HBRecyclerView).adapter.setData(list)
    }
}
