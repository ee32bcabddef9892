/*
 * Shows one day of a tournament as a ranking list, with an action button that starts, retries or
 * continues that day's game. onCreate reads the day and tournament id from the navigation
 * arguments. buildList turns theTournamentData into list rows and a button state, and the button
 * leads to enterGame. enterGame either resumes the active game or sends a start request.
 * theTournamentData is dereferenced with !! in buildList, onActionButton and enterGame, so it must
 * be loaded before any of them run.
 */
package nl.zalnovik.wordon.ui.tournament

import androidx.core.os.bundleOf
import air.com.flaregames.wordon.R
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import nl.zalnovik.wordon.game.GameDataManager
import unnamed.`a$$ExternalSyntheticLambda16`
import unnamed.`SideSheetBehavior$$ExternalSyntheticLambda0`
import nl.zalnovik.wordon.AppParams
import nl.zalnovik.wordon.audio.SoundManager
import nl.zalnovik.wordon.Language
import nl.zalnovik.wordon.purchase.ShopManager
import nl.zalnovik.wordon.list.items.ListItem
import nl.zalnovik.wordon.list.items.ListItemFooterData
import nl.zalnovik.wordon.list.items.ListItemHeader
import nl.zalnovik.wordon.list.items.ListItemTournamentInfo
import nl.zalnovik.wordon.list.items.ListItemTournamentRank
import nl.zalnovik.wordon.net.commData.Request
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.user.User
import unnamed.FriendsFragmentHelpers
import nl.zalnovik.wordon.utils.safeNavigate

class TournamentDetailFragment : TournamentBaseFragment() {
    /**
     * Zero-based day index; screens show theDay + 1, so day 2 appears as "3".
     */
    var theDay = 0
    /**
     * Keeps buildList from jumping back to the user's row on every rebuild.
     */
    var theHasScrolledFlag = false

    override fun onCreate(savedInstanceState: Bundle?) {
        val navArgs = navArgs<TournamentDetailFragmentArgs>().value
        theDay = navArgs.day
        theTournamentId = navArgs.id

        // Both fields are assigned before super.onCreate, so they are already set while the base
        // class's onCreate runs.
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appbar.title.text = getString(R.string.tournament_detail_title, (theDay + 1).toString())
    }

    override fun onEnterAnimationEnd() {
        super.onEnterAnimationEnd()
        val tournamentData = theTournamentData
        // The start tip only applies when this screen shows the current day and no game is in
        // progress.
        if (tournamentData != null && tournamentData.currentDay == theDay && tournamentData.activeGame == null) {
            if (User.getInstance().theUserStats.hasSeenTipStartTournamentGame.not()) {
                // The seen flag is set only when a ticket remains. A user with zero tickets left
                // will get the tip on a later visit.
                if (tournamentData.theTicketsLeftForToday > 0) {
                    theInfoCenter?.show(getString(R.string.infomarker_start_tournament_game), binding.actionButton, 2, -150, true)
                    User.getInstance().theUserStats.hasSeenTipStartTournamentGame = true
                }
            }
        }
    }

    override fun onActionButton() {
        // Plays the tournament's current day, not theDay; buildList disables the button on other
        // days.
        val tournamentData = theTournamentData!!
        enterGame(tournamentData.currentDay, false)
    }

    /**
     * canPurchase becomes the request's "pay" field (1 or 0); EnterGameRetry calls this with true.
     */
    fun enterGame(aDayToPlay: Int, canPurchase: Boolean) {
        // check integrity
        val tournamentData = theTournamentData!!

        // Returns before presentLoader, so a finished tournament shows no loader.
        if (tournamentData.isFinished) return

        // start game
        presentLoader(null)
        val currentDay = tournamentData.currentDay
        // One handler serves both branches, so resuming and starting a game end in the same code.
        val onResponse = `SideSheetBehavior$$ExternalSyntheticLambda0`(this, aDayToPlay)
        if (tournamentData.activeGame != null) {

            // there is already an active game, continue it
            onResponse.onResponse(Response(":)"))
        } else {
            val objectId = tournamentData.theObjectId
            // Drops any locally held game under the tournament's object id before asking for a new
            // one. Note that the request uses currentDay, not aDayToPlay.
            GameDataManager.getInstance().removeGameById(objectId)
            User.getInstance().theRemoteUser.sendRequest(
                Request(hashMapOf("o" to objectId, "day" to currentDay, "pay" to if (canPurchase) 1 else 0), "game/startTournamentGame"),
                `a$$ExternalSyntheticLambda16`(tournamentData, currentDay, this, onResponse, 2)
            )
        }
    }

    /**
     * Rows are ordered info, footer, day header, then either ranks or a "not available" row, then
     * the helper's footer.
     */
    override fun buildList() {
        val list = arrayListOf<ListItem>()

        val tournamentData = theTournamentData!!
        list.add(ListItemTournamentInfo(tournamentData))

        // flexible footer
        list.add(ListItemFooterData())

        // get current user id
        val currentUserId = User.getInstance().theUserInfo.theUserId

        // find selected day title
        val sliderTitle = getString(R.string.tournament_detail_ranking, (theDay + 1).toString())
        list.add(ListItemHeader(sliderTitle, 1))

        // add players to list
        val daily = tournamentData.theDailyResults.getOrNull(theDay)
        // This holds a list position, not a rank: info, footer and header take 0–2, so the first
        // player sits at 3. It stays 0 (top) when the user is absent.
        var currentUserIndex = 0
        if (daily != null) {
            val playerList = daily.thePlayerList
            val count = playerList.size
            for (i in 0 until count) {
                val player = playerList[i]
                // True only for days before the current one, marking their results as final.
                val isDayPlayed = theDay < tournamentData.currentDay
                list.add(ListItemTournamentRank(i,player, isDayPlayed, false))
                // list.size - 1 is the position of the rank just added.
                if (currentUserId ==  player.thePlayer.id) currentUserIndex = list.size - 1
            }
        } else {

            // no data available message
            list.add(ListItem(getString(R.string.tournament_detail_data_not_available), 0))
        }

        // flexible footer
        FriendsFragmentHelpers.addFooter(list)

        binding.list.adapter.setData(list)

        // scroll to current user only once
        if (!theHasScrolledFlag) {
            // Runs after setData so the position exists in the adapter.
            binding.list.scrollToPosition(currentUserIndex)
            theHasScrolledFlag = true
        }

        // button
        if (tournamentData.isFinished) {
            // tournament is finished
            binding.actionButton.text = getString(R.string.tournament_detail_finished)
            binding.actionButton.isEnabled = false
        } else {

            // check if the tournament day has passed
            if (tournamentData.currentDay == theDay) {

                // check if we still need to pay for a game
                var amount = 1
                // While tickets remain, the cost is 1 of currency 5. With 0 tickets left, both the
                // amount and the currency come from AppParams, with 0 as the fallback for each.
                if (tournamentData.theTicketsLeftForToday <= 0) {
                    amount = AppParams.getInstance().get(0, "tournament_cost")
                }

                // format the amount but also the currency string
                var currencyId = 5
                if (tournamentData.theTicketsLeftForToday <= 0) {
                    currencyId = AppParams.getInstance().get(0, "tournament_currency")
                }
                // This formatted price is used only in the try-again and start labels; the
                // continue label omits it.
                var amountTranslated = Language.getCurrencyTranslation(ShopManager.CurrencyType.fromInt(currencyId), amount)

                // check if there is an active game
                if (tournamentData.activeGame != null) {

                    // there is an active game, continue
                    binding.actionButton.text = getString(R.string.tournament_detail_continue)
                } else {

                    // did the player play a game today already?
                    if (tournamentData.theGamesPlayedToday > 0) {

                        // until now, the player played one or more games
                        binding.actionButton.text =
                            getString(R.string.tournament_detail_try_again, amountTranslated)
                    } else {

                        // the player did not play a game today
                        binding.actionButton.text =
                            getString(R.string.tournament_detail_start, amountTranslated)
                    }
                }

                // enable button
                binding.actionButton.isEnabled = true
            } else {

                // the day has passed, player can not play anymore
                binding.actionButton.text = getString(R.string.tournament_detail_day_passed)
                binding.actionButton.isEnabled = false
            }
        }
    }

    override fun onMenuItemClickListener(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_chat) {
            SoundManager.getInstance().play(R.raw.sound_button_general)
            // Passes the tournament's name and chat id to the chat screen.
            findNavController().safeNavigate(R.id.tournament_detail_to_tournament_chat, bundleOf( "name" to theTournamentData!!.theObjectName, "chatId" to theTournamentData!!.theObjectChatId))
        }

        // The base handler is always called, even after handling chat.
        return super.onMenuItemClickListener(menuItem)
    }
}
