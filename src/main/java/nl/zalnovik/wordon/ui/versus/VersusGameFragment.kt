package nl.zalnovik.wordon.ui.versus

import air.com.flaregames.wordon.R
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.navigation.fragment.findNavController
import nl.zalnovik.wordon.game.GameDataManager
import nl.zalnovik.wordon.game.Player
import nl.zalnovik.wordon.game.VersusGameController
import nl.zalnovik.wordon.game.wordalyzer.WordalyzerGameView
import nl.zalnovik.wordon.net.RequestWrapper
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.overview.VersusOverviewItemData
import nl.zalnovik.wordon.ui.game.GameFragment
import nl.zalnovik.wordon.utils.VisitUrlAction
import nl.zalnovik.wordon.utils.safeNavigate

/**
 * A versus game against another player (screen_game), opened with the game's id under "id". Moves
 * go to the server through the versus controller; a finished game opens its result screen.
 */
class VersusGameFragment : GameFragment() {
    private var theResultShown = false
    private var theGameRequested = false

    override fun getTheType() = GameType.VERSUS

    override fun onCreate(savedInstanceState: Bundle?) {
        theGameId = requireArguments().getString("id")
        super.onCreate(savedInstanceState)
    }

    override fun initializeController() {
        val data = GameDataManager.getInstance().getGameById(theGameId)
        // A game this device does not hold, or holds an older cycle of: the server sends it first.
        if ((data == null || data.theDirtyFlag) && !theGameRequested) {
            theGameRequested = true
            presentLoader(null)
            RequestWrapper.getGame(this, theGameId!!) { removeLoader(); if (view != null) initializeController() }
            return
        }
        if (data == null) {
            AlertPopup.withSingleButton(this, getString(R.string.game_cannot_load_title), getString(R.string.game_cannot_load_message),
                getString(R.string.button_okay), true) { onBackPressed() }.show()
            return
        }
        theDictionaryId = data.theDictionaryId
        theGameController = VersusGameController(data).apply { theListener = this@VersusGameFragment }
        val controller = gameController
        theYourPlayerBoardView.setPlayerBoard(controller.theYourPlayerBoard)
        theYourPlayerBoardView.setup(WordalyzerGameView(requireContext()))
        theYourPlayerBoardView.setWordalyzerDelegate(this)
        // A versus game's data names no opponent: its overview row does, as for the app bar's title.
        (theOverviewData as? VersusOverviewItemData)?.let { data.theOtherPlayer = Player(it.theOpponentUserId, it.theObjectName, it.theOpponentBorderId) }
        theOtherPlayerBoardView.setPlayerBoard(controller.theOtherPlayerBoard)
        theOtherPlayerBoardView.setup()
        appbar.title.text = opponentName
        // The tiles take their size and place from the laid-out boards.
        theYourPlayerBoardView.doOnLayout { theAnimationController.queueData(gameData) }
        updateUI()
    }

    /** A failed move: the popup tells why, and a game the server no longer has (999) is left. */
    fun handleRequestError(response: Response) {
        if (isAdded) presentRequestError(response, VisitUrlAction(15, response, this))
    }

    override fun onButtonPlay(view: android.view.View) {
        prepareAnimations()
        gameController.playWord { response ->
            if (!isAdded) return@playWord
            if (!response.isSuccess) {
                cancelAnimations()
                handleRequestError(response)
            }
            updateUI()
        }
    }

    /**
     * Discards the word-on letters; without any, the whole rack is swapped on the server (paid with stars) while the bag
     * holds seven letters for it, and the turn is passed once it holds fewer.
     */
    override fun discard() {
        if ((gameData.theYourTable.mScrollEventAdapter as java.util.ArrayList<*>).isNotEmpty() || gameData.theTilesLeft < 7) return super.discard()
        prepareAnimations()
        gameController.swapAll(onDiscardResult)
    }

    override fun animationDidFinish() {
        super.animationDidFinish()
        showResultWhenFinished()
    }

    override fun gameDidUpdateGame() {
        super.gameDidUpdateGame()
        showResultWhenFinished()
    }

    /** Once a finished game's last animation has run, its result screen takes this screen's place. */
    private fun showResultWhenFinished() {
        if (theResultShown || theGameController == null || !isAdded) return
        val data = gameData
        if (!data.isFinished || theAnimationController.hasAnimation()) return
        theResultShown = true
        val navController = findNavController()
        navController.popBackStack()
        navController.safeNavigate(R.id.versus_game_result_fragment, bundleOf("id" to data.theGameId, "chatId" to data.theChatId))
    }

    companion object {
        /** Leaves the versus screen, if it is still there. */
        @JvmStatic
        fun onBackPressedStatic(fragment: VersusGameFragment?) {
            if (fragment != null && fragment.isAdded) fragment.onBackPressed()
        }
    }
}
