/*
 * Runs a single tournament game and reports its final score. It builds a TournamentGameController
 * around a LocalChallengeGameServer for the overview item's active game, or shows an alert and
 * leaves the screen if there is none. Before play, it checks that the game still belongs to the
 * tournament's current day and that the day has time left. At the end it adds a win bonus, submits
 * the result through RequestWrapper, and shows the outcome. Every path that reaches a results
 * button shows a loader and then syncs the overview data through SuspendableSyncCallback.
 */
package nl.zalnovik.wordon.ui.tournament

import air.com.flaregames.wordon.R
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import nl.zalnovik.wordon.AppParams
import nl.zalnovik.wordon.game.ExtendedGameController
import nl.zalnovik.wordon.game.TournamentGameController
import nl.zalnovik.wordon.game.TournamentGameData
import nl.zalnovik.wordon.game.localserver.LocalChallengeGameServer
import nl.zalnovik.wordon.net.RequestWrapper
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.overview.TournamentOverviewItemData
import nl.zalnovik.wordon.ui.game.ExtendedGameFragment
import nl.zalnovik.wordon.ui.game.GameBaseFragment.GameType
import nl.zalnovik.wordon.user.RemoteUser
import nl.zalnovik.wordon.user.User

class TournamentGameFragment : ExtendedGameFragment() {

    /// Private properties

    private val args : TournamentGameFragmentArgs by navArgs()

    /// Overrides

    override fun getTheType() = GameType.TOURNAMENT

    /**
     * The `!!` throws if this is called before initializeController has assigned a controller.
     */
    override fun getGameController() = theGameController!! as TournamentGameController
    override fun getGameData() = (getGameController() as ExtendedGameController).theGameData as TournamentGameData

    /**
     * A controller is created only when the overview data is present and has an active game. If
     * either is null, theGameController stays null and the alert below is shown instead.
     */
    override fun initializeController() {
        theOverviewData?.let { overviewItemData ->
            (overviewItemData as TournamentOverviewItemData).activeGame?.let {
                theGameController = TournamentGameController(LocalChallengeGameServer(it)).apply {
                    theListener = this@TournamentGameFragment
                }
                initializeGame()
            }
        }
        if (theGameController == null) {
            AlertPopup.withSingleButton(this, getString(R.string.game_cannot_load_title), getString(R.string.game_cannot_load_message), getString(R.string.button_okay), true) {
                findNavController().popBackStack()
            }.show()
        }
    }

    override fun isGameExpired(): Boolean {
        // The game must belong to the current day and that day must still have time left
        if (getGameData().dayIndex != (theOverviewData as TournamentOverviewItemData).currentDay || (theOverviewData as TournamentOverviewItemData).timeLeftForDayInMs <= 0L) {
            // Returns true only after showing the popup. The button then re-syncs the overview so
            // results can load, while false lets play continue.
            AlertPopup.withSingleButton(this, getString(R.string.popup_tournament_game_time_expired_title), getString(R.string.popup_tournament_game_time_expired_message, getGameData().theYourScore.toString()), getString(R.string.button_popup_results)) {
                presentLoader(null)
                (theOverviewData as TournamentOverviewItemData).sync(SuspendableSyncCallback(this))
            }.show()
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The navigation argument is stored before super.onCreate so the id is already set while
        // the base class's creation runs.
        theGameId = args.id
        super.onCreate(savedInstanceState)
    }

    override fun submitFinalScore() {
        presentLoader(null)

        // Calculate bonus
        val yourScore   = getGameData().theYourScore
        val theirScore  = getGameData().theOtherScore
        // Only a strict win earns the bonus, so a tie gets none. For example, 120 against 100 with
        // a bonus of 50 gives newScore 170.
        val didWin = yourScore > theirScore
        val bonus       = if (didWin) AppParams.getInstance().get(0, "tournament_game_win_bonus") else 0
        val newScore    = getGameData().theYourScore + bonus

        val gameData = getGameData()
        RequestWrapper.finishTournamentGame(this, gameData, bonus, IRequestCallback { response ->
            removeLoader()

            if (response.isSuccess) {
                // The server flags a new best score with "best" equal to 1. A missing key counts
                // as no improvement.
                val improved = response.theData.optInt("best", 0) == 1
                val title = getString(if (improved) R.string.popup_tournament_game_finished_improved_title else R.string.popup_tournament_game_finished_title)
                // When the game was won, the message shows the bonus, the base score and the new
                // total. Otherwise a fixed no-bonus text is used.
                val part1 = if (didWin) getString(R.string.popup_tournament_game_finished_bonus, bonus.toString(), getGameData().theYourScore.toString(), bonus.toString(), newScore.toString()) else getString(R.string.popup_tournament_game_finished_no_bonus)
                val part2 = if (improved) getString(R.string.popup_tournament_game_finished_improved_message, newScore.toString()) else getString(R.string.popup_tournament_game_finished_message, newScore.toString())
                val message = "$part1\n\n$part2"

                AlertPopup.withSingleButton(this, title, message, getString(R.string.button_popup_results)) {
                    presentLoader(null)

                    (theOverviewData as TournamentOverviewItemData).sync(SuspendableSyncCallback(this))
                }.show()
            } else {
                // On failure the popup shows the score and error code. Pressing its button calls
                // submitFinalScore again, which retries the whole submission with the same bonus.
                AlertPopup.withSingleButton(this, getString(R.string.popup_tournament_game_failed_save_title), getString(R.string.popup_tournament_game_failed_save_message, getGameData().theYourScore.toString(), response.theErrorCode), getString(R.string.button_okay), true) {
                    submitFinalScore()
                }.show()
            }
        })
    }

}
