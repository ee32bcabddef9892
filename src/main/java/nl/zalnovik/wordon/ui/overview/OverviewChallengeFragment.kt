/*
 * Shows the current challenge as a list: a header, then for each reward level a reward row
 * followed by its opponents. It keeps that list, its scroll position and its popups in step with
 * theChallengeInfo. The view is bound in onCreateView and filled in onViewCreated, and a receiver
 * is registered there for three local notifications. While a challenge exists, challengeTimer
 * refreshes the header and the current opponent's row about once per minute. Taps and server
 * replies come back through OverviewChallengeCallbacks, which call enterGame,
 * checkForRewardsOrFinishedChallenge and buildList here, so _binding must be set whenever those
 * run.
 */
package nl.zalnovik.wordon.ui.overview

import nl.zalnovik.wordon.broadcasters.LocalBroadcast.registerReceiver
import nl.zalnovik.wordon.broadcasters.LocalBroadcast.unregisterReceiver
import air.com.flaregames.wordon.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import nl.zalnovik.wordon.game.GameDataManager
import nl.zalnovik.wordon.storage.DatabaseManager

import unnamed.`a$$ExternalSyntheticLambda6`
import unnamed.PopupResultCallback

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import nl.zalnovik.wordon.databinding.FragmentListBinding
import nl.zalnovik.wordon.game.Challenge
import nl.zalnovik.wordon.list.HBRecyclerView
import nl.zalnovik.wordon.list.items.ListItem
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemChallengeGameInfo
import nl.zalnovik.wordon.list.items.ListItemChallengeHeader
import nl.zalnovik.wordon.list.items.ListItemChallengeReward
import nl.zalnovik.wordon.list.managers.LinearLayoutManagerWithSmoothScroller
import nl.zalnovik.wordon.net.RequestWrapper
import nl.zalnovik.wordon.net.commData.Request
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.overlays.popups.GiftReceivedPopup
import nl.zalnovik.wordon.overview.ChallengeOverviewItemData
import nl.zalnovik.wordon.overview.OverviewDataManager
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.user.RemoteUser
import nl.zalnovik.wordon.user.RemoteUserLambda0
import nl.zalnovik.wordon.user.RemoteUserReceiver
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserStats

import nl.zalnovik.wordon.overlays.popups.AlertPopup

import okio._UtilKt

import unnamed.FriendsFragmentOutline

class OverviewChallengeFragment: Fragment(){
    /**
     * Built by hand in onCreateView and cleared in onDestroyView; every !! access assumes the view
     * exists.
     */
    var _binding: FragmentListBinding? = null
    /**
     * The challenge shown. It is null before one is created and after a finished one is deleted.
     */
    var theChallengeInfo: ChallengeOverviewItemData? = null
    /**
     * The last reward for which the gift popup was shown, or -1 for none, so each reward triggers
     * the popup only once.
     */
    var theHasSeenRewardToClaim: Int = -1
    /**
     * The opponent index last scrolled to in onResume, or -1 before the first scroll. Returning to
     * the screen scrolls again only if progress changed.
     */
    var theSelectedOpponentIndex: Int = -1

    /**
     * Handed to the list rows. Game rows use classId 0, and reward rows use 1, which
     * listItemCallback routes to its reward branch.
     */
    val onGameSelected = OverviewChallengeCallbacks(this, 0)
    val onRewardSelected = OverviewChallengeCallbacks(this, 1)
    /**
     * Registered for three notifications in onViewCreated and unregistered in onDestroyView.
     */
    val onNotificationBuildList = RemoteUserReceiver(this, 20)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_overview_challenges, container, false)
        // The layout must contain the list view, or creation fails with the missing resource name.
        val list = _UtilKt.findChildViewById(R.id.list, view) as HBRecyclerView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.list)))
        _binding = FragmentListBinding(view as ConstraintLayout, list)
        list.layoutManager = LinearLayoutManagerWithSmoothScroller()

        // When challenges are known, the first value in the manager's map becomes the shown
        // challenge and the minute timer starts; otherwise theChallengeInfo stays null.
        if(OverviewDataManager.getInstance().theChallengeList.values.toTypedArray().isNotEmpty()){
            val challenges = OverviewDataManager.getInstance().theChallengeList.values.toTypedArray()
            theChallengeInfo = challenges[0] as ChallengeOverviewItemData
            challengeTimer()
        }
        return _binding!!.root
    }

    override fun onDestroyView() {
        // Undoes the registrations made in onViewCreated.
        unregisterReceiver(onNotificationBuildList)
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buildList()

        // Insets update the list's bottom padding through the callbacks class.
        ViewCompat.setOnApplyWindowInsetsListener(view, OverviewChallengeCallbacks(this, 0))

        // The same receiver is registered for all three notifications, once through an array and
        // twice by name.
        registerReceiver(onNotificationBuildList, arrayOf("WordOnOverviewDidUpdate"))
        registerReceiver(onNotificationBuildList, "WordOnChallengeDidUpdate")
        registerReceiver(onNotificationBuildList, "WordOnUserConnectionVerified")
    }

    override fun onResume() {
        super.onResume()

        // With a challenge, the list scrolls to the current opponent only if progress moved since
        // the last scroll, and then any pending reward or finished popup is shown.
        val challengeInfo = theChallengeInfo
        if(challengeInfo != null){
            val position = getOpponentListPosition(challengeInfo.theProgressIndex)
            if(position >= 0 && theSelectedOpponentIndex != challengeInfo.theProgressIndex){
                theSelectedOpponentIndex = challengeInfo.theProgressIndex
                _binding!!.list.smoothScrollToPosition(position)
            }
            checkForRewardsOrFinishedChallenge()
        }
        else if(!(User.getInstance().theUserStats as UserStats).theHasSeenChallengesHowToPlay) {
            val userStats = User.getInstance().theUserStats as UserStats
            if(!userStats.theHasSeenChallengesHowToPlay){
                userStats.theHasSeenChallengesHowToPlay = true
                DatabaseManager.getInstance().appInsertOrUpdate("seenChallengesHowToPlay", true)
            }
            AlertPopup.withSingleButton(
                this,
                getString(R.string.game_overview_list_type_challenges),
                getString(R.string.popup_challenge_how_to_message),
                getString(R.string.button_okay)
            ).apply { closeCallback = PopupResultCallback(this@OverviewChallengeFragment, 10) }.show()
        }
    }

    /**
     * Refreshes row 0 (the header) and the current opponent's row, then schedules itself again.
     * Rows are touched only when the challenge is unfinished and the opponent is in the list, but
     * the rescheduling continues either way.
     */
    fun challengeTimer() {
        val challengeInfo = theChallengeInfo
        if(challengeInfo != null){
            if(!challengeInfo.isFinished()){
                val position = getOpponentListPosition(challengeInfo.theProgressIndex)
                if(position >= 0 && _binding!!.list.adapter.theData.count() > position){
                    _binding!!.list.adapter.notifyItemChanged(0, false)
                    _binding!!.list.adapter.notifyItemChanged(position, false)
                }
            }
            // Run again when the remaining time reaches the next whole minute
            viewLifecycleOwner.lifecycleScope.launch {
                // For example, 125,500 ms left gives a remainder of 5,500, so the next run comes
                // 5.5 s later, when 120,000 ms remain; a remainder of 0 waits a full 60,000 ms.
                // The coroutine lives in the view's lifecycle scope, so the loop ends with the
                // view.
                val remainder = challengeInfo.getTimeLeftForDayInMs() % 60000
                delay(if(remainder > 0) remainder else 60000L)
                challengeTimer()
            }
        }
    }

    fun checkForRewardsOrFinishedChallenge() {
        val challengeInfo = theChallengeInfo

        // The gift popup appears only for a rewardToClaim not yet shown. For example,
        // rewardToClaim 2 with theHasSeenRewardToClaim -1 shows it and stores 2, and later calls
        // with the same reward fall through to the finished check.
        if(challengeInfo != null && challengeInfo.rewardToClaim != null && challengeInfo.rewardToClaim != theHasSeenRewardToClaim){
            theHasSeenRewardToClaim = challengeInfo.rewardToClaim ?: -1
            GiftReceivedPopup(this, challengeInfo.theObjectId, theHasSeenRewardToClaim, PopupResultCallback(this, 10)).show()
        }
        else if(challengeInfo != null && challengeInfo.isFinished()){
            AlertPopup.withSingleButton(
                this,
                getString(R.string.popup_challenge_finished_title),
                getString(R.string.popup_challenge_finished_message),
                getString(R.string.button_okay),
                {
                    // Confirming the finished popup deletes the challenge. The reply goes to the
                    // callbacks' delete branch, which clears theChallengeInfo and rebuilds the
                    // list.
                    getFragment()?.presentLoader(null)
                    val objectId = challengeInfo.theObjectId
                    RequestWrapper.deleteChallengeGame(this, objectId, OverviewChallengeCallbacks(this, 3))
                }
            ).show()
        }
    }

    fun enterGame(challengeInfo: ChallengeOverviewItemData, forceUseTicket: Boolean){
        // Finished challenges are never entered.
        if(!challengeInfo.isFinished()){
            getFragment()?.presentLoader(null)
            val onCallback = RemoteUserLambda0(5, this, challengeInfo)

            // With a game already active, the callback runs at once with a locally built response.
            // Otherwise the cached game is dropped and the server is asked to start one, with pay
            // set to 1 only when forceUseTicket is true.
            if(challengeInfo.activeGame != null){
                onCallback.onResponse(Response(":)"))
            }
            else{
                GameDataManager.getInstance().removeGameById(challengeInfo.theObjectId)
                (User.getInstance().theRemoteUser as RemoteUser).sendRequest(
                    Request(hashMapOf("o" to challengeInfo.theObjectId, "pay" to (if(forceUseTicket) 1 else 0)), "game/startChallengeGame"),
                    `a$$ExternalSyntheticLambda6`(challengeInfo, this, onCallback, 16)
                )
            }
        }
    }

    fun buildList(){
        val data = ArrayList<ListItemBase>()
        // The header is always first, even with no challenge.
        data.add(ListItemChallengeHeader(theChallengeInfo))

        // Walk the reward values from the last to the first
        for(i in 2 downTo 0){
            val opponentsList = Challenge.getInstance().getOpponentsListForReward(Challenge.Reward.values[i])
            if(opponentsList.isNotEmpty()){
                // Each reward's row is built from the last opponent in its list. The opponents
                // follow in reverse order, so each section lists them from last to first beneath
                // its reward.
                data.add(ListItemChallengeReward(opponentsList[opponentsList.count() - 1], theChallengeInfo, onRewardSelected))
                for(opponent in opponentsList.reversed()){
                    data.add(ListItemChallengeGameInfo(opponent, theChallengeInfo, onGameSelected))
                }
            }
        }

        // If no reward had opponents, only the header was added, so an empty ListItem is appended
        // before the footer.
        if(data.count() == 1){
            data.add(ListItem())
        }
        FriendsFragmentOutline.addFooter(data)
        _binding!!.list.adapter.setData(data)
    }

    /**
     * Linear search of the adapter data for the first game row with that opponent index. It
     * returns -1 when none matches, for example before buildList has filled the list.
     */
    fun getOpponentListPosition(opponentIndex: Int): Int {
        val data = _binding!!.list.adapter.theData
        for(i in 0.until(data.count())){
            val listItem = data[i]
            if(listItem is ListItemChallengeGameInfo && listItem.opponent.index == opponentIndex){
                return i
            }
        }
        return -1
    }

    /**
     * The parent ScreenFragment that owns the loader. When the parent is anything else, this
     * returns null and the loader calls are skipped.
     */
    fun getFragment(): ScreenFragment? {
        return parentFragment as? ScreenFragment
    }
}
