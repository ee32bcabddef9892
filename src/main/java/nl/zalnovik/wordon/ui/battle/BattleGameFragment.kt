package nl.zalnovik.wordon.ui.battle

import air.com.flaregames.wordon.R
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import nl.zalnovik.wordon.databinding.ScreenBattleGameBinding
import nl.zalnovik.wordon.game.BattleGameController
import nl.zalnovik.wordon.game.BattleGameData
import nl.zalnovik.wordon.game.`BattleGameData$Boost`
import nl.zalnovik.wordon.game.BattleScoresView
import nl.zalnovik.wordon.game.GameDataManager
import nl.zalnovik.wordon.game.board.OtherPlayerBoardView
import nl.zalnovik.wordon.game.board.YourPlayerBoardView
import nl.zalnovik.wordon.game.interfaces.IBattleGameController
import nl.zalnovik.wordon.game.wordalyzer.WordalyzerGameView
import nl.zalnovik.wordon.net.RequestWrapper
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.overlays.OverlayAction
import nl.zalnovik.wordon.overlays.OverlayData
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.ui.battle.elements.BattleCard
import nl.zalnovik.wordon.ui.battle.elements.BattleTimer
import nl.zalnovik.wordon.ui.battle.elements.BattleTimerBar
import nl.zalnovik.wordon.ui.battle.elements.EmoteDrawer
import nl.zalnovik.wordon.ui.battle.elements.IBattleCardListener
import nl.zalnovik.wordon.ui.components.AppBar
import nl.zalnovik.wordon.ui.game.GameBaseFragment
import nl.zalnovik.wordon.utils.safeNavigate

/**
 * The battle being played (screen_battle_game): both boards, the scores view with the round's
 * state, the round timer and its bar, the boost cards still in hand, and hint, play, shuffle and
 * emote. The battle controller drives the rounds; this screen shows them and ends on the result
 * screen.
 */
class BattleGameFragment : GameBaseFragment(), IBattleGameController, IBattleCardListener {
    private var _binding: ScreenBattleGameBinding? = null

    /** The overlay or popup shown over the board between rounds, if any. */
    @JvmField
    var theActiveOverlay: OverlayData.OverlayView? = null
    lateinit var theTimer: BattleTimer
    lateinit var theTimerBar: BattleTimerBar

    val gameData: BattleGameData
        get() = gameController.theGameData as BattleGameData

    val scoresView: BattleScoresView
        get() = _binding!!.scoresView

    override fun getGameController(): BattleGameController = theGameController as BattleGameController

    override fun getTheType() = GameType.BATTLE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.screen_battle_game, container, false)
        val binding = ScreenBattleGameBinding(
            view as ConstraintLayout, view.findViewById(R.id.action_bar), view.findViewById(R.id.appbar),
            view.findViewById(R.id.badge), view.findViewById(R.id.button_emote), view.findViewById(R.id.button_hint),
            view.findViewById(R.id.button_play), view.findViewById(R.id.button_shuffle),
            view.findViewById<LinearLayout>(R.id.card_container), view.findViewById(R.id.container),
            view.findViewById<EmoteDrawer>(R.id.emote_drawer), view.findViewById<OtherPlayerBoardView>(R.id.other_board),
            view.findViewById<BattleScoresView>(R.id.scores_view), view.findViewById<YourPlayerBoardView>(R.id.your_board)
        )
        _binding = binding
        appbar = view.findViewById<AppBar>(R.id.appbar)
        appbar.title.text = getString(R.string.battle_title)
        appbar.toolbar.setNavigationIcon(R.drawable.ic_back)
        theYourPlayerBoardView = binding.yourBoard
        theOtherPlayerBoardView = binding.otherBoard
        theContainerView = binding.container

        // The round timer and its bar sit in the action bar above the app bar.
        theTimerBar = BattleTimerBar(requireContext())
        theTimerBar.visibility = View.INVISIBLE
        binding.actionBar.addView(theTimerBar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            (4 * resources.displayMetrics.density).toInt(), Gravity.BOTTOM))
        theTimer = BattleTimer(requireContext())
        binding.actionBar.addView(theTimer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END))

        binding.emoteDrawer.visibility = View.GONE
        binding.buttonEmote.setOnClickListener {
            binding.emoteDrawer.visibility = if (binding.emoteDrawer.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.buttonShuffle.setOnClickListener { gameController.shuffle() }
        binding.buttonHint.setOnClickListener { onButtonHint() }
        binding.buttonPlay.setOnClickListener { onButtonPlay() }
        return view
    }

    override fun initializeController() {
        val battle = GameDataManager.getInstance().theCurrentBattle as BattleGameData?
        if (battle == null || battle.isKilled()) {
            // No battle to play (it was left or closed meanwhile): back to where the player came from.
            view?.post { if (isAdded) findNavController().popBackStack() }
            return
        }
        val controller = BattleGameController(battle)
        controller.theListener = this
        theGameController = controller
        theYourPlayerBoardView.setPlayerBoard(controller.theYourPlayerBoard)
        theYourPlayerBoardView.setup(WordalyzerGameView(requireContext()))
        theOtherPlayerBoardView.setPlayerBoard(controller.theOtherPlayerBoard)
        theOtherPlayerBoardView.setup()
        // The controller starts deaf to the battle's changes; the screen lets it listen once the boards stand.
        battle.theListener = controller
        updateCardsLeftUI()
        updateUI()
        // A match already being prepared shows its prepare step now.
        if (battle.theGameState == 2) controller.battleDataPrepareMatch()
        // The player is at the battle: the server starts it once both players are; one it no longer runs is over.
        RequestWrapper.joinBattle(this, battle.theClusterId, battle.theGameId) { battle.handleReconnect(it) }
    }

    override fun onDestroyView() {
        closeOverlay()
        if (this::theTimer.isInitialized) theTimer.stopTimer()
        super.onDestroyView()
        _binding = null
        theYourPlayerBoardView = null
        theOtherPlayerBoardView = null
        theContainerView = null
    }

    /** Leaving a running battle asks first; a finished or closed one is left at once. */
    override fun onBackPressed() {
        val battle = theGameController?.let { gameData }
        if (battle == null || battle.isFinished() || battle.isKilled()) {
            leaveGame()
            return
        }
        AlertPopup(this, getString(R.string.popup_battle_closed_title), getString(R.string.popup_battle_reward_exit_message),
            listOf(OverlayAction(getString(R.string.button_continue), `BattleGameFragment$onButtonHint$1`(this, 2)),
                OverlayAction(getString(R.string.button_cancel)))).show()
    }

    /** Leaves the battle and this screen. */
    fun leaveGame() {
        val battle = theGameController?.let { gameData }
        if (battle != null && !battle.isFinished() && !battle.isKilled()) battle.leave {}
        if (isAdded) findNavController().popBackStack()
    }

    fun closeOverlay() {
        val overlay = theActiveOverlay ?: return
        theActiveOverlay = null
        if (overlay.isShowing) overlay.dismiss()
    }

    /** The boost cards still in hand, in the card container. */
    fun updateCardsLeftUI() {
        val container = _binding?.cardContainer ?: return
        container.removeAllViews()
        if (theGameController == null) return
        for (boost in gameData.theYourAvailableBoosts) {
            container.addView(BattleCard(requireContext(), boost as `BattleGameData$Boost`, true, this))
        }
    }

    /** Play and hint take taps only while a round runs and no word is locked yet. */
    override fun updateUI() {
        val binding = _binding ?: return
        if (theGameController == null) return
        val battle = gameData
        val canPlay = battle.isRoundStarted && !battle.isRoundLocked && battle.theYourLockedWord == null
        binding.buttonPlay.isEnabled = canPlay && gameController.theWordalyzer?.theDoesWordExist == true
        binding.buttonHint.isEnabled = canPlay
        binding.buttonShuffle.isEnabled = !battle.isFinished()
        scoresView.setYourScore(battle.theYourScore)
        scoresView.setOtherScore(battle.theOtherScore)
    }

    /** Puts the hints shown on the rack into place; with none shown, tells so. */
    fun onButtonHint() {
        val hints = gameData.theHintManager
        if (hints != null && (hints.theTiles as List<*>?)?.isNotEmpty() == true) {
            theYourPlayerBoardView.moveTilesToHints()
            return
        }
        AlertPopup.withSingleButton(this, getString(R.string.game_hint_none_left_title), getString(R.string.game_hint_none_left_message),
            getString(R.string.button_okay), false, `BattleGameFragment$onButtonHint$1`(this, 0)).show()
    }

    fun onButtonPlay() {
        gameController.playWord { response: Response ->
            if (!isAdded) return@playWord
            gameHasReceivedServerResponse()
            if (!response.isSuccess) {
                AlertPopup.withSingleButton(this, getString(R.string.game_play_invalid_word_title),
                    getString(R.string.game_play_invalid_word_message), getString(R.string.button_okay)).show()
            }
            updateUI()
        }
    }

    // IGameControllerBase

    override fun gameSolverDidFinish() {
        updateUI()
    }

    override fun animationDidFinish() {
        updateUI()
    }

    // IBattleCardListener: the cards in hand are shown, not played by hand; a round's boost is picked in its prepare popup.

    override fun battleCardTapped(card: BattleCard) {}

    override fun battleCardReleased(card: BattleCard) {}

    override fun battleCardMove(card: BattleCard, x: Float, y: Float) {}

    /** Once the match has ended and its last animation has run: the result screen, in this screen's place. */
    fun showResult() {
        if (!isAdded) return
        val navController = findNavController()
        navController.popBackStack()
        navController.safeNavigate(R.id.battle_result_fragment)
    }
}
