/*
 * Shows the end-of-game screen for a versus game. It loads the game's stats from the "game/stats"
 * endpoint when no result data exists yet, then rebuilds one list: a result header, an optional
 * running-score graph, comparison rows, and the move log in pairs. Outside the loading state it
 * also sets the action and rematch buttons and the chat menu icon. The state the callbacks share
 * is theResultData and theIsLoading, which the request answer sets before it calls updateUI.
 * onCreateView must run first, since it creates the binding and finds theChatMenuItem; the chat
 * broadcast receiver is registered in onViewCreated and removed in onDestroyView.
 */
package nl.zalnovik.wordon.ui.versus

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

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import org.json.JSONException
import org.json.JSONObject

import nl.zalnovik.wordon.audio.SoundManager
import nl.zalnovik.wordon.chat.types.BaseChat
import nl.zalnovik.wordon.chat.types.GameUpdateChat
import nl.zalnovik.wordon.databinding.ScreenGameResultBinding
import nl.zalnovik.wordon.game.VersusGameEndResultData
import nl.zalnovik.wordon.list.items.ListItem
import nl.zalnovik.wordon.list.items.ListItemCompare
import nl.zalnovik.wordon.list.items.ListItemEndGameGraphData
import nl.zalnovik.wordon.list.items.ListItemEndGameHeaderData
import nl.zalnovik.wordon.list.items.ListItemFooterData
import nl.zalnovik.wordon.list.items.ListItemGameLog
import nl.zalnovik.wordon.list.items.ListItemHeader
import nl.zalnovik.wordon.net.RequestWrapper
import nl.zalnovik.wordon.net.commData.Request
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.overview.VersusOverviewItemData
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.user.RemoteUser
import nl.zalnovik.wordon.user.RemoteUserLambda0
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.invite.InviteHandler
import nl.zalnovik.wordon.utils.safeNavigate
import nl.zalnovik.wordon.utils.userDecide

class VersusGameResultFragment : ScreenFragment() {
    private var _binding       : ScreenGameResultBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView has cleared
     * _binding, so callbacks that outlive the view must not touch it.
     */
    private val binding        : ScreenGameResultBinding get() = _binding!!
    /**
     * Set in onCreateView right after the menu is inflated; updateMenu reading it earlier would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var theChatMenuItem  : MenuItem
    /**
     * Only read for its unseen chat count, where null counts as zero.
     */
    var theOverviewData: VersusOverviewItemData? = null
    /**
     * Null means no stats are loaded yet; onViewCreated only sends the request while this is null.
     */
    var theResultData  : VersusGameEndResultData? = null
    /**
     * Keeps the won or lost jingle to one play per fragment instance, although updateUI runs on
     * every view creation and again after the stats arrive.
     */
    private var theHasPlayedSoundFlag: Boolean = false
    /**
     * Blocks a second request while one is pending; while true, updateUI shows only the loading
     * placeholder.
     */
    var theIsLoading : Boolean = false

    /**
     * The button stays disabled until updateUI has data, so the null check mostly guards a race. A
     * loser is sent to invite a random opponent, and a winner gets a share prompt.
     */
    private val onActionButtonListener: View.OnClickListener = View.OnClickListener {
        val endData = theResultData
        if(endData != null) {
            if(!endData.theWinnerYouFlag) {
                findNavController().safeNavigate(
                    R.id.global_to_send_game_invite,
                    bundleOf(
                        Pair("type", InviteHandler.InviteType.Random)
                    )
                )
            } else {
                // For example, scores of 120 and 95 give 25, which picks the message that quotes
                // the point margin; a difference of zero or less uses the message without points.
                val theScoreDifference  = endData.theYourGameScore - endData.theOtherGameScore
                val theYourName         = endData.yourName
                val theOpponent         = endData.opponent

                if(theScoreDifference > 0) {
                    userDecide(
                        context     = context,
                        title       = getString(R.string.app_name),
                        data        = getString(R.string.share_victory_by_points_message, theOpponent.getDisplayName(context), theScoreDifference, theYourName)
                    )
                } else {
                    userDecide(
                        context     = context,
                        title       = getString(R.string.app_name),
                        data        = getString(R.string.share_victory_message, theOpponent.getDisplayName(context), theYourName)
                    )
                }
            }
        }
    }

    /**
     * Builds an invite payload from the opponent's id and display name under the keys id, dn and
     * pt, then opens the invite screen with type Player.
     */
    private val onRematchButtonListener: View.OnClickListener = View.OnClickListener {
        val data = theResultData
        if(data != null) {
            val id          = data.opponent.id
            val displayName = data.opponent.getDisplayName(context)

            val jsonString  = try {
                JSONObject()
                    .put("id", id)
                    .put("dn", displayName)
                    .put("pt", "WordOn")
                    .toString()
            } catch(e: JSONException) {
                // On a JSONException the payload is null, but the navigation below still runs and
                // passes a null invite.
                e.printStackTrace()
                null
            }

            findNavController().safeNavigate(
                R.id.global_to_send_game_invite,
                bundleOf(
                    Pair("type", InviteHandler.InviteType.Player),
                    Pair("invite", jsonString)
                )
            )
        }
    }

    /**
     * Only refreshes the chat icon from the data already held; it sends no new stats request.
     */
    private val onChatReceived = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            updateMenu()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View      = inflater.inflate(R.layout.screen_game_result, container, false)

        // Binding to the inflated view makes the later binding reads valid until onDestroyView.
        _binding            = ScreenGameResultBinding.bind(view)
        appbar              = binding.appbar
        appbar.title.setText(R.string.game_results_title)

        appbar.toolbar.apply {
            setNavigationIcon(R.drawable.ic_close_panel)
            inflateMenu(R.menu.menu_game)
            // Must come after inflateMenu, because findItem only sees items of the inflated menu.
            theChatMenuItem = menu.findItem(R.id.action_chat)
        }

        binding.list.apply {
            layoutManager = LinearLayoutManager(this@VersusGameResultFragment.context)
        }

        // Starts blank and disabled; updateUI fills in the outcome text once results exist.
        binding.buttonAction.apply {
            text        = ""
            isEnabled   = false
            setOnClickListener(onActionButtonListener)
        }

        binding.buttonRematch.apply {
            isEnabled   = false
            text        = getString(R.string.game_results_rematch)
            setOnClickListener(onRematchButtonListener)
        }

        return binding.root
    }

    /**
     * Unregistering before the binding is cleared keeps a late chat broadcast from reaching
     * updateMenu once the view is gone.
     */
    override fun onDestroyView() {
        unregisterReceiver(onChatReceived)
        super.onDestroyView()
        _binding = null
    }

    /**
     * The sound plays on any chat tap, but navigation happens only when both chat settings are 0;
     * with yourChatSetting 1, for example, nothing opens. The click is always handed on to the
     * superclass as well.
     */
    override fun onMenuItemClickListener(menuItem: MenuItem): Boolean {
        if(menuItem.itemId == R.id.action_chat) {
            SoundManager.getInstance().play(R.raw.sound_button_general)
            val theChatData = theResultData
            if(theChatData != null) {
                val theOtherChatSetting = theChatData.theOtherChatSetting
                val theYourChatSetting  = theChatData.theYourChatSetting
                val canAddChat      = theYourChatSetting == 0 && theOtherChatSetting == 0
                if(canAddChat) {
                    findNavController().safeNavigate(
                        R.id.versus_game_result_to_versus_game_chat,
                        bundleOf(
                            Pair("chatId", theChatData.theChatId),
                            Pair("yourChatSetting", theYourChatSetting),
                            Pair("otherChatSetting", theOtherChatSetting)
                        )
                    )
                }
            }
        }

        return super.onMenuItemClickListener(menuItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resolves the navigation arguments lazily; only the game id is read here.
        val args: VersusGameResultFragmentArgs by navArgs()
        // Survives view recreation: when data is already held or a request is pending, no second
        // request is sent.
        if(theResultData == null && !theIsLoading) {
            theIsLoading                = true
            val theGameId               = args.id

            // The answer (RemoteUserLambda0 kind 13) clears theIsLoading before updateUI, so the list
            // leaves its loading state.
            (User.getInstance().theRemoteUser as RemoteUser).sendRequest(
                Request(hashMapOf(Pair("g", theGameId)), "game/stats"),
                RequestWrapper(this, RemoteUserLambda0(13, this, navArgs<VersusGameResultFragmentArgs>()))
            )
        }

        // Runs at once so the list shows the loading placeholder, or existing data after a view
        // rebuild, before any answer comes back.
        updateUI()
        // Only "WordOnChatUnseenUpdate" broadcasts are received, and each one only refreshes the
        // menu icon.
        registerReceiver(
            onChatReceived,
            arrayOf(
                "WordOnChatUnseenUpdate"
            )
        )
    }

    /**
     * Does nothing until result data exists. If either player's chat setting is non-zero, the
     * whole toolbar menu is cleared, so the chat action disappears.
     */
    private fun updateMenu() {
        val theGameResultData = theResultData

        if(theGameResultData != null) {
            if(theGameResultData.theYourChatSetting != 0 || theGameResultData.theOtherChatSetting != 0) {
                appbar.toolbar.menu.clear()
            } else {
                val theCanChat          = theGameResultData.theYourChatSetting == 0 && theGameResultData.theOtherChatSetting == 0

                val theFinalIcon: Int   = when {
                    !theCanChat        -> R.drawable.ic_word_log
                    (theOverviewData?.theUnseenChatAmount ?: 0) > 0 -> R.drawable.ic_chat_with_badge
                    else               -> R.drawable.ic_chat
                }

                theChatMenuItem.setIcon(theFinalIcon)
            }
        }
    }

    /**
     * Rebuilds the whole list from scratch on each call, in one of three states: loading, failed
     * (done loading but no data), or results. It is called from onViewCreated and after the stats
     * answer.
     */
    fun updateUI() {
        val theData = theResultData
        val theBaseArray                                = ArrayList<ListItem>()
        val theTitle                                    = getString(R.string.game_results_header)
        val theHeader                                   = ListItemHeader(
            theTitle    = theTitle,
            theStyle    = 1
        )

        theBaseArray.add(theHeader)

        // Loading shows the header, an empty ListItem placeholder and a footer; the buttons stay
        // as onCreateView left them.
        if     (theIsLoading) {
            theBaseArray.add(ListItem())
            theBaseArray.add(ListItemFooterData())
        } else if(theData == null) {
            val theNoLog = getString(R.string.error_failed_to_load_message)
            val theText  = ListItem(theNoLog)
            theBaseArray.add(theText)
            theBaseArray.add(ListItemFooterData())
        } else {
            // Play the won or lost jingle only once.
            if(!theHasPlayedSoundFlag) {
                theHasPlayedSoundFlag = true
                val theStartResultData = theResultData
                if(theStartResultData != null) {
                    val theSoundResource = if(theStartResultData.theWinnerYouFlag) R.raw.sound_jingle_won else R.raw.sound_jingle_lost
                    SoundManager.getInstance().play(theSoundResource)
                }
            }

            val theManyObjectItems                          = ArrayList<ListItem>()
            val theResult                                   = theData.theGameState
            // Bit 0x04 of the game state selects the text branch and also whether penalties are
            // shown. For example, a state of 0x44 has both 0x04 and 0x40 set and gives the
            // resigned text.
            val theFinished                                 = (theResult and 0x04) == 0x04

            val thePlayerWon = theData.theWinnerYouFlag
            val theDraw      = theData.theWinnerOtherFlag

            // With bit 0x04 clear, the draw text needs both winner flags set; otherwise
            // thePlayerWon alone picks between you won and opponent won.
            val theResultText = if(!theFinished) {
                if(thePlayerWon && theDraw) {
                    getString(R.string.game_results_draw)
                } else if(thePlayerWon) {
                    getString(R.string.game_results_you_won)
                } else {
                    getString(R.string.game_results_opponent_won)
                }
            } else {
                // With bit 0x04 set, only bit 0x40 is checked; any state without it shows the you
                // won text, whatever the winner flags are.
                if((theResult and 0x40) == 0x40) {
                    getString(R.string.game_results_you_resigned)
                } else {
                    getString(R.string.game_results_you_won)
                }
            }

            val theYourTotalArray        = arrayListOf<Int>()
            val theOpponentsTotalArray   = arrayListOf<Int>()

            // Log parsing.
            val theListItemLog          = arrayListOf<ListItem>()
            theListItemLog.add(
                ListItemHeader(
                    theTitle    = getString(R.string.game_results_header_log),
                    theStyle    = 2
                )
            )

            // Running score totals for the graph.
            var theYourPoints       = 0
            var theOpponentsPoints  = 0

            if(theData.theLog.size > 0) {
                // Log entries are paired two by two into one row each. Five entries give rows
                // (0,1), (2,3) and (4), and the last row holds a single entry.
                for(i in theData.theLog.indices step 2) {
                    val theList = arrayListOf<BaseChat>()
                    theList.add(theData.theLog[i])

                    if((i + 1) in theData.theLog.indices) {
                        theList.add(theData.theLog[i + 1])
                    }

                    val theItem     = ListItemGameLog(theData.yourUserId, theList)
                    val theYourData = theItem.theYourData

                    // A running total only grows when that side's entry is a GameUpdateChat. For
                    // example, your moves of 10, 15 and 8 points give totals [10, 25, 33].
                    if(theYourData is GameUpdateChat) {
                        theYourPoints += theYourData.points
                        theYourTotalArray.add(theYourPoints)
                    }

                    val theOtherData = theItem.theOtherData
                    if(theOtherData is GameUpdateChat) {
                        theOpponentsPoints += theOtherData.points
                        theOpponentsTotalArray.add(theOpponentsPoints)
                    }

                    theListItemLog.add(theItem)
                }

                // The penalty is subtracted only from the final point of each series. With a
                // penalty of 6, the totals [10, 25, 33] become [10, 25, 27].
                val theScoreAfterPenaltyYou         = theYourPoints - theData.theYourPenaltyScore
                val theScoreAfterPenaltyOpponent    = theOpponentsPoints - theData.theOtherPenaltyScore

                // The size checks keep the write from failing when a side had no GameUpdateChat
                // entries.
                if(theYourTotalArray.size > 0) {
                    theYourTotalArray[theYourTotalArray.size - 1] = theScoreAfterPenaltyYou
                }

                if(theOpponentsTotalArray.size > 0) {
                    theOpponentsTotalArray[theOpponentsTotalArray.size - 1] = theScoreAfterPenaltyOpponent
                }
            } else {
                // An empty log shows a single nothing to display line, and no graph totals are
                // collected.
                val theEmpty = getString(R.string.line_nothing_to_display)
                val theItem  = ListItem(
                    theText     = theEmpty
                )

                theListItemLog.add(theItem)
            }

            theListItemLog.add(ListItemFooterData())

            val theHeaderItem = ListItemEndGameHeaderData(
                theResult       = theResultText,
                theAgainstText  = getString(R.string.game_results_against),
                theData         = theData
            )

            theManyObjectItems.add(theHeaderItem)

            // Time for the score graphic.
            if(theYourTotalArray.size >= 2 && theOpponentsTotalArray.size >= 2) {
                val scoreGraphData = ListItemEndGameGraphData(
                    theYourTotal         = theYourTotalArray,
                    theOpponentsTotal    = theOpponentsTotalArray
                )

                theManyObjectItems.add(scoreGraphData)
            }

            theManyObjectItems.add(
                ListItemCompare(
                    theFirstTitle    = getString(R.string.game_results_total_score),
                    theYourTitle     = getString(R.string.game_results_your_score),
                    theYourValue     = theData.theYourGameScore.toString(),
                    theOtherTitle    = getString(R.string.game_results_opponent_score, theData.opponent.getDisplayName(context)),
                    theOtherValue    = theData.theOtherGameScore.toString(),
                )
            )

            theManyObjectItems.add(
                ListItemCompare(
                    theFirstTitle    = getString(R.string.game_results_best_word),
                    theYourTitle     = getString(R.string.game_results_your_word),
                    theYourValue     = getString(R.string.game_results_value, theData.theYourBestWord, theData.theYourBestWordScore),
                    theOtherTitle    = getString(R.string.game_results_opponent_word, theData.opponent.getDisplayName(context)),
                    theOtherValue    = getString(R.string.game_results_value, theData.theOtherBestWord, theData.theOtherBestWordScore)
                )
            )

            // Penalty rows appear only when bit 0x04 of the game state is clear, the same
            // condition as the first result-text branch.
            val theShowPenalties = !theFinished
            if(theShowPenalties) {
                val theYourPenaltyScore             = theData.theYourPenaltyScore
                val theOpponentsPenaltyScore        = theData.theOtherPenaltyScore

                // A positive penalty is shown negated next to its letters, so 6 shows as -6; zero
                // or less shows the no-penalty text.
                val theYourPenaltyValue             = if(theYourPenaltyScore > 0) {
                    getString(
                        R.string.game_results_value,
                        theData.theYourPenaltyLetters,
                        theYourPenaltyScore.unaryMinus()
                    )
                } else {
                    getString(R.string.game_results_no_penalty)
                }

                val theOpponentPenaltyValue         = if(theOpponentsPenaltyScore > 0) {
                    getString(
                        R.string.game_results_value,
                        theData.theOtherPenaltyLetters,
                        theOpponentsPenaltyScore.unaryMinus()
                    )
                } else {
                    getString(R.string.game_results_no_penalty)
                }

                theManyObjectItems.add(
                    ListItemCompare(
                        theFirstTitle    = getString(R.string.game_results_penalty),
                        theYourTitle     = getString(R.string.game_results_your_penalty),
                        theYourValue     = theYourPenaltyValue,
                        theOtherTitle    = getString(R.string.game_results_opponent_penalty, theData.opponent.getDisplayName(context)),
                        theOtherValue    = theOpponentPenaltyValue
                    )
                )
            }

            // The final order is the summary section with its footer, then the log section with
            // its own header and footer.
            theManyObjectItems.add(ListItemFooterData())
            theBaseArray.addAll(theManyObjectItems)
            theBaseArray.addAll(theListItemLog)

            binding.buttonAction.apply {
                // The label follows the same winner flag that onActionButtonListener checks, so
                // the text matches the action the tap performs.
                text = getString(if(!thePlayerWon) R.string.game_results_new_opponent else R.string.game_results_share_victory)
                isEnabled = true
            }

            // Rematch only becomes usable once results are present, so its listener always has
            // opponent data.
            binding.buttonRematch.isEnabled = true
        }

        // Replaces the adapter's contents with the freshly built list each time.
        binding.list.adapter
            .setData(theBaseArray)

        // Runs last so the chat icon reflects the chat settings of the data just shown.
        updateMenu()
    }
}
