/*
 * Routes list taps, network replies, window insets and a plain callback for the challenge overview
 * screen back into OverviewChallengeFragment, and classId picks which behaviour each instance has.
 * In listItemCallback, 0 handles game rows and any other value handles reward rows. In onResponse,
 * 1 handles the reply to creating a challenge and any other value handles the reply to deleting
 * one. Request paths create fresh instances with the matching classId, so each reply lands in the
 * right branch. Every branch works through the fragment's theChallengeInfo, _binding and the
 * parent's loader, so the fragment and its view must still exist when a callback runs.
 */
package nl.zalnovik.wordon.ui.overview

import air.com.flaregames.wordon.R

import android.view.View

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController

import nl.zalnovik.wordon.interfaces.ICallbackCall
import nl.zalnovik.wordon.list.interfaces.IListItemCallback
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemChallengeGameInfo
import nl.zalnovik.wordon.list.items.ListItemChallengeReward
import nl.zalnovik.wordon.net.RequestWrapper
import nl.zalnovik.wordon.net.commData.Request
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.overlays.popups.WelcomePopup
import nl.zalnovik.wordon.overview.ChallengeOverviewItemData
import nl.zalnovik.wordon.overview.OverviewDataManager
import nl.zalnovik.wordon.user.RemoteUser
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserInfo
import nl.zalnovik.wordon.user.controllers.AppCommController
import nl.zalnovik.wordon.utils.safeNavigate

import nl.zalnovik.wordon.overlays.popups.AlertPopup

class OverviewChallengeCallbacks(private val fragment: OverviewChallengeFragment, private val classId: Int):
    IListItemCallback,
    OnApplyWindowInsetsListener,
    IRequestCallback, ICallbackCall {

    /**
     * Game rows act by challenge state. With no challenge yet, a new one is requested. A pending
     * reward re-runs the reward/finished check. Only the opponent at the current progress index
     * opens the game, and taps on other opponents do nothing.
     */
    override fun listItemCallback(listItem: ListItemBase) {
        when(classId){
            0 -> { // onGameSelected
                val challenge = listItem as ListItemChallengeGameInfo
                val challengeInfo = challenge.challengeInfo
                if(challengeInfo == null){
                    fragment.getFragment()?.presentLoader(null)
                    // The new challenge uses the dictionary id the user last used, and the cast
                    // assumes theUserInfo is a UserInfo.
                    val dictionaryId = (User.getInstance().theUserInfo as UserInfo).theLastDictionaryId.theDictionaryId
                    // A fresh instance with classId 1 is passed so the reply reaches the create
                    // branch of onResponse, which also removes the loader shown above.
                    RequestWrapper.createChallengeGame(fragment, dictionaryId, OverviewChallengeCallbacks(fragment, 1))
                }
                else if(challengeInfo.rewardToClaim != null){
                    fragment.checkForRewardsOrFinishedChallenge()
                }
                else if(challenge.opponent.index == challengeInfo.theProgressIndex){
                    fragment.enterGame(challengeInfo, false)
                }
            }
            else -> { // onRewardSelected
                val reward = listItem as ListItemChallengeReward
                val challengeInfo = reward.challengeInfo
                // A reward row opens the welcome popup only for rewards that are neither claimed
                // nor pending. For example, with theClaimedRewardIndex 1 and rewardToClaim null,
                // reward 1 goes to the check and reward 2 shows the popup.
                if(challengeInfo == null || reward.opponent.reward <= challengeInfo.theClaimedRewardIndex || reward.opponent.reward == challengeInfo.rewardToClaim){
                    fragment.checkForRewardsOrFinishedChallenge()
                }
                else{
                    WelcomePopup(fragment, reward.opponent).show()
                }
            }
        }
    }

    override fun onResponse(response: Response) {
        when(classId){
            1 -> { // Start a new challenge
                // The loader is removed before any outcome is handled, so a failure doesn't leave
                // it on screen.
                fragment.getFragment()?.removeLoader()
                if(response.isSuccess()){
                    // The created challenge's id comes from the first JSON object in the reply
                    // data and must already be in OverviewDataManager. If the id is absent or the
                    // object is not a ChallengeOverviewItemData, nothing further happens.
                    val dataLine = AppCommController.getFirstJsonFromList(response.theData)
                    if(dataLine != null && dataLine.has("id")){
                        val challengeId = dataLine.optString("id")
                        val challengeInfo = OverviewDataManager.getInstance().getObjectById(challengeId) as? ChallengeOverviewItemData
                        if(challengeInfo != null){
                            fragment.theChallengeInfo = challengeInfo
                            fragment.enterGame(challengeInfo, false)
                        }
                    }
                }
                else if(response.theErrorCode == 8){
                    AlertPopup.withSingleButton(
                        fragment,
                        fragment.getString(R.string.popup_create_challenge_failed_limit_title),
                        fragment.getString(R.string.popup_create_challenge_failed_limit_message),
                        fragment.getString(R.string.button_okay)
                    ).show()
                }
                else{
                    AlertPopup.withSingleButton(
                        fragment,
                        fragment.getString(R.string.popup_create_challenge_failed_title),
                        fragment.getString(R.string.popup_create_challenge_failed_message),
                        fragment.getString(R.string.button_okay)
                    ).show()
                }
            }
            else -> { // Challenge deleted
                // This is the reply to deleting a finished challenge. On success the screen
                // returns to the no-challenge state, and the list is rebuilt from the cleared info
                // and scrolled to its end.
                fragment.getFragment()?.removeLoader()
                if(response.isSuccess()) {
                    fragment.theChallengeInfo = null
                    fragment.buildList()
                    fragment._binding!!.list.smoothScrollToLastItem()
                }
            }
        }
    }

    /**
     * Puts the bottom system-bar inset into the list's bottom padding and keeps the other
     * paddings, so the last rows can scroll clear of the bar. The insets are returned as given.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        fragment._binding!!.list.also {
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, inset.bottom)
        }
        return insets
    }

    /**
     * Used as a plain callback that opens the shop screen through the global navigation action.
     */
    override fun invoke() {
        fragment.findNavController().safeNavigate(R.id.global_to_shop)
    }
}
