/*
 * Runs a scripted tutorial match against a local bot on top of the shared game fragment. onCreate
 * fixes the game id and dictionary, and onCreateView strips the app bar and calls setState(1) to
 * hide the board. initializeController waits for layout, builds the local server and controller,
 * and hands off to initializeGame, which binds both player boards and calls setState(2). The phase
 * in theState only moves forward: 2 plays the welcome-letter intro, 3 swaps the intro tiles for
 * the real board and auto-shuffles, and 4 enables play. After each board animation,
 * animationDidFinish picks a guidance marker by game cycle, and the bot callbacks drive the
 * opponent's emotes.
 */
package nl.zalnovik.wordon.ui.welcome

import air.com.flaregames.wordon.R
import android.animation.Animator
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.OvershootInterpolator
import nl.zalnovik.wordon.game.LetterReference
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import nl.zalnovik.wordon.storage.DatabaseManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import nl.zalnovik.wordon.AppStats
import nl.zalnovik.wordon.audio.SoundManager
import nl.zalnovik.wordon.game.Symbol
import nl.zalnovik.wordon.game.TutorialGameController
import nl.zalnovik.wordon.game.TutorialGameData
import nl.zalnovik.wordon.game.VersusGameData
import nl.zalnovik.wordon.game.WordList
import nl.zalnovik.wordon.game.boardanimations.AnimationControllerBase
import nl.zalnovik.wordon.game.localserver.Bot
import nl.zalnovik.wordon.game.localserver.LocalTutorialGameServer
import nl.zalnovik.wordon.game.localserver.interfaces.IBot
import nl.zalnovik.wordon.game.slot.Slot
import nl.zalnovik.wordon.game.slot.SlotView
import nl.zalnovik.wordon.game.tile.Tile
import nl.zalnovik.wordon.game.tile.TileViewProxy
import nl.zalnovik.wordon.game.tile.TilesetManager
import nl.zalnovik.wordon.game.wordalyzer.WordalyzerTutorialView
import nl.zalnovik.wordon.listeners.AnimatorEndListener
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.overlays.OverlayAction
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.ui.components.InfoCenter
import nl.zalnovik.wordon.ui.game.GameBaseFragment
import nl.zalnovik.wordon.ui.game.GameFragment
import nl.zalnovik.wordon.user.RemoteUser
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserInfo
import nl.zalnovik.wordon.utils.Util
import nl.zalnovik.wordon.utils.safeNavigate

/**
 * Implements IBot so the tutorial bot's play and thinking callbacks can reach this fragment.
 */
class TutorialGameFragment : GameFragment(), IBot {
    override fun getTheType(): GameBaseFragment.GameType = GameBaseFragment.GameType.TUTORIAL

    /**
     * Tutorial phase, 0 until onCreateView runs; it only grows through setState, and updateUI and
     * onButtonPlay branch on it.
     */
    var theState = 0
    /**
     * Temporary tile views created for the state 2 intro; state 3 removes and empties them all.
     */
    val theProxyViews = ArrayList<View>()

    /**
     * Runs in the view lifecycle scope, so the setup is dropped if the view is destroyed before
     * layout completes.
     */
    override fun initializeController() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The tiles take their size from the laid-out board, and a new player has no app
            // parameters yet: the dictionary's files are found by its default version.
            suspendCoroutine { laidOut -> requireView().doOnLayout { laidOut.resume(Unit) } }
            WordList.theInstance.checkDictionaryVersion(theDictionaryId, null)
            val pile = LetterReference.getInstance().getPile(theDictionaryId)
            val gameData = TutorialGameData(theGameId, theDictionaryId, pile)
            val localGameServer = LocalTutorialGameServer(gameData)
            val gameController = TutorialGameController(localGameServer)
            gameController.theListener = this@TutorialGameFragment
            theGameController = gameController
            // Must come after theGameController is assigned, because the gameData and
            // gameController getters dereference it with !! and the cast.
            initializeGame()
        }
    }
    /**
     * Called only from initializeController, once a TutorialGameController exists.
     */
    fun initializeGame() {
        // setup bot event listener
        val otherPlayer = gameData.theOtherPlayer
        // Only a Bot opponent gets this fragment as delegate; any other opponent type sends no
        // emote callbacks.
        if (otherPlayer is Bot) {
            otherPlayer.setDelegate(this)
        }

        // setup playerboard views
        theYourPlayerBoardView.setPlayerBoard(gameController.theYourPlayerBoard)
        // Only your board receives the tutorial wordalyzer view; the opponent board is set up
        // without one.
        theYourPlayerBoardView.setup(WordalyzerTutorialView(context))
        theOtherPlayerBoardView.setPlayerBoard(gameController.theOtherPlayerBoard)
        theOtherPlayerBoardView.setup()

        // begin tutorial
        setState(2)

        // log event
        AppStats.getInstance().logEvent("tutorial_begin", null, null)
    }

    /**
     * Throws if called before initializeController assigns theGameController, or if it holds
     * another controller type.
     */
    override fun getGameController(): TutorialGameController
        = theGameController!! as TutorialGameController

    /**
     * Refreshes the UI and tells the local server the board animation ended before showing the
     * marker for the current cycle.
     */
    override fun animationDidFinish() {
        super.animationDidFinish()
        updateUI()
        val gameController = gameController
        gameController.theLocalServer.boardAnimationDidFinish()

        // activate wordalyzer at cycle 7
        val localGameData = gameController.theGameData as VersusGameData
        // The controller's game data is cast to VersusGameData here, while the switch below reads
        // the same cycle through the gameData getter.
        if (localGameData.theCycle == 7) {
            gameController.activateWordalyzer(null)
        }

        // Only cycles 3 to 15 that are listed get a marker; markers from earlier cycles stay until
        // gameWillUpdateGame clears them.
        when (gameData.theCycle) {
            3 -> { // play your first wordon
                // Walks the table slots and marks the first one whose slot has the SendAsWordOn
                // modifier; if none has it, no marker appears.
                val slotViewsTable = theYourPlayerBoardView.slotViewsTable
                for (slotView in slotViewsTable) {
                    if (slotView.slot == null) continue
                    if (slotView.slot!!.theModifier != Slot.Modifier.SendAsWordOn) continue
                    theInfoCenter?.show(getString(R.string.infomarker_tutorial_send_wordon),
                            slotView.targetView, InfoCenter.ProjectionPosition.MarkerCenter, -150, true)
                    return
                }
            }
            5 -> { // play a wordon yourself
                // Points at the tile in the first word-on slot when one is there, otherwise at the
                // slot view itself.
                val slotView = theYourPlayerBoardView.slotViewsWordOn[0]
                var target: ViewGroup = slotView
                val tile = slotView.slot?.theTile
                if (tile != null) {
                    target = tile.theView
                }
                theInfoCenter?.show(getString(R.string.infomarker_tutorial_received_wordon),
                        target, InfoCenter.ProjectionPosition.MarkerCenter, -150, true)
            }
            7 -> { // Wordalyzer!
                val displayMetrics = requireContext().resources.displayMetrics
                val deviceWidth = displayMetrics.widthPixels
                // Worked example: board y 800, wordalyzer y 200 and height 100 give a top of 1000
                // and a center y of 1050, paired with half the screen width.
                val slotViewTop = theYourPlayerBoardView.y.toInt() + theYourPlayerBoardView.wordalyzerView!!.y.toInt()
                val slotViewCenterY = slotViewTop + theYourPlayerBoardView.wordalyzerView!!.height / 2
                val info = Point(deviceWidth / 2, slotViewCenterY)
                theInfoCenter?.show(getString(R.string.infomarker_tutorial_wordalyzer),
                        info, InfoCenter.ProjectionPosition.ScreenCenter, 0, false)
            }
            9 -> { // Bonus slots
                // The bonus-slot marker is pinned to the seventh table slot (index 6), so the
                // table needs at least seven slot views.
                val slotView: SlotView = theYourPlayerBoardView.slotViewsTable[6]
                theInfoCenter?.show(getString(R.string.infomarker_tutorial_plus10), slotView.targetView,
                        InfoCenter.ProjectionPosition.MarkerCenter, -150, true)
            }
            11 -> // Shuffle, Discard
            {
                // Shuffle and discard markers are shown together, both lifted by 225 and passed
                // false as the last argument, unlike the single markers.
                theInfoCenter?.show(getString(R.string.infomarker_tutorial_shuffleclear), _binding!!.buttonShuffle,
                        InfoCenter.ProjectionPosition.MarkerCenter, -225, false)
                theInfoCenter?.show(getString(R.string.infomarker_tutorial_discard), _binding!!.buttonDiscard,
                        InfoCenter.ProjectionPosition.MarkerCenter, -225, false)
            }
            13 -> // Peek, Hint
            {
                theInfoCenter?.show(getString(R.string.infomarker_tutorial_peek), _binding!!.buttonPeek,
                        InfoCenter.ProjectionPosition.MarkerCenter, -225, false)
                theInfoCenter?.show(getString(R.string.infomarker_tutorial_hint), _binding!!.buttonHint,
                        InfoCenter.ProjectionPosition.MarkerCenter, -225, false)
            }
            15 -> // Menu, finished
            {
                // The skip item exists only after state 4 inflates menu_tutorial; if findViewById
                // finds nothing, the final marker is skipped.
                val menuItem = appbar!!.toolbar.findViewById<View>(R.id.action_skip)
                if (menuItem != null) {
                    theInfoCenter?.show(getString(R.string.infomarker_tutorial_finished), menuItem,
                            InfoCenter.ProjectionPosition.MarkerCenter, 200, true)
                }
            }
        }
    }
    /**
     * Before cycle 11 every marker is cleared on each game update; from cycle 11 on, shown markers
     * stay on screen.
     */
    override fun gameWillUpdateGame() {
        super.gameWillUpdateGame()
        if (gameData.theCycle < 11)
        {
            theInfoCenter?.removeAll()
        }
    }
    /**
     * Does not call the base handler; it reacts only when the solver produced no result.
     */
    override fun gameSolverDidFinish() {
        if (!gameController.theSolver.hasResult()) {
            showNoMovePossible()
        }
    }
    override fun getGameData(): TutorialGameData
        = gameController.theGameData as TutorialGameData

    /**
     * Builds a tile view for a rack column and wraps it in a proxy placed over that rack slot; the
     * caller must add it to the board.
     */
    fun createTileViewProxy(columnNumber: Int, tileString: String, id: WordList.DictionaryId) : TileViewProxy
    {
        val slotView = theYourPlayerBoardView.slotViewsRack[columnNumber]
        val tileStyle = TilesetManager.getInstance().defaultTileStyle
        val tileset = tileStyle.tilesetId
        val symbol = Symbol(tileString, id)
        // The tile's index is the column number, and the symbol is built from the raw letter
        // string and dictionary.
        val tile = Tile(columnNumber, symbol)
        val tileView = AnimationControllerBase.createTileView(tile, slotView, tileset, tileset, null)
        tileView.setTile(tile)

        // create tileview proxy and add it to the board
        val tileViewProxy = TileViewProxy(context, tileView, columnNumber, 0, false)

        // place tileview proxy on slotView
        val tileViewPosition = AnimationControllerBase.getTileViewPosition(slotView, tileView)
        // getTileViewPosition returns the coordinates as an array, x first and y second.
        tileViewProxy.x = tileViewPosition[0].toFloat()
        tileViewProxy.y = tileViewPosition[1].toFloat()
        return tileViewProxy
    }

    /**
     * The game id and dictionary are assigned before super.onCreate so they are already set while
     * the base setup runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        theGameId = "local-game"
        // The cast throws if the user's info is not a UserInfo.
        theDictionaryId = (User.getInstance().theUserInfo as UserInfo).theLastDictionaryId
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, parent, savedInstanceState)
        // The navigation icon is removed and the inventory hidden, so the back key and the skip
        // item are the ways out.
        appbar!!.toolbar.navigationIcon = null
        appbar!!.inventory.visibility = View.GONE
        appbar!!.title!!.setText(R.string.welcome_title)

        // setup for animation
        setState(1)
        return view
    }

    /**
     * Instead of leaving the tutorial, offers to send the whole task to the background; the second
     * action has no callback and just closes the popup.
     */
    override fun onBackPressed() {
        // Back button was pressed
        val title = getString(R.string.android_backbutton_suspend_app_title)
        val message = getString(R.string.android_backbutton_suspend_app_message)
        val actions = listOf(
                OverlayAction(getString(R.string.button_alright), { requireActivity().moveTaskToBack(true) }, 2),
                OverlayAction(getString(R.string.button_no_thanks), null, 6),
        )
        val popup = AlertPopup(this, title, message, actions)
        popup.show()
    }
    /**
     * Skip needs no confirmation: it plays a click, resets the remote user, logs completion,
     * stores tutorial as 1 and navigates to the welcome page.
     */
    override fun onMenuItemClickListener(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_skip)
        {
            // user presses quit, without confirming
            SoundManager.getInstance().play(R.raw.sound_button_general)

            // reset tutorial
            val remoteUser = User.getInstance().theRemoteUser as RemoteUser
            remoteUser.reset()

            // log event
            AppStats.getInstance().logEvent("tutorial_complete", null, null)

            // mark tutorial as completed
            DatabaseManager.getInstance().appInsertOrUpdate("tutorial", "1")

            // Go to welcome page
            findNavController().safeNavigate(R.id.tutorial_to_welcome)
            return true
        }
        // Any other item falls through to the base game fragment.
        return super.onMenuItemClickListener(menuItem)
    }

    /**
     * Phases 0 and 2 change nothing here, so the base UI refresh runs only from phase 4 on, even
     * when animationDidFinish calls this earlier.
     */
    override fun updateUI() {
        when (theState) {
            1 -> {
                theGameScoresView!!.alpha = 0.0f
                theOtherPlayerBoardView!!.alpha = 0.0f
                theYourPlayerBoardView!!.setTableVisibility(false)
                theYourPlayerBoardView!!.setWordOnsVisibility(false)
                theYourPlayerBoardView!!.setAvatarVisibility(false)
                _binding!!.buttonShuffle.alpha = 0.0f
                _binding!!.buttonDiscard.alpha = 0.0f
                _binding!!.buttonPeek.alpha = 0.0f
                _binding!!.buttonHint.alpha = 0.0f
                _binding!!.buttonPlay.setText("")
                _binding!!.buttonPlay.alpha = 0.0f
                // The play button stays disabled in phase 1 and is not re-enabled in this method's
                // other branches.
                _binding!!.buttonPlay.isEnabled = false
            }
            3 -> {
                // Phase 3 fills in scores and restores the button labels cleared or left empty
                // during the intro.
                scoresView.setYourScore(gameData.theYourScore)
                scoresView.setOtherScore(gameData.theOtherScore)
                _binding!!.buttonShuffle.text = getString(R.string.game_shuffle_button)
                _binding!!.buttonDiscard.text = getString(R.string.game_discard_button)
                _binding!!.buttonPlay.text = getString(R.string.game_play_button)
                _binding!!.buttonPeek.text = getString(R.string.game_peek_button)
                _binding!!.buttonHint.text = getString(R.string.game_hint_button)
            }
            4 -> {
                super.updateUI()
            }
        }
    }

    // Tutorial Game Actions (buttons etc)
    override fun discard() {
        // Animations are prepared before the controller call so the discard result can be
        // animated.
        prepareAnimations()
        gameController.discard(onDiscardResult)
    }
    override fun onButtonDiscard(view: View) {
        discard()
    }
    override fun onButtonPeek(view: View) {
        // The peek response's data is passed unchanged to showPeek.
        gameController.peek { response: Response ->
            val peekData = response.theData
            showPeek(peekData)
        }
    }
    /**
     * On success only the UI is refreshed; error 6 shows the no-move message, 8 the no-hints-left
     * popup and any other code a generic hint error.
     */
    override fun onButtonHint(view: View) {
        gameController.hintLetter { tutorialResponse: Response ->
            if (tutorialResponse.isSuccess) {
                updateUI()
            } else {
                val errorCode = tutorialResponse.theErrorCode
                if (errorCode == 6) {
                    showNoMovePossible()
                } else if (errorCode == 8) {
                    AlertPopup.withSingleButton(this@TutorialGameFragment, getString(R.string.game_hint_none_left_title), getString(R.string.game_hint_none_left_message), getString(R.string.button_okay)).show()
                } else {
                    AlertPopup.withSingleButton(this@TutorialGameFragment, getString(R.string.game_hint_error_title), getString(R.string.game_hint_error_message), getString(R.string.button_okay)).show()
                }
            }
        }
    }
    override fun onButtonPlay(view: View) {
        // Plays are ignored until the intro reaches phase 4.
        if (theState != 4) return
        prepareAnimations()
        gameController.playWord { tutorialResponse: Response ->
            if (!tutorialResponse.isSuccess) {
                // Prepared animations are cancelled on failure; updateUI runs after every
                // response, failed or not.
                cancelAnimations()
                val errorCode = tutorialResponse.theErrorCode
                // Error 6 names the rejected word and the dictionary's description, 10 reports an
                // invalid word, and other codes show a generic error.
                when (errorCode) {
                    6 -> {
                        val word = tutorialResponse.theData.optString("word")
                        val languageName = gameData.theDictionaryId.description
                        AlertPopup.withSingleButton(this@TutorialGameFragment, getString(R.string.game_play_unknown_word_title, word), getString(R.string.game_play_unknown_word_message, languageName), getString(R.string.button_okay)).show()
                    }
                    10 -> {
                        AlertPopup.withSingleButton(this@TutorialGameFragment, getString(R.string.game_play_invalid_word_title), getString(R.string.game_play_invalid_word_message), getString(R.string.button_okay)).show()
                    }
                    else -> {
                        AlertPopup.withSingleButton(this@TutorialGameFragment, getString(R.string.game_play_error_title), getString(R.string.game_play_error_message), getString(R.string.button_okay)).show()
                    }
                }
            }
            updateUI()
        }
    }

    // IBot delegates
    override fun botWillPlay() {
        // Shows the solved emote when the bot is about to play; botHasPlayed hides it and
        // botIsThinking swaps in the thinking emote.
        theOtherPlayerBoardView!!.showEmote(R.drawable.bot_solved, false, null)
    }

    override fun botHasPlayed() {
        theOtherPlayerBoardView!!.hideEmote()
    }

    override fun botIsThinking() {
        theOtherPlayerBoardView!!.showEmote(R.drawable.bot_thinking, true, null)
    }

    /**
     * Accepts only a higher phase, so repeated or stale calls do nothing, and every accepted
     * change ends with updateUI.
     */
    fun setState(newState: Int) {
        if (newState <= theState) return
        theState = newState
        when (newState) {
            2 -> {
                theYourPlayerBoardView!!.setClickable(false)
                // Counts all rack tiles; the welcome letters fill the first columns and real rack
                // tiles fill the rest.
                val rackSlots = gameData.theYourTable.theRackTiles.size
                val binding = _binding!!
                val myWidth = binding.rootView.measuredWidth
                val myHeight = binding.rootView.measuredHeight
                val welcomeLetters = TutorialGameController.getWelcomeLetters(theDictionaryId)
                val globalPosition = IntArray(2)
                val firstViewOnRack = theYourPlayerBoardView.slotViewsRack[0]
                // Needs at least one welcome letter and no more letters than rack slot views.
                val lastViewOnRack = theYourPlayerBoardView.slotViewsRack[welcomeLetters.size - 1]
                globalPosition[0] = firstViewOnRack.x.toInt()
                globalPosition[1] = firstViewOnRack.y.toInt()
                // Converts the first rack slot's position into root view coordinates to find where
                // the rack starts horizontally.
                val relativePosition = Util.convertPoint(globalPosition, firstViewOnRack, binding.rootView)
                val xStartingPosition = relativePosition[0]

                // Calculate movement on the x axis
                val xMovement = ((myWidth - (lastViewOnRack.x + xStartingPosition + lastViewOnRack.width) - xStartingPosition) / 2).toInt()

                // Move rack up
                val rootLocationTheYourBoard = Rect()
                theYourPlayerBoardView!!.getGlobalVisibleRect(rootLocationTheYourBoard)
                // Vertical middle of the root measured from the board's top: height 1920 and board
                // top 300 give 660.
                val yMiddleFill = myHeight / 2 - rootLocationTheYourBoard.top


                // Place tile view proxies
                for (i in welcomeLetters.indices) {
                    val symbol = welcomeLetters[i]
                    val proxy = createTileViewProxy(i, symbol, theDictionaryId)

                    // Move tile to position
                    val finalY = proxy.y
                    proxy.x = proxy.x + xMovement
                    // Centers the tile vertically on the screen middle, using the tile view's
                    // height.
                    proxy.y = yMiddleFill - proxy.tileView.measuredHeight / 2.0f
                    proxy.alpha = 0.0f
                    proxy.scaleX = 0.5f
                    proxy.scaleY = 0.5f
                    theYourPlayerBoardView!!.addTileView(proxy)
                    theProxyViews.add(proxy)
                    // Pop-in staggered by column: tile i starts after i × 100 ms and scales from
                    // half size with overshoot over 250 ms.
                    proxy.animate().setDuration(250)
                            .setStartDelay((i * 100).toLong())
                            .scaleX(1.0f)
                            .scaleY(1.0f)
                            .alpha(1.0f)
                            .setInterpolator(OvershootInterpolator(2.0f))
                            .setListener(object : AnimatorEndListener() {
                                override fun onAnimationEnd(animation: Animator) {
                                    // Clears the listener first so the next animation on the same
                                    // animator does not fire this end callback again.
                                    proxy.animate().setListener(null)

                                    // Move tile to positions on rack (quintic ease-out)
                                    proxy.animate().setDuration(650).setStartDelay(1000).translationY(finalY)
                                            .setInterpolator(Interpolator { input ->
                                                val t = input - 1.0f
                                                t * t * t * t * t + 1.0f
                                            }).setListener(object : AnimatorEndListener() {
                                                override fun onAnimationEnd(animation: Animator) {
                                                    proxy.animate().setListener(null)
                                                    // Snaps y to the saved rack position once the
                                                    // vertical animation ends.
                                                    proxy.y = finalY // set the correct position to slots

                                                    // Move tile to positions on rack
                                                    if (xMovement != 0) {
                                                        // Slides the tile left by xMovement over 350 ms
                                                        // after 400 ms; skipped when the word already sits
                                                        // centered.
                                                        proxy.animate().setDuration(350).setStartDelay(400)
                                                                .translationX(proxy.x - xMovement).setInterpolator(DecelerateInterpolator(2.0f))
                                                    }
                                                }
                                            })

                                }
                            })
                }
                // The rest of the rack comes from the game data, starting off-screen at the right
                // edge and sliding in at 2130 + i × 120 ms, so column 5 starts at 2730 ms.
                var i = welcomeLetters.size
                while (i < rackSlots) {
                    val tile = gameData.theYourTable.theRackTiles[i] as Tile
                    val proxy = createTileViewProxy(i, tile.theSymbol.theSymbol, gameData.theDictionaryId)

                    // Move tile to position
                    val finalX = proxy.x
                    proxy.x = myWidth.toFloat()
                    theYourPlayerBoardView!!.addTileView(proxy)
                    theProxyViews.add(proxy)
                    proxy.animate().setDuration(350).setStartDelay((2130 + i * 120).toLong()).translationX(finalX).setInterpolator(DecelerateInterpolator(2.0f))
                    i++
                }


                // Transition state after a delay
                viewLifecycleOwner.lifecycleScope.launch {
                    // Four seconds covers the intro timings above; then the board and controls
                    // fade in over 500 ms and the phase moves to 3.
                    delay(4000)
                    theYourPlayerBoardView!!.setTableVisibility(true)
                    theYourPlayerBoardView!!.setWordOnsVisibility(true)
                    theYourPlayerBoardView!!.setAvatarVisibility(true)
                    theOtherPlayerBoardView!!.animate().setDuration(500).alpha(1.0f)
                    theGameScoresView!!.animate().setDuration(500).alpha(1.0f)
                    _binding!!.buttonShuffle.animate().setDuration(500).alpha(1.0f)
                    _binding!!.buttonDiscard.animate().setDuration(500).alpha(1.0f)
                    _binding!!.buttonPeek.animate().setDuration(500).alpha(1.0f)
                    _binding!!.buttonHint.animate().setDuration(500).alpha(1.0f)
                    _binding!!.buttonPlay.animate().setDuration(500).alpha(1.0f)
                    setState(3)
                }
            }
            3 -> {
                // Removes every intro proxy from its parent, front of the list first, leaving the
                // list empty.
                while (theProxyViews.size > 0) {
                    Util.removeViewFromParent(theProxyViews.removeAt(0))
                }
                prepareAnimations()

                // Rack shuffle tutorial
                // Start an animation
                theAnimationController.queueData(gameData)
                updateInfo()
                // Five shuffle presses fire at 1000, 1150, 1300, 1450 and 1600 ms; only the last
                // iteration's second coroutine acts, moving to phase 4 at 1900 ms.
                for (i in 0..4) {
                    val nextDelay = 1000 + i * 150
                    viewLifecycleOwner.lifecycleScope.launch {
                        delay(nextDelay.toLong())
                        onButtonShuffle(_binding!!.buttonShuffle)
                    }
                    viewLifecycleOwner.lifecycleScope.launch {
                        if (i == 4) {
                            delay((nextDelay + 300).toLong())
                            setState(4)
                        }
                    }
                }
            }
            4 -> {
                // Inflates the tutorial menu, whose skip item the cycle 15 marker and
                // onMenuItemClickListener use, and makes your board clickable.
                appbar!!.toolbar.inflateMenu(R.menu.menu_tutorial)
                theYourPlayerBoardView!!.setClickable(true)
                // The welcome marker sits at half the opponent board's width and three quarters
                // down its height, below its top edge.
                theInfoCenter?.show(getString(R.string.infomarker_tutorial_welcome),
                        Point(theOtherPlayerBoardView!!.width / 2, theOtherPlayerBoardView!!.y.toInt() + (theOtherPlayerBoardView!!.height * 0.75f).toInt()),
                        InfoCenter.ProjectionPosition.ScreenCenter, 0, true)
            }
        }
        // Runs after every accepted phase change, so each phase's view setup in updateUI applies
        // right away.
        updateUI()
    }


}
