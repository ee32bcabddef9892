/*
 * Builds the inbox list once, in onViewCreated, from the user's Inbox messages sorted by
 * timestamp, newest first. Nothing in this class rebuilds the list while it is shown. Each row
 * opens its message through Inbox.show, and that call's completion does nothing. When the inbox is
 * empty, a placeholder line stands in for the messages.
 */
package nl.zalnovik.wordon.ui.settings

import air.com.flaregames.wordon.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import nl.zalnovik.wordon.databinding.ScreenListBinding
import nl.zalnovik.wordon.list.HBRecyclerView
import nl.zalnovik.wordon.list.items.ListItem
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.messages.Inbox
import nl.zalnovik.wordon.user.messages.Message
import unnamed.addFooter

/** The inbox the settings open: the messages the server sent, newest first; a tap shows a message and marks it read. */
class MessageListFragment : ScreenFragment() {
    private var _binding: ScreenListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ScreenListBinding.inflateList(inflater, container)
        _binding = binding
        appbar = binding.appbar
        appbar.title.text = getString(R.string.settings_inbox)
        appbar.toolbar.setNavigationIcon(R.drawable.ic_back)
        (binding.list as HBRecyclerView).layoutManager = LinearLayoutManager(context)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = ArrayList<ListItemBase>()
        val inbox = User.getInstance().theInbox as Inbox
        // theMessages holds every message the inbox keeps.
        val messages = (inbox.theMessages as ArrayList<*>).map { it as Message }.sortedByDescending { it.theTimestamp }
        // sortedByDescending is stable, so messages with equal timestamps keep the inbox's order.
        for (message in messages) {
            // Each row's tap action holds its own message. The completion passed to Inbox.show is
            // empty, so the list is not refreshed after a message is read.
            list.add(ListItem(message.getTitle(context), message.theMessage, 0) { Inbox.show(this, message) { } })
        }
        if (messages.isEmpty()) list.add(ListItem(getString(R.string.line_nothing_to_display)))
        list.addFooter()
        (_binding!!.list as HBRecyclerView).adapter.setData(list)
    }

    /**
     * The fragment can outlive its view, so the binding is dropped here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
