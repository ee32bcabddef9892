/*
 * Shows the versus tab as one flat list that buildList rebuilds from OverviewDataManager. It
 * rebuilds on first view, on pull-to-refresh and on the "WordOnOverviewDidUpdate" broadcast.
 * buildList also records where the finished section starts, and updateFinishedButton compares that
 * position with the last visible row on every scroll. Taps go through onGameTap, which either
 * opens the game or shows a popup on the parent ScreenFragment. Without that parent, no popup
 * appears.
 */
package nl.zalnovik.wordon.ui.overview

import air.com.flaregames.wordon.R
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.zalnovik.wordon.broadcasters.LocalBroadcast.registerReceiver
import nl.zalnovik.wordon.broadcasters.LocalBroadcast.unregisterReceiver
import nl.zalnovik.wordon.databinding.FragmentOverviewVersusBinding
import nl.zalnovik.wordon.game.WordOfTheDay
import nl.zalnovik.wordon.list.interfaces.IListItemCallback
import nl.zalnovik.wordon.list.items.ListItem
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemBaseHolder
import nl.zalnovik.wordon.list.items.ListItemFooterData
import nl.zalnovik.wordon.list.items.ListItemHeader
import nl.zalnovik.wordon.list.items.ListItemWordOfTheDayHolder
import nl.zalnovik.wordon.overlays.OverlayAction
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.overview.OverviewDataManager
import nl.zalnovik.wordon.overview.VersusOverviewItemData
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserInfo
import nl.zalnovik.wordon.net.RequestWrapper
import nl.zalnovik.wordon.utils.VisitUrlAction
import nl.zalnovik.wordon.utils.safeNavigate
import unnamed.FriendsFragmentBattleInvite
import unnamed.`WebDialog$$ExternalSyntheticLambda1`

/**
 * The versus tab of the overview (fragment_overview_versus): the word of the day (while the settings
 * show it), your-turn, their-turn and finished games. A tap on a game where you may move, or a
 * finished one, opens it; on a game where the other player moves it offers open, poke (FriendsFragmentBattleInvite kind 11) and resign (VisitUrlAction
 * kind 8). A pull refreshes the overview; the "finished" button scrolls down to the finished games
 * (WebDialog kind 21).
 */
class OverviewVersusFragment : Fragment() {
    /**
     * Null outside the view's lifetime; buildList, updateFinishedButton and the refresh callback
     * all check it before touching views.
     */
    var _binding: FragmentOverviewVersusBinding? = null
    /**
     * List position of the finished header, where 0 means none. Example: two your-turn games and
     * one finished game give header 0, rows 1–2, footer 3 and finished header 4. The word of the
     * day then shifts it to 5.
     */
    var theFinishedSectionIndex = 0

    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so rebuilds happen only while
     * a view exists.
     */
    private val onOverviewDidUpdate = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = buildList()
    }

    /** The overview screen that holds this tab; it shows the loader and the popups. */
    val fragment: ScreenFragment? get() = parentFragment as? ScreenFragment

    /**
     * Every row built with this callback has its "game" entry set in buildList; a row without one
     * would throw here.
     */
    private val onGameTap = IListItemCallback { item ->
        val game = item!!.theData["game"] as VersusOverviewItemData
        if (game.theMyTurnFlag || game.isFinished()) openGame(game) else showGameActions(game)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentOverviewVersusBinding.inflate(inflater, container, false)
        _binding = binding
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.swipeContainer.setOnRefreshListener {
            // The answer may come after the view is gone, so the spinner is stopped through the
            // nullable binding.
            RequestWrapper.getOverview(this) { _binding?.swipeContainer?.isRefreshing = false; buildList() }
        }
        binding.buttonFinshed.setOnClickListener(`WebDialog$$ExternalSyntheticLambda1`(this, 21))
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = updateFinishedButton()
        })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is built before the receiver is registered, so the first broadcast can only
        // cause a rebuild, not the first build.
        buildList()
        registerReceiver(onOverviewDidUpdate, arrayOf("WordOnOverviewDidUpdate"))
    }

    override fun onDestroyView() {
        unregisterReceiver(onOverviewDidUpdate)
        super.onDestroyView()
        _binding = null
    }

    fun buildList() {
        val binding = _binding ?: return
        val games = OverviewDataManager.getInstance().getGames()
        val list = ArrayList<ListItemBase>()
        // The fixed order your turn, their turn, finished sets the row order. Each non-empty
        // section adds a header, its game rows and a footer.
        val sections = listOf("yourTurn" to R.string.overview_versus_header_your_turn, "theirTurn" to R.string.overview_versus_header_their_turn, "finished" to R.string.overview_versus_header_finished)
        theFinishedSectionIndex = 0
        for ((key, title) in sections) {
            // Each of the three keys must map to a list; a missing key fails this cast.
            val section = games[key] as ArrayList<*>
            if (section.isEmpty()) continue
            // Recorded before the header is added, so it is the header's own position.
            if (key == "finished") theFinishedSectionIndex = list.size
            list.add(ListItemHeader(getString(title)))
            for (game in section) {
                game as VersusOverviewItemData
                val item = ListItem(game.theObjectName, getString(R.string.overview_versus_score, game.theYourTotalScore, game.theOtherTotalScore), onGameTap)
                item.theData["game"] = game
                list.add(item)
            }
            list.add(ListItemFooterData())
        }
        // With no games at all, a single row offers a new game and navigates to the new-versus
        // screen on tap.
        if (list.isEmpty()) {
            list.add(ListItem(getString(R.string.overview_versus_no_games), getString(R.string.game_overview_button_new_game), IListItemCallback { findNavController().safeNavigate(R.id.overview_to_new_versus_game) }))
            list.add(ListItemFooterData())
        }
        // The word of the day heads the games while one is active; its holder shows the word's tiles.
        val word = WordOfTheDay.getInstance().getActiveWord()
        if (word != null && (User.getInstance().theUserInfo as UserInfo).theVisibleWotDEnabledFlag) {
            list.add(0, object : ListItem(R.layout.list_item_wotd, getString(R.string.settings_word_of_the_day)) {
                override fun createView(view: View): ListItemBaseHolder = ListItemWordOfTheDayHolder(view)
            }.apply { theData["word"] = word })
            // The inserted row pushes every row down by one. An index of 0 stays 0, because there
            // is no finished section, or it sits at the top, where the button is not needed.
            if (theFinishedSectionIndex > 0) theFinishedSectionIndex++
        }
        // The list's adapter must already be set, or this throws.
        binding.list.adapter!!.setData(list)
        updateFinishedButton()
    }

    /** The "finished" button shows while finished games lie below the visible rows. */
    private fun updateFinishedButton() {
        val binding = _binding ?: return
        val last = (binding.list.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        // Example: with the finished header at 6, a last visible row of 4 shows the button and a
        // last visible row of 6 hides it. Before any layout the position is -1, which also hides
        // it.
        binding.buttonFinshed.visibility = if (theFinishedSectionIndex > 0 && last in 0 until theFinishedSectionIndex) View.VISIBLE else View.GONE
    }

    private fun openGame(game: VersusOverviewItemData) =
        findNavController().safeNavigate(R.id.global_to_game_versus, bundleOf("id" to game.theObjectId))

    private fun showGameActions(game: VersusOverviewItemData) {
        // Without a parent ScreenFragment the tap does nothing.
        val screen = fragment ?: return
        val name = game.theObjectName ?: ""
        AlertPopup(screen, name, getString(R.string.popup_game_actions_message, name), listOf(
            OverlayAction(getString(R.string.button_open_game)) { openGame(game) },
            OverlayAction(getString(R.string.button_poke), FriendsFragmentBattleInvite(game, 11)),
            OverlayAction(getString(R.string.button_resign)) {
                // Resigning asks for a second confirmation before any request goes out.
                AlertPopup(screen, getString(R.string.popup_resign_title), getString(R.string.popup_resign_message, name), listOf(
                    OverlayAction(getString(R.string.button_resign)) {
                        // The loader stays up until something removes it;
                        // OverviewVersusResignCallback removes it from the same parent screen.
                        screen.presentLoader(null)
                        VisitUrlAction(8, this, game).invoke()
                    },
                    OverlayAction(getString(R.string.button_no_cancel))
                )).show()
            }
        )).show()
    }
}
