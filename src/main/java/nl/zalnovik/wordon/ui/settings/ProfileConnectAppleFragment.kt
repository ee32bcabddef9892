/*
 * Shows a fixed list, built once in onViewCreated: a connect header, one message line and the
 * footer. No authenticator data is read here, and the message row has no tap action, so the text
 * is always the same linked-state message.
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
import nl.zalnovik.wordon.list.items.ListItemHeader
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import unnamed.addFooter

/**
 * The Apple login of a profile (edit profile's connect-Apple action). Sign in with Apple is not
 * offered on Android: the screen shows the login's state as the authenticators list gave it.
 */
class ProfileConnectAppleFragment : ScreenFragment() {
    private var _binding: ScreenListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ScreenListBinding.inflateList(inflater, container)
        _binding = binding
        appbar = binding.appbar
        appbar.title.text = getString(R.string.edit_profile_connection_siwa_title)
        appbar.toolbar.setNavigationIcon(R.drawable.ic_back)
        (binding.list as HBRecyclerView).layoutManager = LinearLayoutManager(context)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = ArrayList<ListItemBase>()
        // The header has no kind argument here, unlike the search lists' headers.
        list.add(ListItemHeader(getString(R.string.edit_profile_header_connect)))
        list.add(ListItem(getString(R.string.edit_profile_connection_siwa_linked_message)))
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
