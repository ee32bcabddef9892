/*
 * Shows one player's profile. onCreate settles whose profile it is and which platform to use.
 * onViewCreated draws a placeholder list and, if no profile is held yet, requests one; the answer
 * stores theProfile and rebuilds the list. buildList also hides the versus, battle and gift
 * buttons on the player's own profile. Every action needs theProfile loaded and returns early
 * without it.
 */
package nl.zalnovik.wordon.ui.profile

import air.com.flaregames.wordon.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import nl.zalnovik.wordon.game.GameData
import nl.zalnovik.wordon.list.HBRecyclerView
import nl.zalnovik.wordon.list.interfaces.IListItemCallback
import nl.zalnovik.wordon.list.items.ListItem
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemHeader
import nl.zalnovik.wordon.list.items.ListItemSwitch
import nl.zalnovik.wordon.net.RequestWrapper
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.overlays.popups.BattleQueueFriendPopup
import nl.zalnovik.wordon.overlays.popups.GiftSendPopup
import nl.zalnovik.wordon.overlays.popups.ReportPlayerPopup
import nl.zalnovik.wordon.players.ManagedPlayerList
import nl.zalnovik.wordon.social.Social
import nl.zalnovik.wordon.ui.components.AppBar
import nl.zalnovik.wordon.ui.components.HBButton
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.user.ProfileData
import nl.zalnovik.wordon.user.RemoteUserLambda0
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserInfo
import nl.zalnovik.wordon.user.invite.InviteHandler
import nl.zalnovik.wordon.utils.VisitUrlAction
import nl.zalnovik.wordon.utils.safeNavigate
import org.json.JSONObject
import unnamed.addFooter
import nl.zalnovik.wordon.social.`Social$Platform`

/**
 * A player's profile (screen_profile), opened with the player's "id" and "platform": the player's
 * stats from user/profile and, for another player, versus and battle buttons, a gift, report, and the
 * block switch (VisitUrlAction kind 9, answered by ProfileBlockCallback).
 */
class ProfileFragment : ScreenFragment() {
    /**
     * Set in onCreate and replaced by the loaded profile's own id, so later comparisons and
     * requests use that id.
     */
    lateinit var theId: String
    private var thePlatform: `Social$Platform` = `Social$Platform`.WordOn
    /**
     * Null until the profile request succeeds. The fragment instance keeps it across view
     * recreation, so returning to the screen reuses it without a new request.
     */
    private var theProfile: ProfileData? = null
    /**
     * Set only while the view exists, so buildList does nothing once the view is destroyed.
     */
    private var theList: HBRecyclerView? = null

    /**
     * Empty until the profile has loaded.
     */
    val theDisplayName: String
        get() = theProfile?.theDisplayName ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        // Without an id (the launcher's Profile shortcut) it is the player's own profile.
        theId = arguments.getString("id") ?: (User.getInstance().theUserInfo as UserInfo).theUserId
        val platform = arguments.getString("platform")
        // A missing or unknown platform string falls back to WordOn.
        thePlatform = `Social$Platform`.values().firstOrNull { it.thePlatform == platform } ?: `Social$Platform`.WordOn
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.screen_profile, container, false)
        appbar = view.findViewById<AppBar>(R.id.appbar)
        appbar.title.text = getString(R.string.profile_title)
        appbar.toolbar.setNavigationIcon(R.drawable.ic_back)
        val list = view.findViewById<HBRecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(context)
        theList = list
        view.findViewById<HBButton>(R.id.button_versus).apply {
            text = getString(R.string.button_send_versus_invite)
            setOnClickListener { onVersus() }
        }
        view.findViewById<HBButton>(R.id.button_battle).apply {
            text = getString(R.string.button_invite_battle)
            setOnClickListener { onBattle() }
        }
        view.findViewById<View>(R.id.button_gift).setOnClickListener {
            // The gift button does nothing until the profile has loaded.
            if (theProfile != null) GiftSendPopup(this, theId, theDisplayName).show()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Draws the placeholder list before the request, so the screen is never blank.
        buildList()
        if (theProfile == null) {
            RequestWrapper.getPlayerProfile(this, theId, thePlatform) { response: Response ->
                if (!isAdded) return@getPlayerProfile
                if (response.isSuccess) {
                    theProfile = ProfileData(response.theData)
                    // A Facebook profile is opened by its Facebook id; from here on the player's own id counts.
                    theProfile?.theId?.let { theId = it }
                    buildList()
                } else {
                    // The error popup is given a callback that pops this screen.
                    presentRequestError(response) { findNavController().popBackStack() }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        theList = null
    }

    /**
     * Runs twice on a first visit: once with the placeholder and once after the profile has
     * loaded.
     */
    private fun buildList() {
        val list = theList ?: return
        val items = ArrayList<ListItemBase>()
        val profile = theProfile
        // The player's own profile offers none of the actions aimed at another player.
        val own = theId == (User.getInstance().theUserInfo as UserInfo).theUserId
        // requireView is safe here only because theList, checked above, exists only while the view
        // does.
        for (id in intArrayOf(R.id.button_versus, R.id.button_battle, R.id.button_gift)) requireView().findViewById<View>(id).isVisible = !own
        if (profile == null) {
            // A single empty row stands in while the profile is loading.
            items.add(ListItem())
        } else {
            appbar.title.text = profile.theDisplayName
            items.add(ListItemHeader(profile.theDisplayName))
            items.add(ListItem(getString(R.string.profile_games, profile.theTotalGamesWon, profile.theTotalGamesLost, profile.theTotalGamesDraw)))
            // The versus score against you only makes sense for another player.
            if (!own) items.add(ListItem(getString(R.string.profile_versus_score, profile.theVersusScoreOther, profile.theVersusScoreEqual, profile.theVersusScoreYou)))
            items.add(ListItem(getString(R.string.profile_best_game, profile.theBestGameScore)))
            // The best word row is left out when there is no formatted best word; otherwise the
            // word is cleaned and uppercased.
            if (!profile.theBestWordFormatted.isNullOrEmpty()) {
                items.add(ListItem(getString(R.string.profile_best_word, GameData.formattedStringToCleanString(profile.theBestWordFormatted).uppercase(), profile.theBestWordScore)))
            }
            items.add(ListItem(getString(R.string.profile_battles, profile.totalBattleMatchesWon, profile.totalBattleMatchesPlayed)))
        }
        if (profile != null && !own) {
            // The switch starts from Social's current block list. ProfileBlockCallback resets it
            // from the same list after the request.
            val blocked = (Social.getInstance().theBlockedUsers as ManagedPlayerList).contains(theId)
            items.add(ListItemSwitch(getString(R.string.profile_block), blocked, IListItemCallback { item ->
                VisitUrlAction(9, this, item).invoke()
            }))
            items.add(ListItem(getString(R.string.profile_report), 0, IListItemCallback { onReport() }))
        }
        // The footer goes last, after every section.
        items.addFooter()
        list.adapter.setData(items)
    }

    private fun onReport() {
        val profile = theProfile ?: return
        ReportPlayerPopup(this, profile.theDisplayName) { reason ->
            RequestWrapper.reportUser(this, theId, reason as Int, RemoteUserLambda0(6, this, profile))
        }.show()
    }

    private fun onVersus() {
        val profile = theProfile ?: return
        // The keys id, dn and pt form the "invite" JSON that SendGameInviteFragment parses. The
        // platform is always WordOn, whatever thePlatform holds.
        val invite = JSONObject().put("id", theId).put("dn", profile.theDisplayName).put("pt", `Social$Platform`.WordOn.thePlatform)
        findNavController().safeNavigate(R.id.global_to_send_game_invite,
            bundleOf("type" to InviteHandler.InviteType.Player, "invite" to invite.toString()))
    }

    private fun onBattle() {
        val profile = theProfile ?: return
        // Navigation to the battle game happens only from the popup's callback.
        BattleQueueFriendPopup(this, theId, profile.theDisplayName) {
            findNavController().safeNavigate(R.id.global_to_game_battle)
        }.show()
    }
}
