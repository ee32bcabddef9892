/*
 * Carries out one battle step picked by classId: 0 ends the match, 1 prepares a round, 2 times out
 * a round, and any other id starts a round. Each step gets the fragment from the controller's
 * listener and updates its timer, boards, score view and overlays from the battle game data. The
 * round-start step schedules BattleGameTimerTask with id 0 for the remaining round time, and that
 * task posts step 2, so a round's start leads to its time-out; BattleGameTimerTask ids other than
 * 0 and 1 post step 3. Remaining times are measured against the server timestamp and clamped at
 * zero.
 */
package nl.zalnovik.wordon.game

import air.com.flaregames.wordon.R
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import unnamed.PopupResultCallback
import java.util.Timer
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nl.zalnovik.wordon.audio.SoundManager
import nl.zalnovik.wordon.game.board.YourPlayerBoardView
import nl.zalnovik.wordon.game.tile.Tile
import nl.zalnovik.wordon.overlays.popups.BattlePrepareRoundPopup
import nl.zalnovik.wordon.ui.battle.BattleGameFragment
import nl.zalnovik.wordon.ui.battle.BattleGameFragmentBattleGameEnd1
import nl.zalnovik.wordon.ui.battle.BattleGameFragmentLambda3
import nl.zalnovik.wordon.user.RemoteUser
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserInfo

class BattleGameControllerLambda0(
    val controller: BattleGameController,
    private val classId: Int
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (classId) {
            0 -> {
                val activityFragment = controller.theListener as BattleGameFragment
                // The timer stops before both boards are emptied and the final data is queued for
                // animation.
                activityFragment.theTimer.stopTimer()

                activityFragment.theYourPlayerBoardView.removeAllTileViews()
                activityFragment.theOtherPlayerBoardView.removeAllTileViews()

                activityFragment.theAnimationController.prepare()
                activityFragment.theAnimationController.queueData(activityFragment.gameData)
                // Despite its name, this holds the winner's name: your own display name if you
                // won, the other player's name otherwise.
                val otherDisplayName = if (activityFragment.gameData.isWinnerYou) {
                    (User.getInstance().theUserInfo as UserInfo).theDisplayName
                } else {
                    (activityFragment.gameData.theOtherPlayer as Player).getDisplayName(
                        activityFragment.context
                    )
                }
                activityFragment.scoresView.setInfo(
                    2000,
                    activityFragment.getString(
                        R.string.battle_game_info_match_finished,
                        otherDisplayName
                    )
                )

                activityFragment.theTimer.stopTimer()
                activityFragment.theTimer.visibility = View.INVISIBLE

                activityFragment.updateUI()
                activityFragment.scoresView.clearRoundInfo()
                // Launched in the view's lifecycle scope, so the end-of-match coroutine is
                // cancelled if the fragment's view is destroyed.
                activityFragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = BattleGameFragmentBattleGameEnd1(
                        activityFragment,
                        null
                    ) as suspend CoroutineScope.() -> Unit
                )
            }
            1 -> {
                // Resetting the count lets activateBoost accept one counted boost in the new
                // round.
                controller.theBoostsUsedThisRound = 0

                val activityFragment = controller.theListener as BattleGameFragment
                activityFragment.closeOverlay()
                activityFragment.theYourPlayerBoardView.hideCard()
                activityFragment.theOtherPlayerBoardView.hideCard()
                activityFragment.updateCardsLeftUI()
                val infoCenter = activityFragment.theInfoCenter
                if (infoCenter != null) {
                    infoCenter.removeAll()
                }
                activityFragment.theYourPlayerBoardView.theTileViewProxyContainer.removeAllViews()
                activityFragment.theOtherPlayerBoardView.theTileViewProxyContainer.removeAllViews()

                activityFragment.scoresView.clearRoundInfo()
                activityFragment.scoresView.setInfo(
                    3000,
                    activityFragment.getString(R.string.battle_game_info_prepare_round)
                )

                val timer = activityFragment.theTimer
                // Counts down to thePrepareRoundTime on the server clock, never below zero.
                timer.startTimer(
                    max(
                        0L,
                        (activityFragment.gameData.thePrepareRoundTime - (User.getInstance().theRemoteUser as RemoteUser).getServerTimestamp())
                    ), true
                )

                //Show boosts selection overlay
                if (activityFragment.gameData.theYourAvailableBoosts.size > 0) {
                    val yourAvailableBoosts = activityFragment.gameData.theYourAvailableBoosts
                    activityFragment.theActiveOverlay = BattlePrepareRoundPopup(
                        activityFragment,
                        yourAvailableBoosts,
                        PopupResultCallback(activityFragment, 7)
                    ).show()

                    activityFragment.updateUI()
                } else {
                    // With no boosts to offer, activateBoost gets null and turns it into None, so
                    // the server still receives a boost request for the round.
                    activityFragment.gameController.activateBoost(
                        null,
                        BattleGameFragmentLambda3(activityFragment, 1)
                    )
                }
            }
            2 -> {
                val fragMain = controller.theListener as BattleGameFragment

                //If the user hasn't locked a word yet, play the word
                if (fragMain.gameData.theYourLockedWord == null) fragMain.gameController.playWord(null)

                // The timer and bar stop whether or not a word was sent; playWord ignores the call
                // if the round has not started or is already locked.
                fragMain.theTimer.stopTimer()

                val timerBar = fragMain.theTimerBar
                timerBar.hide()
                timerBar.theView.animate().cancel()
                // Cancelling the animation before setting scale 0 leaves the bar empty, not frozen
                // part-way.
                timerBar.theView.scaleX = 0f
            }
            else -> {
                // Both boards are filled from their tables at most once per run of this step; the
                // flag is set back to false at the end of the step.
                if (!controller.theHasUpdatedBoardLayout) {
                    controller.theYourPlayerBoard.initTilesForTable(controller.theGameData.theYourTable)
                    controller.theOtherPlayerBoard.initTilesForTable(controller.theGameData.theOtherTable)
                    controller.theHasUpdatedBoardLayout = true
                }

                val activeBoost = (controller.theGameData as BattleGameData).yourActiveBoost
                val boostType = activeBoost.type
                //Hint boost: reveal a share of the remaining tiles as hints
                if (boostType == 2) {
                    val boostLevel = activeBoost.value
                    val hintsManager = controller.theGameData.theHintManager
                    // value is read as a percentage, so 25 gives a chance of 0.25.
                    val hintChance = boostLevel.toFloat() / 100f
                    // Hints are dealt only when none are held yet, so running this step again adds
                    // no more.
                    if ((hintsManager.theTiles as ArrayList<Tile>).size == 0) {
                        // At least two hints: with 10 tiles left and a chance of 0.25, 2.5 rounds
                        // to 3; with 4 tiles left the result is 1, raised to 2.
                        val numHints = max(
                            2,
                            Math.round((hintsManager.theTilesLeft as ArrayList<Tile>).size * hintChance)
                        )

                        for (a in 0 until numHints) {
                            // Tiles come off the front of theTilesLeft only while hasHintAvailable
                            // allows, so fewer than numHints may be dealt.
                            if (hintsManager.hasHintAvailable()) {
                                val tile = (hintsManager.theTilesLeft as ArrayList<Tile>).removeAt(0)
                                if (tile != null) (hintsManager.theTiles as ArrayList<Tile>).add(tile)
                            }
                        }

                        // With no listener, the hints are stored but not shown.
                        val listener = hintsManager.theListener as YourPlayerBoardView?
                        if (listener != null) {
                            val newHints = (hintsManager.theTiles as ArrayList<Tile>)
                            for (tile in newHints) listener.showHint(tile)
                            listener.moveTilesToHints()
                        }
                    }
                }

                val fragMain = controller.theListener as BattleGameFragment
                // Any prepare overlay closes before the round's data is animated and the round
                // number is shown.
                fragMain.closeOverlay()

                fragMain.theAnimationController.prepare()
                fragMain.theAnimationController.queueData(fragMain.gameData)
                fragMain.updateUI()
                fragMain.scoresView.clearRoundInfo()
                fragMain.scoresView.setInfo(
                    fragMain.getString(
                        R.string.line_round,
                        fragMain.gameData.theCurrentRound
                    ), fragMain.gameData.theDictionaryId.icon, 3000, true
                )

                val timer = fragMain.theTimer
                // Remaining round time is start plus length minus server time: start 100000,
                // length 60000 and server time 130000 leave 30000 ms, and the value is zero once
                // the round is over.
                timer.startTimer(
                    max(
                        0L,
                        (fragMain.gameData.theRoundTime + fragMain.gameData.theRoundStartTime - (User.getInstance().theRemoteUser as RemoteUser).getServerTimestamp())
                    ), true
                )

                val timerBar = fragMain.theTimerBar
                // The same remaining time drives the bar, which shrinks at a steady rate from full
                // width to zero.
                val duration = max(
                    0L,
                    (fragMain.gameData.theRoundTime + fragMain.gameData.theRoundStartTime - (User.getInstance().theRemoteUser as RemoteUser).getServerTimestamp())
                )
                timerBar.theView.scaleX = 1f
                timerBar.theView.animate().setDuration(duration).scaleX(0f)
                    .setInterpolator(LinearInterpolator())
                SoundManager.getInstance().play(R.raw.sound_jingle_battle_round_start)
                // The previous round timer is cancelled first, so only this round's time-out can
                // fire.
                controller.stopGameTimer()
                controller.theGameTimer = Timer()
                // After the remaining round time this posts step 2, the round time-out, to the main looper.
                controller.theGameTimer!!.schedule(
                    BattleGameTimerTask(
                        controller, 0),
                    duration
                )
                controller.theHasUpdatedBoardLayout = false
            }
        }
    }
}
