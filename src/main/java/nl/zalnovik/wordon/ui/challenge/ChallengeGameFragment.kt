/*
 * Runs a challenge game against a locally simulated opponent. onCreate stores the navigation game
 * id before the base fragment starts, and initializeController builds a ChallengeGameController
 * over a LocalChallengeGameServer from the overview item's active game. The getters cast the
 * shared theGameController to the challenge types, so they depend on that setup having succeeded.
 * During play, showProgress shows the turns left and a one-time info marker, and gameDidUpdateGame
 * plays a jingle when a finished game is won. submitFinalScore sends a win to the server, while a
 * loss or draw is only flagged locally and broadcast.
 */
package nl.zalnovik.wordon.ui.challenge

import nl.zalnovik.wordon.broadcasters.LocalBroadcast.sendBroadcast
import air.com.flaregames.wordon.R
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import nl.zalnovik.wordon.storage.DatabaseManager
import nl.zalnovik.wordon.audio.SoundManager
import nl.zalnovik.wordon.game.Challenge
import nl.zalnovik.wordon.game.ChallengeGameController
import nl.zalnovik.wordon.game.ChallengeGameData
import nl.zalnovik.wordon.game.ChallengeOpponent
import nl.zalnovik.wordon.game.ExtendedGameController
import nl.zalnovik.wordon.game.GameController
import nl.zalnovik.wordon.game.localserver.LocalChallengeGameServer
import nl.zalnovik.wordon.net.RequestWrapper
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.overview.ChallengeOverviewItemData
import nl.zalnovik.wordon.ui.game.ExtendedGameFragment
import nl.zalnovik.wordon.ui.game.GameBaseFragment.GameType
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserStats

class ChallengeGameFragment : ExtendedGameFragment() {

    override fun getTheType(): GameType {
        return GameType.CHALLENGE
    }

    override fun getGameController(): ExtendedGameController {
        // Throws if called before initializeController has assigned a controller, since the field
        // is force-unwrapped and cast.
        return theGameController!! as ChallengeGameController
    }

    override fun getOpponentName(): String {
        return Challenge.getOpponentName(context, gameData.theOpponentIndex)
    }

    override fun getGameData(): ChallengeGameData {
        return (theGameController!! as ChallengeGameController).gameData as ChallengeGameData
    }

    override fun gameDidUpdateGame() {
        super.gameDidUpdateGame()
        // The comparison is strict, so a draw or a loss plays no jingle.
        if (gameData.isFinished && gameData.theYourScore > gameData.theOtherScore) {
            SoundManager.getInstance()
                .play(R.raw.sound_jingle_selectenemytype)
        }
    }

    override fun initializeController() {
        val theOverviewData = this.theOverviewData as? ChallengeOverviewItemData
        if (theOverviewData != null && theOverviewData.activeGame != null) {
            val activeGame = theOverviewData.activeGame
            val gameData = activeGame as ChallengeGameData
            val challenge = Challenge.getInstance()
            val opponent: ChallengeOpponent
            opponent =
                if (challenge.theOpponentsList.size > gameData.theOpponentIndex) challenge.theOpponentsList[gameData.theOpponentIndex] else ChallengeOpponent(
                    gameData.theOpponentIndex, 0, 0
                )
            val gameController: GameController =
                ChallengeGameController(LocalChallengeGameServer(gameData, opponent))
            // The listener is attached before initializeGame, so the controller's callbacks reach
            // this fragment from the first update.
            gameController.theListener = this
            this.theGameController = gameController
            initializeGame()
        }

        // Covers both missing overview data and overview data without an active game; dismissing
        // the popup leaves the screen.
        if (this.theGameController == null) {
            AlertPopup.withSingleButton(
                this,
                getString(R.string.game_cannot_load_title),
                getString(R.string.game_cannot_load_message),
                getString(R.string.button_okay),
                true
            ) { onBackPressed() }.show()
        }
    }

    override fun isGameExpired(): Boolean {
        // Throws if theOverviewData is null or is not a ChallengeOverviewItemData; when finished,
        // the expired popup is shown and true is returned.
        if ((theOverviewData as ChallengeOverviewItemData?)!!.isFinished) {
            AlertPopup.withSingleButton(
                this,
                getString(R.string.popup_challenge_time_expired_title),
                getString(R.string.popup_challenge_time_expired_message, gameData.theYourScore),
                getString(R.string.button_popup_results)
            ) { onBackPressed() }.show()
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val args = ChallengeGameFragmentArgs.fromBundle(requireArguments())
        // The id is stored before super.onCreate so it is already set while the base class
        // initialises.
        theGameId = args.id
        super.onCreate(savedInstanceState)
    }

    override fun showProgress() {
        // No progress banner is shown on the first cycle.
        if (gameData.theCycle > 1) {
            // With theFinishCycle 10 and theCycle 8 this gives 3, so the turns-left text is shown;
            // at cycle 10 it gives 1 and the last-turn text is used instead.
            val turnsLeft = gameData.theFinishCycle - gameData.theCycle + 1
            val progress = if (turnsLeft > 1) getString(
                R.string.game_turns_left,
                gameData.theFinishCycle - gameData.theCycle + 1
            ) else getString(R.string.game_last_turn)

            theGameScoresView.setInfo(
                progress, gameData.theDictionaryId.icon,
                4000, true
            )
        }

        // InfoMarkers
        if (!User.getInstance().theUserStats.theHasSeenChallengesFewTurnsInfo && gameData.theCycle > 2) {

            val stats: UserStats = User.getInstance().theUserStats
            if (!stats.theHasSeenChallengesFewTurnsInfo) {
                // The flag is set in memory and also persisted, so the marker appears only once
                // across sessions.
                stats.theHasSeenChallengesFewTurnsInfo = true
                DatabaseManager.getInstance()
                    .appInsertOrUpdate("seenChallengesFewTurnsInfo", true)
            }
            val coords = IntArray(2)
            // Window coordinates give the view's vertical offset, which positions the marker on
            // screen.
            theGameScoresView.getLocationInWindow(coords)
            val theInfoCenter = this.theInfoCenter
            if (theInfoCenter != null) {
                // Point at the vertical center of the scores view
                theInfoCenter.show(
                    getString(R.string.infomarker_challenges_defeat_opponent), Point(
                        theGameScoresView.width / 2,
                        coords[1] + theGameScoresView.height / 2
                    ), 1, 40, true
                )
            }
        }
    }

    override fun submitFinalScore() {
        if (gameData.theYourScore > gameData.theOtherScore) {
            // The loader stays up until the request callback removes it.
            presentLoader(null)
            val gameData = gameData
            val onResultClosed: () -> Unit = { onBackPressed() }
            RequestWrapper.finishChallengeGame(this, gameData) {

                // Check if we are still valid
                if (isAdded) {
                    removeLoader()

                    // A parsed ChallengeOverviewItemData counts as a successful submission; null
                    // means it failed, and that popup stays on the game screen.
                    val data = it.getData(ChallengeOverviewItemData::class.java)
                    if (data != null) {
                        // We won, show the result
                        AlertPopup.withSingleButton(
                            this, getString(R.string.popup_challenge_game_finished_title_won),
                            getString(
                                R.string.popup_challenge_game_finished_message_won,
                                opponentName, gameData.theYourScore
                            ), getString(R.string.button_okay),
                            onResultClosed
                        ).show()
                    } else {
                        // Failed submitting
                        AlertPopup.withSingleButton(this,
                            getString(R.string.popup_result_not_submitted_title),
                            getString(R.string.popup_result_not_submitted_message),
                            getString(R.string.button_back)
                        ) { }.show()
                    }
                }
            }
        } else {
            // A loss or draw makes no server request: the game is flagged and a broadcast carrying
            // its id is sent.
            gameData.theSubmitScoreFlag = true
            sendBroadcast(
                Intent("WordOnChallengeDidUpdate").putExtra(
                    "id", gameData.theGameId
                )
            )
            // Equal scores select the draw message; otherwise the loss message is used, both
            // naming the opponent.
            AlertPopup.withSingleButton(
                this,
                getString(R.string.popup_challenge_game_finished_title_lost),
                getString(
                    if (gameData.theYourScore == gameData.theOtherScore) R.string.popup_challenge_game_finished_message_lost_draw else R.string.popup_challenge_game_finished_message_lost,
                    opponentName
                ),
                getString(R.string.button_okay)
            ) { onBackPressed() }.show()
        }
    }
}
