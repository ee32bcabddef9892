/*
 * Runs the main overview screen, a three-page pager of matches, tournaments and challenges under
 * an app bar with a settings badge, a friends badge and buttons that start versus or battle games.
 * onCreateView builds the view binding by hand and wires the pager, tabs, menu and buttons.
 * onViewCreated refreshes the buttons and badges and then registers the broadcast receivers, which
 * onDestroyView unregisters again. Those receivers keep the badges current and may raise invite,
 * battle or play-with-friends popups. Once the enter animation ends, at most one of a welcome
 * popup, a send-invite navigation or a rating popup follows.
 */
package nl.zalnovik.wordon.ui.overview

import air.com.flaregames.wordon.R

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import nl.zalnovik.wordon.storage.DatabaseManager

import com.google.android.material.tabs.TabLayout

import java.util.Date

import nl.zalnovik.wordon.AppParams
import nl.zalnovik.wordon.adapters.FragmentStateAdapter
import nl.zalnovik.wordon.audio.SoundManager
import nl.zalnovik.wordon.databinding.ScreenProfileBinding
import nl.zalnovik.wordon.game.HintManager
import nl.zalnovik.wordon.notifications.NotificationManager
import nl.zalnovik.wordon.overlays.OverlayData
import nl.zalnovik.wordon.overlays.popups.BattleInvitePopup
import nl.zalnovik.wordon.overlays.popups.PlayWithFriendsPopup
import nl.zalnovik.wordon.overlays.popups.ReetenPopup
import nl.zalnovik.wordon.overlays.popups.WelcomePopup
import nl.zalnovik.wordon.overview.OverviewDataManager
import nl.zalnovik.wordon.social.Social
import nl.zalnovik.wordon.ui.components.AppBar
import nl.zalnovik.wordon.ui.components.HBButton
import nl.zalnovik.wordon.ui.components.HBDrawableBadge
import nl.zalnovik.wordon.ui.components.InfoCenter
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserInfo
import nl.zalnovik.wordon.user.invite.InviteHandler
import nl.zalnovik.wordon.utils.Util

import okio._UtilKt

import org.json.JSONException
import org.json.JSONObject
import nl.zalnovik.wordon.utils.safeNavigate

class OverviewFragment : ScreenFragment() {
    /**
     * Shows at most one info marker per call. The battle announcement has priority: the user must
     * not be new, must not have seen it, battle must be enabled and the user info must have no age
     * restriction. Otherwise the shop hint appears once at least 20 turns are played and the shop
     * is not yet visited. So 19 turns shows nothing, and 20 turns shows the hint. Each flag is set
     * before showing, so a null theInfoCenter still uses up the marker without displaying it.
     */
    override fun showHighlightInfoMarker() {
        if (!User.getInstance().theNewUserFlag && !User.getInstance().theUserStats.theHasSeenBattleAnnouncement && AppParams.getInstance().isBattleEnabled && !(User.getInstance().theUserInfo as UserInfo).hasAgeRestriction()) {
            (User.getInstance().theUserStats).theHasSeenBattleAnnouncement = true
            // The battle flag is also written to the app store under "seenBattleAnnounce"; the
            // shop flag below is only set on the in-memory stats.
            DatabaseManager.getInstance().appInsertOrUpdate("seenBattleAnnounce", true)
            theInfoCenter?.show(
                getString(R.string.infomarker_battle_announce),
                binding.buttonBattle,
                InfoCenter.ProjectionPosition.MarkerCenter,
                -100,
                true
            )
        } else if ((User.getInstance().theUserStats.gameTurnsPlayed >= 20) && (!User.getInstance().theUserStats.hasVisitedShop)) {
            User.getInstance().theUserStats.hasVisitedShop = true
            theInfoCenter?.show(
                getString(R.string.infomarker_highlight_shop_navigation),
                appbar.inventory,
                InfoCenter.ProjectionPosition.MarkerCenter,
                200,
                true
            )
        }
    }

    /**
     * Recomputes the settings badge, because received invites are one of its two triggers, and
     * then passes this fragment to showInvites.
     */
    private val onInvitesUpdated: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateSettingsIconBadge()
                // Received invites not shown since they changed come up for an answer.
                User.getInstance().theInvites.showInvites(this@OverviewFragment, false)
            }
        }
    /**
     * Registered under two actions, friend status updates and friend request updates; both only
     * recompute the friends badge.
     */
    private val onFriendServiceUpdated: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateFriendIconBadge()
            }
        }
    // A friend's battle invite that arrives while the overview shows comes up for an answer.
    private val onBattleInvite: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A broadcast with no pending battle invite at the time it arrives is ignored.
                val battle = Social.getInstance().theFriends.thePendingBattleInvite ?: return
                // Accepting the popup moves to the battle game through safeNavigate.
                BattleInvitePopup(this@OverviewFragment, battle) { findNavController().safeNavigate(R.id.global_to_game_battle) }.show()
            }
        }
    /**
     * When the friend service connects, either continues a pending invite link to the send-invite
     * screen, or may offer a play-with-friends suggestion.
     */
    private val onFriendServiceConnected: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The invite link's theTiles and theTilesLeft become the "id" and "dn" fields of
                // the invite JSON, alongside a fixed "pt" value.
                val invite: HintManager? = User.getInstance().theInvites.inviteLink
                if(invite !== null) { // invite found
                    // Load invite
                    var inviteText: String? = null
                    // If a put throws JSONException, inviteText stays null and the navigation
                    // below still runs with a null "invite" argument.
                    try {
                        // Build invite data
                        val json = JSONObject()
                        json.put("id", invite.theTiles)
                        json.put("dn", invite.theTilesLeft)
                        json.put("pt", "WordOn")
                        // Set invite
                        inviteText = json.toString()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // Open send invite fragment
                    val args = bundleOf(
                        "type" to InviteHandler.InviteType.Player,
                        "invite" to inviteText
                    )
                    // The send-invite screen always gets the Player invite type from here.
                    findNavController().safeNavigate(
                        R.id.global_to_send_game_invite,
                        args
                    )
                } else { // no invite found
                    // Check suggestion for player invite (only when free of games)
                    val playSuggestionDialog: OverlayData = PlayWithFriendsPopup(
                        this@OverviewFragment,
                        {
                            // Open friends list
                            findNavController().safeNavigate(R.id.overview_to_friends)
                        },
                        {
                            // Open new versus game
                            findNavController().safeNavigate(R.id.overview_to_new_versus_game)
                        }
                    ) {
                        // The popup's third callback looks up the pending battle invite only when
                        // it runs, and shows the battle popup only if one exists then.
                        val battle = Social.getInstance().theFriends.thePendingBattleInvite
                        if (battle !== null) { // got battle
                            // Open battle dialog
                            BattleInvitePopup(this@OverviewFragment, battle) {
                                // Open battle map select
                                findNavController().safeNavigate(R.id.global_to_game_battle)
                            }.show()
                        }
                    }
                    // Show suggestion for player invite (only when free of games)
                    if (!User.getInstance().theNewUserFlag && !User.getInstance().theUserStats.session.hasSeenPlayerSuggestions && (User.getInstance()
                            .theRemoteUser.theIsAuthenticated)
                    ) {
                        // Reached only for a returning, authenticated user who has not yet seen
                        // the suggestions this session; the popup above is built in every case but
                        // shown only here.
                        val gameData =
                            OverviewDataManager.getInstance().getGames()
                        // Both the "theirTurn" and "yourTurn" lists from getGames must be empty,
                        // meaning the user has no running games.
                        if ((gameData["theirTurn"] as List<*>).isEmpty() && (gameData["yourTurn"] as List<*>).isEmpty()) { // free of games
                            // Received invites must be empty too; the session flag is set before
                            // showing, so the suggestion appears at most once per session.
                            if (User.getInstance().theInvites.theInvites.isEmpty()) { // no invites
                                // Show
                                User.getInstance().theUserStats.session.hasSeenPlayerSuggestions = true
                                playSuggestionDialog.show()
                            }
                        }
                    }
                }
            }
        }
    /**
     * Info markers are cleared first. Back then steps the pager one page left, for example from
     * tournaments (1) to matches (0). Only on page 0 does the default back handling run.
     * theSelectedPage follows the pager through onPageSelected.
     */
    override fun onBackPressed() {
        theInfoCenter?.removeAll()
        if (theSelectedPage > 0) { // not on first page
            // Move to previous page
            binding.viewPager.setCurrentItem(theSelectedPage - 1, true)
        } else {
            // Default exit
            super.onBackPressed()
        }
    }

    /**
     * Chooses one follow-up action after the screen has entered. The invite link is read once
     * here, so the welcome callback uses this captured value.
     */
    override fun onEnterAnimationEnd() {
        // Determine if there is an invite
        val invite = User.getInstance().theInvites.inviteLink
        // A new user sees the welcome popup only while hasSeenWelcome is false. Once it is set, a
        // new user gets no action here, even with an invite link.
        if (User.getInstance().theNewUserFlag) { // new user
            // Check if welcome message should be shown
            if (!User.getInstance().theUserStats.app.hasSeenWelcome) { // not seen welcome
                // Show
                User.getInstance().theUserStats.app.hasSeenWelcome = true
                // The invite continues only after the welcome popup calls back, and it uses the
                // same JSON and arguments as the returning-user branch.
                WelcomePopup(this) {
                    // Continue with the invite when available
                    if (invite !== null) {
                        var inviteText: String? = null
                        // A JSONException leaves inviteText null, and navigation still happens.
                        try {
                            val json = JSONObject()
                            json.put("id", invite.theTiles)
                            json.put("dn", invite.theTilesLeft)
                            json.put("pt", "WordOn")
                            inviteText = json.toString()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        findNavController().safeNavigate(
                            R.id.global_to_send_game_invite,
                            bundleOf(
                                "type" to InviteHandler.InviteType.Player,
                                "invite" to inviteText
                            )
                        )
                    }
                }.show()
            }
        } else if (invite !== null) { // invite found and not new user
            // Load invite
            var inviteText: String? = null
            // Same invite JSON as in onFriendServiceConnected, for a returning user who has an
            // invite link.
            try {
                // Build invite data
                val json = JSONObject()
                json.put("id", invite.theTiles)
                json.put("dn", invite.theTilesLeft)
                json.put("pt", "WordOn")
                // Set invite
                inviteText = json.toString()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Open send invite fragment
            val args = bundleOf(
                "type" to InviteHandler.InviteType.Player,
                "invite" to inviteText
            )
            findNavController().safeNavigate(
                R.id.global_to_send_game_invite,
                args
            )
        } else { // no invite found, not new user
            // Check Reeten dialog
            val reetenDialog: OverlayData = ReetenPopup(this)
            // The rating popup needs two things: it was not yet seen this session, and no
            // "ratingValue" is stored in the app store.
            if (!User.getInstance().theUserStats.session.hasSeenReetenBox && (DatabaseManager.getInstance()
                    .appGet("ratingValue") === null)
            ) { // not seen and not chosen to rate
                // The count of earlier reminders is read from "rateReminder" through Util.parseInt
                // with 0 as the fallback; this method does not write it.
                val reetenDialogCount: Int = Util.parseInt(
                    DatabaseManager.getInstance().appGet("rateReminder"),
                    0
                )
                val installedStr: String? = DatabaseManager.getInstance().appGet("installDate")
                // A missing or non-numeric install date becomes 0, so the day test below compares
                // against the epoch and passes.
                val installed = installedStr?.toLongOrNull() ?: 0L
                // Equals 86,400,000 ms. Reminder n needs (n + 1) days since install, so count 0
                // needs 1 day and count 1 needs 2 days (172,800,000 ms). A count of 2 or more
                // never shows. "launchCounter" must also be at least 3. Example: installed at T
                // with count 1, the popup shows once now >= T + 172,800,000.
                val dayInMsec = 1 * 24 * 60 * 60 * 1000
                // Check if enough times and installed days were passed
                if ((reetenDialogCount < 2) && (Date().time >= (installed + (dayInMsec * (reetenDialogCount + 1)))) &&
                    Util.parseInt(
                        DatabaseManager.getInstance().appGet("launchCounter"),
                        0
                    ) >= 3
                ) {
                    // Show
                    User.getInstance().theUserStats.session.hasSeenReetenBox = true
                    // The session flag is set before showing, so the popup appears at most once
                    // per session.
                    reetenDialog.show()
                }
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. The binding getter throws
     * NullPointerException outside that window, so updateLabels and updateBattleStatus must run
     * only while the view exists.
     */
    var _binding: ScreenProfileBinding? = null
    private val binding get() = _binding!!
    /**
     * Both badges are created per view in onCreateView and nulled in onDestroyView. While they are
     * null, updateToolbarIconBadge skips them, because null is not an HBDrawableBadge.
     */
    private var theMenuFriendsBadge: HBDrawableBadge? = null
    private var theMenuSettingsBadge: HBDrawableBadge? = null
    /**
     * Assigned in onCreateView before it is set on the pager.
     */
    private lateinit var theAdapter: FragmentStateAdapter
    /**
     * Starts from the "section" navigation argument, is applied to the pager without animation,
     * follows page changes, and decides what back does.
     */
    private var theSelectedPage = 0
    /**
     * Runs before any view exists. It reads the navigation arguments and hands their inviteId to
     * showInvite on the user's invite handler.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args: OverviewFragmentArgs by navArgs()

        // Set initial section
        theSelectedPage = args.section

        // Attempt to invite with given data
        val inviteHandler: InviteHandler = User.getInstance().theInvites
        inviteHandler.showInvite(this, args.inviteId)
    }

    /**
     * Inflates screen_overview and looks up each required view, building ScreenProfileBinding from
     * them by hand. The lookups run in the order action_bar, appbar, button_battle, button_send,
     * tab_info, tab_layout, view_pager. The first one missing throws NullPointerException naming
     * its resource. The badges are created first so they can become toolbar icons.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Create friend icon and action bar items
        theMenuFriendsBadge = HBDrawableBadge(context, R.drawable.ic_friend_list)
        // The settings badge carries a label and becomes the toolbar navigation icon, handled by
        // onNavigationClickListener.
        theMenuSettingsBadge = HBDrawableBadge(context, R.drawable.ic_settings, getString(R.string.appbar_settings))
        val root = inflater.inflate(R.layout.screen_overview, container, false)
        val actionBar = _UtilKt.findChildViewById(R.id.action_bar, root) as FrameLayout?
        if (actionBar != null) {
            val appBar = _UtilKt.findChildViewById(R.id.appbar, root) as AppBar?
            if (appBar != null) {
                val buttonBattle = _UtilKt.findChildViewById(R.id.button_battle, root) as HBButton?
                if (buttonBattle != null) {
                    val buttonVersus = _UtilKt.findChildViewById(R.id.button_send, root) as HBButton?
                    if (buttonVersus != null) {
                        val tabInfo = _UtilKt.findChildViewById(R.id.tab_info, root) as RelativeLayout?
                        if (tabInfo != null) {
                            val tabLayout = _UtilKt.findChildViewById(R.id.tab_layout, root) as TabLayout?
                            if (tabLayout != null) {
                                val viewPager = _UtilKt.findChildViewById(R.id.view_pager, root) as ViewPager2?
                                if (viewPager != null) {
                                    _binding = ScreenProfileBinding(
                                        root as ConstraintLayout,
                                        actionBar,
                                        appBar,
                                        buttonBattle,
                                        buttonVersus,
                                        tabInfo,
                                        tabLayout,
                                        viewPager
                                    )
                                    // Stores the found app bar in appbar, inherited from
                                    // ScreenFragment, before its toolbar is configured.
                                    appbar = appBar
                                    appbar.inventory.visibility = View.VISIBLE
                                    // The menu must be inflated before findItem can find
                                    // action_friend_list and give it the friends badge.
                                    appbar.toolbar.inflateMenu(R.menu.menu_overview)
                                    appbar.toolbar.navigationIcon = theMenuSettingsBadge
                                    appbar.toolbar.menu.findItem(R.id.action_friend_list)
                                        .setIcon(theMenuFriendsBadge)

                                    // Create fragments
                                    theAdapter = FragmentStateAdapter(this)
                                    // Insertion order fixes the page indices: 0 is matches, 1 is
                                    // tournaments, 2 is challenges. The "section" argument and
                                    // updateLabels rely on these indices.
                                    theAdapter.addFragment(
                                        getString(R.string.game_overview_list_type_matches),
                                        OverviewVersusFragment::class.java,
                                        null
                                    )
                                    theAdapter.addFragment(
                                        getString(R.string.game_overview_list_type_tournaments),
                                        OverviewTournamentFragment::class.java,
                                        null
                                    )
                                    theAdapter.addFragment(
                                        getString(R.string.game_overview_list_type_challenges),
                                        OverviewChallengeFragment::class.java,
                                        null
                                    )

                                    // Set adapter and mediator
                                    binding!!.viewPager.setAdapter(theAdapter)
                                    // The mediator links tabs to pages after the adapter has been
                                    // set on the pager.
                                    theAdapter.setTabLayoutMediator(
                                        binding!!.tabLayout,
                                        binding!!.viewPager
                                    )

                                    // Add change listener
                                    binding!!.viewPager.registerOnPageChangeCallback(
                                        object : ViewPager2.OnPageChangeCallback() {
                                            // Keeps theSelectedPage in step with the visible page
                                            // and switches the buttons and action bar for it.
                                            override fun onPageSelected(position: Int) {
                                                super.onPageSelected(position)
                                                theSelectedPage = position
                                                updateLabels()
                                            }
                                        })

                                    // Select set page
                                    binding!!.viewPager.setCurrentItem(theSelectedPage, false)

                                    // Determine tab layout item count
                                    val tabCount: Int = binding!!.tabLayout.getTabCount()
                                    // getTabAt gives null for an index without a tab, and the null
                                    // check below skips such indices.
                                    if (tabCount >= 0) {
                                        for (i in 0..tabCount) {
                                            // Get tab item
                                            val tab: TabLayout.Tab? =
                                                binding!!.tabLayout.getTabAt(i)
                                            if (tab !== null) {
                                                // Each tab view gets a listener that plays the
                                                // general button sound.
                                                tab.view?.setOnClickListener { v: View? ->
                                                    SoundManager.getInstance()
                                                        .play(R.raw.sound_button_general)
                                                }
                                            }
                                        }
                                    }


                                    // Set button actions
                                    binding!!.buttonVersus.setOnClickListener { view: View? ->
                                        // Navigate
                                        findNavController().safeNavigate(R.id.overview_to_new_versus_game)
                                    }
                                    // The versus button starts a new versus game and the battle
                                    // button a new battle game, both through safeNavigate.
                                    binding!!.buttonBattle.setOnClickListener { view: View? ->
                                        // Navigate
                                        findNavController().safeNavigate(R.id.overview_to_new_battle_game)
                                    }
                                    // Only this path returns; every other path below throws.
                                    return binding!!.rootView
                                }
                                // Each throw names the resource of the first view found missing,
                                // nesting outward to action_bar.
                                val missingId = root.resources.getResourceName(R.id.view_pager)
                                throw NullPointerException("Missing required view with ID: $missingId")
                            }
                            val missingId = root.resources.getResourceName(R.id.tab_layout)
                            throw NullPointerException("Missing required view with ID: $missingId")
                        }
                        val missingId = root.resources.getResourceName(R.id.tab_info)
                        throw NullPointerException("Missing required view with ID: $missingId")
                    }
                    val missingId = root.resources.getResourceName(R.id.button_send)
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            missingId
                        )
                    )
                }
                val missingId = root.resources.getResourceName(R.id.button_battle)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
            val missingId = root.resources.getResourceName(R.id.appbar)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val missingId = root.resources.getResourceName(R.id.action_bar)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    /**
     * Unregisters every receiver registered in onViewCreated. onFriendServiceUpdated was
     * registered under two filters, but a single unregisterReceiver call removes all of its
     * registrations. The binding is cleared before super runs.
     */
    override fun onDestroyView() {
        // Release references
        theMenuFriendsBadge = null
        theMenuSettingsBadge = null

        // Unregister receivers
        context?.unregisterReceiver(onInvitesUpdated)
        context?.unregisterReceiver(onFriendServiceUpdated)
        context?.unregisterReceiver(onFriendServiceConnected)
        context?.unregisterReceiver(onBattleInvite)
        _binding = null
        super.onDestroyView()
    }

    /**
     * The settings and friend list items each play the button sound and navigate; any other item
     * goes to the base handler.
     */
    override fun onMenuItemClickListener(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_settings -> {
                SoundManager.getInstance().play(R.raw.sound_button_general)
                findNavController().safeNavigate(R.id.overview_to_settings)
                return true
            }
            R.id.action_friend_list -> {
                SoundManager.getInstance().play(R.raw.sound_button_general)
                findNavController().safeNavigate(R.id.overview_to_friends)
                return true
            }
            else -> return super.onMenuItemClickListener(item)
        }
    }

    /**
     * The navigation icon is the settings badge, so it leads to settings just like
     * action_settings.
     */
    override fun onNavigationClickListener(view: View) {
        SoundManager.getInstance().play(R.raw.sound_button_general)
        findNavController().safeNavigate(R.id.overview_to_settings)
    }

    /**
     * Draws the current state first, and then registers the receivers that keep it current.
     * updateLabels runs before updateBattleStatus, so the battle setting decides the battle
     * button's final state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Update items
        updateLabels()
        updateBattleStatus()
        updateFriendIconBadge()
        updateSettingsIconBadge()

        // Listen to updates
        context?.registerReceiver(
            onInvitesUpdated,
            IntentFilter("WordOnInvitesUpdatedNotification")
        )
        context?.registerReceiver(
            onFriendServiceUpdated,
            IntentFilter("WordOnFriendStatusUpdate")
        )
        context?.registerReceiver(
            onFriendServiceUpdated,
            IntentFilter("WordOnFriendRequestsUpdate")
        )
        context?.registerReceiver(
            onFriendServiceConnected,
            IntentFilter("WordOnFriendServiceConnected")
        )
        // Every receiver registered here must have a matching unregister in onDestroyView.
        context?.registerReceiver(onBattleInvite, IntentFilter("WordOnBattleInvite"))
    }

    /**
     * Acts only when the base handler reports success, and returns its result. It refreshes the
     * battle button. If the overview list has entries and the notification pre-permission was not
     * seen, it activates notifications with requestPermissionLauncher. It always clears
     * shouldCheckForNewlyFinishedGames on success.
     */
    override fun handleOnAuthenticated(): Boolean {
        if (super.handleOnAuthenticated()) {// authenticated
            // Update labels
            updateBattleStatus()

            // Activate notifications when there are games
            if (!OverviewDataManager.getInstance().theList.isEmpty()) {
                if (!NotificationManager.getInstance().theHasSeenPrePermission) {
                    NotificationManager.getInstance()
                        .activate(this, requestPermissionLauncher, true, null)
                }
            }
            User.getInstance().theUserStats.session.shouldCheckForNewlyFinishedGames = false
            return true
        }
        return false
    }

    /**
     * Page 0 enables both game buttons and shows the action bar. Any other page disables them and
     * hides the action bar with GONE.
     */
    private fun updateLabels() {
        if (binding.viewPager.getCurrentItem() == 0) { // first tab
            binding.buttonVersus.isEnabled = true
            binding.buttonBattle.isEnabled = true
            binding.actionBar.visibility = View.VISIBLE
        } else { // extra tab
            binding.buttonVersus.isEnabled = false
            binding.buttonBattle.isEnabled = false
            binding.actionBar.visibility = View.GONE
        }
    }

    /**
     * Enables and shows the battle button when AppParams allows battles. Otherwise it disables it
     * and removes it from layout with GONE.
     */
    private fun updateBattleStatus() {
        // Update labels and visibility
        if (AppParams.getInstance().isBattleEnabled) {
            binding.buttonBattle.isEnabled =
                true
            binding.buttonBattle.setVisibility(View.VISIBLE)
        } else {
            binding.buttonBattle.isEnabled = false
            binding.buttonBattle.setVisibility(View.GONE)
        }
    }

    //////////////////////////////////////////////////
// Helpers
/////////////////////////////////////////////////
    private fun updateFriendIconBadge() {
        // Check state
        if ((Social.getInstance().theFriends.requestsReceivedCount <= 0) &&
            (Social.getInstance().theFriends.thePendingBattleInvite === null)
        ) { // no notification
            // Show the number of online friends, if any
            var badgeLabel: String? = null
            // Pending friend requests or a battle invite show a "!" badge in the notification
            // color. Otherwise the badge shows the number of online friends in green, for example
            // 3 online gives "3". With 0 online the label stays null and the badge hides.
            if (Social.getInstance().theFriends.theOnlinePlayerList.size > 0) { // friends online
                // Store number
                badgeLabel =
                    Social.getInstance().theFriends.theOnlinePlayerList.size.toString()
            }
            // Update
            updateToolbarIconBadge(
                theMenuFriendsBadge, badgeLabel, R.color.badge_green,
                true
            )
        } else {
            // Update
            updateToolbarIconBadge(
                theMenuFriendsBadge,
                "!",
                R.color.badge_notification,
                true
            )
        }
    }

    /**
     * Shows "!" when any received invite or unread inbox message exists; otherwise the label is
     * null and the badge hides.
     */
    private fun updateSettingsIconBadge() {
        // Check settings
        var badgeLabel: String? = null
        if (User.getInstance().theInvites.receivedInvitesList.size > 0 ||
            User.getInstance().theInbox.hasUnreadMessages()
        ) { // invite or unread message available
            badgeLabel = "!"
        }
        // Update
        updateToolbarIconBadge(
            theMenuSettingsBadge, badgeLabel, R.color.badge_notification,
            true
        )
    }

    /**
     * Sets the contents and visibility state of a toolbar item drawable badge.
     * @param theDrawable The reference to the badge drawable.
     * @param theText The text to indicate on the badge drawable, `null` for no text.
     * @param theTintId The resource reference id of the color that will be used for indication.
     * @param theHideIfEmpty Use `true` to hide the badge if the indication text is `null`,
     * `false` to show the empty badge.
     */
    private fun updateToolbarIconBadge(
        theDrawable: Drawable?,
        theText: String?,
        @ColorRes theTintId: Int,
        theHideIfEmpty: Boolean
    ) { // check if attached
        // Does nothing while detached, or when the drawable is null or not an HBDrawableBadge.
        // Otherwise it resolves the color resource and applies it to the background and paint.
        if (context !== null && theDrawable is HBDrawableBadge) {
            val theColor: Int = ActivityCompat.getColor(
                requireContext(),
                theTintId
            )
            theDrawable.text = theText
            theDrawable.backgroundColor = theColor
            // For example, null text with theHideIfEmpty true hides the badge, while "!" or a
            // count keeps it visible.
            theDrawable.isHidden = (theText == null) && theHideIfEmpty
            theDrawable.paint.color = theColor
            // Forces the drawable to redraw with its new text, color and visibility.
            theDrawable.invalidateSelf()
        }
    }

}
