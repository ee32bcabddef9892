package nl.zalnovik.wordon.ui.search

import air.com.flaregames.wordon.R
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import nl.zalnovik.wordon.databinding.FragmentSearchListBinding
import nl.zalnovik.wordon.databinding.ScreenSearchListBinding
import nl.zalnovik.wordon.list.HBRecyclerView
import nl.zalnovik.wordon.net.RequestWrapper
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.social.Social
import nl.zalnovik.wordon.social.SocialProfile
import nl.zalnovik.wordon.ui.components.AppBar
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import org.json.JSONObject

/**
 * A player list with a search field (fragment_search_list). It is a screen of its own (the friend
 * list and the friend searches, over screen_search_list) or the list inside a host screen (new
 * versus game, tournament invite), whose app bar it then uses; [fragment] is the screen that shows
 * the loader. A search matches the connected social networks' friends by name
 * ([theSocialFriendResults]) and asks the server ([requestSearch]); [showResults] lists both, and
 * an emptied field brings back [buildTable].
 */
abstract class SearchBaseFragment : ScreenFragment() {

    /** The app bar of the screen and the views of the search list. */
    class SearchBinding(val appbar: AppBar, val search: FragmentSearchListBinding, val root: View) {
        val list: HBRecyclerView get() = search.list
    }

    private var _binding: SearchBinding? = null
    val binding: SearchBinding get() = _binding!!

    /** The screen on show: this one, or the host that holds this list. */
    val fragment: ScreenFragment?
        get() = if (isAdded) parentFragment as? ScreenFragment ?: this else null

    val theSocialFriendResults = ArrayList<SocialProfile>()

    /** Fills the list when no search is on. */
    abstract fun buildTable()

    open fun showResults(response: JSONObject) {}

    /** Asks the server for players named like [text]; the default looks through all players. */
    open fun requestSearch(text: String, callback: (Response) -> Unit) =
        RequestWrapper.searchForPlayer(this, text) { callback(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val host = parentFragment as? ScreenFragment
        val binding = if (host != null) {
            val search = FragmentSearchListBinding.inflate(inflater, container, false)
            SearchBinding(host.appbar, search, search.root)
        } else {
            val screen = ScreenSearchListBinding.inflate(inflater, container, false)
            appbar = screen.appbar
            appbar.toolbar.setNavigationIcon(R.drawable.ic_back)
            SearchBinding(screen.appbar, FragmentSearchListBinding.bind(screen.root.findViewById(R.id.search)), screen.root)
        }
        _binding = binding
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.search.inputText.setOnEditorActionListener { view, actionId, event ->
            val enter = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || enter) {
                search(view.text.toString().trim())
                true
            } else false
        }
        binding.search.inputText.doAfterTextChanged { if (it.isNullOrBlank()) clearSearch() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buildTable()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** Searches the social friends and the server for [text]; an empty text clears the search. */
    fun search(text: String) {
        if (text.isEmpty()) {
            clearSearch()
            return
        }
        fragment?.presentLoader(null)
        Social.getInstance().fetchSocialFriends { responses ->
            theSocialFriendResults.clear()
            for (response in responses.values) {
                for (profile in response.theResult as? List<*> ?: emptyList<Any>()) {
                    if (profile is SocialProfile && profile.theName?.contains(text, true) == true) theSocialFriendResults.add(profile)
                }
            }
            requestSearch(text) { response ->
                fragment?.removeLoader()
                if (_binding == null) return@requestSearch
                if (response.isSuccess) showResults(response.theData ?: JSONObject())
                else presentRequestError(response) {}
            }
        }
    }

    /** Drops the search results and the field's text, and shows the list as it was. */
    fun clearSearch() {
        theSocialFriendResults.clear()
        val binding = _binding ?: return
        binding.appbar.clearFocus()
        // Emptying the field calls this again through its text listener.
        if (!binding.search.inputText.text.isNullOrEmpty()) binding.search.inputText.setText("") else buildTable()
    }
}
