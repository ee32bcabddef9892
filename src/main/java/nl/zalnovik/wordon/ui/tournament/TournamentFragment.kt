/*
 * Shows one tournament as a list: its info, the ranking with an optional add-friend button, and
 * one row per day, or a loading placeholder until the data has info. buildList fills the list and
 * the action bar from theTournamentData. The action button, back press and popup choices start
 * skill reward claims, casual continues or leave requests. TournamentCallback answers these and
 * hands successes back to finishTournament. theHasSeenEndResultsFlag makes the results screen open
 * at most once per fragment instance and gates the claim-reward tip, so the order of steps in
 * onEnterAnimationEnd matters.
 */
package nl.zalnovik.wordon.ui.tournament

import nl.zalnovik.wordon.broadcasters.LocalBroadcast.sendBroadcast
import air.com.flaregames.wordon.R

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import nl.zalnovik.wordon.audio.SoundManager
import nl.zalnovik.wordon.list.items.ListItem
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemFooterData
import nl.zalnovik.wordon.list.items.ListItemHeader
import nl.zalnovik.wordon.list.items.ListItemTournamentDetail
import nl.zalnovik.wordon.list.items.ListItemTournamentInfo
import nl.zalnovik.wordon.list.items.ListItemTournamentPositions
import nl.zalnovik.wordon.net.RequestWrapper
import nl.zalnovik.wordon.net.commData.Request
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.overlays.OverlayAction
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.overview.OverviewDataManager
import nl.zalnovik.wordon.overview.TournamentOverviewItemData
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.controllers.AppCommController

import org.json.JSONObject
import nl.zalnovik.wordon.utils.safeNavigate

class TournamentFragment : TournamentBaseFragment()
{
    /**
     * Set when the results screen is first opened; afterwards showEndResultsIfAvailable does
     * nothing and the claim-reward tip becomes eligible.
     */
    var theHasSeenEndResultsFlag = false

    /**
     * Kind 0 sends header taps to the invite branch of TournamentCallback, and kind 1 sends row
     * taps to its day branch.
     */
    val onFriendAdd = TournamentCallback(this, 0)
    val onTournamentDay = TournamentCallback(this, 1)

    override fun buildList()
    {
        val list = ArrayList<ListItemBase>()
        var header: ListItemHeader

        // Until the data has info, only a titled loading row is shown instead of info, ranking and
        // days.
        if (theTournamentData!!.hasInfo())
        {
            list.add(ListItemTournamentInfo(theTournamentData))
            list.add(ListItemFooterData())

            header = ListItemHeader(getString(R.string.tournament_overview_header_ranking), 1)
            list.add(header)

            // Add friend button in case of empty seat.
            if (theTournamentData!!.isCasualTournament() && theTournamentData!!.thePlayerList.size < theTournamentData!!.theMaxPlayerCount)
            {
                header.theButtonIcon = R.drawable.ic_friend_add
                header.theOnClickCallback = onFriendAdd
            }

            list.add(ListItemTournamentPositions(theTournamentData!!.theOverallResults.thePlayerList))
            list.add(ListItemFooterData())

            list.add(ListItemHeader(getString(R.string.tournament_overview_header_days), 2))
            // One detail row per day, with indices 0 to theDurationInDays - 1, all sharing
            // onTournamentDay.
            for (i in 0 until theTournamentData!!.theDurationInDays)
            {
                list.add(ListItemTournamentDetail(i, theTournamentData, onTournamentDay))
            }
            list.add(ListItemFooterData())
        }
        else
        {
            list.add(ListItemHeader(theTournamentData!!.theObjectName, 3))
            list.add(ListItem(getString(R.string.line_loading), 4))
            list.add(ListItemFooterData())
        }

        _binding!!.list.adapter.setData(list)

        // The action bar only appears once the tournament is finished; skill tournaments label its
        // button as a reward claim, and all others as the next round.
        if (theTournamentData!!.isFinished())
        {
            _binding!!.actionBar.setVisibility(View.VISIBLE)
            if (theTournamentData!!.isSkillTournament())
            {
                _binding!!.actionButton.setText(getString(R.string.tournament_overview_claim_reward))
            }
            else
            {
                _binding!!.actionButton.setText(getString(R.string.tournament_overview_next_round))
            }
        }
        else
        {
            _binding!!.actionBar.setVisibility(View.GONE)
        }
    }

    /**
     * Shows the loader and sends the skill finish request; TournamentCallback kind 0 removes the
     * loader and shows the reward or failure popup.
     */
    fun claimSkillRewards()
    {
        presentLoader(null)
        val id = theTournamentId
        val callback = TournamentCallback(this,0)

        RequestWrapper.finishSkillTournament(this, id, callback)
    }

    /**
     * Same pattern with kind 1, whose reply goes to finishTournament on success, or to an error
     * popup followed by back navigation.
     */
    fun continueCasualTournament()
    {
        presentLoader(null)
        val id = theTournamentId
        val callback = TournamentCallback(this,1)

        RequestWrapper.continueFriendTournament(this, id, callback)
    }

    /**
     * Reads the first JSON object of the response. For a casual tournament with an id, the
     * fragment switches to that tournament's id and overview data, and without an id it pops. Any
     * other tournament gets a popup offering another one, where TournamentFinishAction 0 navigates
     * to join and 1 pops. The update broadcast is sent in every case.
     */
    fun finishTournament(response: Response)
    {
        val data:JSONObject? = AppCommController.getFirstJsonFromList(response.theData)

        if (theTournamentData != null && theTournamentData!!.isCasualTournament())
        {
            if (data != null && data.has("id"))
            {
                val newId = data.optString("id")
                theTournamentId = newId

                theTournamentData = OverviewDataManager.getInstance().getObjectById(theTournamentId) as TournamentOverviewItemData
            }
            else
            {
                findNavController().popBackStack()
            }
        }
        else
        {
            AlertPopup(this, getString(R.string.popup_tournament_finished_skill_continue_title), getString(R.string.popup_tournament_finished_skill_continue_message), listOf(
                    OverlayAction(getString(R.string.button_yeah), TournamentFinishAction(this, 0)),
                    OverlayAction(getString(R.string.button_no_thanks), TournamentFinishAction(this, 1))
            ), false).show()
        }

        sendBroadcast("WordOnTournamentDidUpdate")
    }

    /**
     * A tournament that is neither skill nor casual does nothing here.
     */
    override fun onActionButton()
    {
        if (theTournamentData!!.isSkillTournament())
        {
            claimSkillRewards()
        }
        else if (theTournamentData!!.isCasualTournament())
        {
            continueCasualTournament()
        }
    }

    /**
     * A finished tournament turns back into a choice instead of leaving. Casual offers next round
     * (action 2) or leave (action 4), and skill offers claim (action 3) or overview (action 5,
     * which pops). Missing data or an unfinished tournament leaves normally.
     */
    override fun onBackPressed()
    {
        if (theTournamentData != null && theTournamentData!!.isFinished())
        {
            if (theTournamentData!!.isCasualTournament())
            {
                AlertPopup(this,
                        getString(R.string.popup_tournament_finished_title),
                        getString(R.string.popup_tournament_finished_casual_message, theTournamentData!!.theObjectName),
                        listOf(
                                OverlayAction(getString(R.string.tournament_overview_next_round), TournamentFinishAction(this, 2)),
                                OverlayAction(getString(R.string.popup_leave_tournament_title, theTournamentData!!.theObjectName), TournamentFinishAction(this, 4))
                        ),
                        false
                ).show()
            }
            else
            {
                AlertPopup(this,
                        getString(R.string.popup_tournament_finished_title),
                        getString(R.string.popup_tournament_finished_skill_message),
                        listOf(
                                OverlayAction(getString(R.string.tournament_overview_claim_reward), TournamentFinishAction(this, 3)),
                                OverlayAction(getString(R.string.button_to_overview), TournamentFinishAction(this, 5))
                        ),
                        false
                ).show()
            }
        }
        else
        {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        // The id is assigned before super.onCreate, so it is already set when the base class's
        // onCreate runs.
        val args: TournamentFragmentArgs by navArgs()
        theTournamentId = args.id
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        // Shows the inventory in the app bar on this screen.
        appbar.getInventory().visibility = View.VISIBLE
        return v
    }

    override fun onEnterAnimationEnd()
    {
        super.onEnterAnimationEnd()

        if (theTournamentData != null)
        {
            // When first opening claim tournament reward.
            val stats = User.getInstance().theUserStats
            // The claim tip needs theHasSeenEndResultsFlag, which is still false on first entry
            // because showEndResultsIfAvailable runs only below. After returning from the results
            // screen the flag is true, the tip shows once, and it is then stored as seen.
            if (!stats.hasSeenTipClaimTournamentReward && theTournamentData!!.isSkillTournament() && theHasSeenEndResultsFlag)
            {
                theInfoCenter?.show(
                    getString(R.string.infomarker_tournament_claim_reward),
                    _binding!!.actionButton,
                    2,
                    -150,
                    true
                )
                User.getInstance().theUserStats.hasSeenTipClaimTournamentReward = true
            }

            // When arriving from finished tournament result screen.
            var skipTip = false
            // On first entry to a finished tournament this opens the results screen, and the
            // discard tip is skipped for this pass.
            if (showEndResultsIfAvailable())
            {
                skipTip = true
            }

            // When discarding a score.
            if (!skipTip && !User.getInstance().theUserStats.hasSeenTipTournamentDiscardScore)
            {
                val scores = theTournamentData!!.theDiscardedDayIndices
                // Shown only when at least one day score was discarded.
                if (scores != null && scores.size() > 0)
                {
                    val view = view
                    if (view != null)
                    {
                        // Anchors the tip at half the width and 1/1.75 of the height; a 1080 by
                        // 1920 view gives the point (540, 1097).
                        val position = Point((view.width / 2f).toInt(), (view.height / 1.75f).toInt())
                        theInfoCenter?.show(
                            getString(R.string.infomarker_tournament_discarded),
                            position,
                            2,
                            20,
                            true
                        )

                        User.getInstance().theUserStats.hasSeenTipTournamentDiscardScore = true
                    }
                }
            }
        }
    }

    override fun onMenuItemClickListener(menuItem: MenuItem): Boolean
    {
        if (menuItem.itemId == R.id.action_chat)
        {
            SoundManager.getInstance().play(R.raw.sound_button_general)
            // Opens the chat with the tournament's name and chat id; the click is still passed to
            // super, and its result is returned.
            findNavController().safeNavigate(R.id.tournament_to_tournament_chat, bundleOf(
                "name" to theTournamentData!!.theObjectName,
                "chatId" to theTournamentData!!.theObjectChatId
            ))
        }
        return super.onMenuItemClickListener(menuItem)
    }

    override fun onTournamentUpdated()
    {
        // Lets an update that finishes the tournament open the results screen; the return value is
        // not needed here.
        showEndResultsIfAvailable()
    }

    /**
     * Returns true only when it navigated to the results screen, which happens at most once per
     * fragment instance.
     */
    fun showEndResultsIfAvailable(): Boolean
    {
        if (!theHasSeenEndResultsFlag && theTournamentData!!.isFinished())
        {
            theHasSeenEndResultsFlag = true
            findNavController().safeNavigate(TournamentFragmentDirections.tournamentToTournamentResult(theTournamentData!!.theObjectId))
            return true
        }
        return false
    }
}
