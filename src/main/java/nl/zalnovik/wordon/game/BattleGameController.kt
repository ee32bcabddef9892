/*
 * Runs the local player's side of a networked battle: it sends boost choices, word locks and tile
 * moves on the player's own table to the server through BattleGameData, and holds the timers that
 * drive each round. Building the controller starts a one-shot ping timer.
 * BattleGameControllerLambda0 creates the round timer when a round starts, and stopGameTimer
 * cancels it. theSuppressSlotContainerEvents lets clear move tiles without each move sending its
 * own tile event. dispose cancels both timers and drops runnables still queued on theHandler.
 */
package nl.zalnovik.wordon.game

import air.com.flaregames.wordon.R
import android.os.Handler
import android.text.TextUtils
import androidx.constraintlayout.core.`SolverVariable$Type$EnumUnboxingSharedUtility`
import unnamed.`a$$ExternalSyntheticLambda6`
import java.util.Timer
import kotlin.math.max
import nl.zalnovik.wordon.AppStats
import nl.zalnovik.wordon.game.slot.SlotContainer
import nl.zalnovik.wordon.game.tile.Tile
import nl.zalnovik.wordon.interfaces.ICallbackResult
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.overlays.overlays.BattleGameInfoOverlay
import nl.zalnovik.wordon.overlays.popups.BattlePrepareMatchPopup
import nl.zalnovik.wordon.ui.battle.BattleGameFragment
import nl.zalnovik.wordon.ui.battle.BattleGameFragmentOnButtonHint1
import nl.zalnovik.wordon.user.RemoteUser
import nl.zalnovik.wordon.user.User

class BattleGameController(data: BattleGameData) : GameController(data) {
    /**
     * Round time-out timer: replaced at each round start and cancelled by stopGameTimer, so this
     * field holds at most one.
     */
    @JvmField
    var theGameTimer: Timer? = null
    @JvmField
    var thePingTimer: Timer? = null

    @JvmField
    val theHandler = Handler()
    @JvmField
    var theHasUpdatedBoardLayout = false
    @JvmField
    var theBoostsUsedThisRound = 0
    @JvmField
    var theLastEmoteEventTime: Long = 0
    @JvmField
    var theSuppressSlotContainerEvents = false

    init {
        theGameData.theListener = null

        // The ping starts as soon as the controller exists, unless the battle data already reports
        // killed.
        startPing()
    }

    fun activateBoost(boost: `BattleGameData$Boost`?, lambda: ICallbackResult<Any?>?) {
        var boostTest: `BattleGameData$Boost`? = boost
        // Only one counted boost per round: after one, the whole call is skipped, request
        // included.
        if (theBoostsUsedThisRound != 0) return

        val battleGameData = theGameData as BattleGameData
        // A null boost, or one not in the player's available list, is replaced by None, so a
        // request is still sent carrying None's id.
        if ((boostTest == null) || !battleGameData.theYourAvailableBoosts.contains(boostTest)) {
            boostTest = `BattleGameData$Boost`.None
        }

        val type = boostTest!!.type

        // Type 1 does not raise the per-round count, so it never blocks a later boost; its
        // analytics event is logged only when the player has at least one boost.
        if (type == 1) {
            if (battleGameData.theYourAvailableBoosts.size > 0) AppStats.getInstance()
                .logFirebaseEvent(
                    "battle_boost_" + `SolverVariable$Type$EnumUnboxingSharedUtility`.ordinal(type),
                    null, null
                )
        } else {
            theBoostsUsedThisRound++
            AppStats.getInstance().logFirebaseEvent(
                "battle_boost_" + `SolverVariable$Type$EnumUnboxingSharedUtility`.ordinal(type), "level",
                boostTest.level
            )
        }

        val payload = HashMap<String, Any?>()
        payload["k"] = boostTest.id

        // The callback reports true to lambda only for a successful response whose data has wait
        // set to true.
        battleGameData.sendRequest("battle/boost", payload, BattleGameControllerCallback(lambda))
    }

    fun battleDataPrepareMatch() {
        // The listener must be a BattleGameFragment, or this cast throws.
        val gameFragment = theListener as BattleGameFragment
        val overlay = gameFragment.theActiveOverlay
        //Start the prepare timer and show the info overlay
        if (overlay == null) {
            val timer = gameFragment.theTimer
            // Remaining prepare time in ms, clamped at zero: a prepare time of 5000 and a server
            // timestamp of 7000 give max(0, -2000) = 0.
            timer.startTimer(
                max(
                    0L,
                    (gameFragment.gameData.thePrepareRoundTime - (User.getInstance().theRemoteUser as RemoteUser).getServerTimestamp())
                ), false
            )
            gameFragment.scoresView.setInfo(
                3000,
                gameFragment.getString(R.string.battle_game_info_prepare_match)
            )

            gameFragment.theActiveOverlay = BattleGameInfoOverlay(
                gameFragment, gameFragment.getString(R.string.battle_game_info_get_ready),
                gameFragment.getString(R.string.battle_game_info_prepare_match),
                BattleGameFragmentOnButtonHint1(gameFragment, 4)
            ).show()
            gameFragment.updateUI()
        }

        val activeOverlay = gameFragment.theActiveOverlay
        // Whichever overlay is active after setup, a prepare-match popup gets the current boost
        // list and redraws.
        if (activeOverlay is BattlePrepareMatchPopup.BattlePrepareMatchPopupView) {
            val boosts = gameFragment.gameData.theYourAvailableBoosts
            activeOverlay.popup.boostList = boosts
            activeOverlay.refresh()
        }
    }

    fun clear() {
        // Suppressing first means the tile moves below send no add or del events; one clear event
        // is sent in their place.
        theSuppressSlotContainerEvents = true

        val playerBoard = theYourPlayerBoard
        for (i in 0 until playerBoard.theTableSlots.theSlots.size) {
            val slot = playerBoard.theTableSlots.theSlots[i]
            if ((slot == null) || (slot.theTile == null)) continue

            val tile = slot.theTile
            playerBoard.smartPlaceTile(tile)
        }

        val networkGameData = theGameData as BattleGameData
        networkGameData.sendEvent(null, "clear")

        theSuppressSlotContainerEvents = false
    }

    override fun dispose() {
        if (thePingTimer != null) {
            thePingTimer!!.cancel()
            thePingTimer!!.purge()
            thePingTimer = null
        }

        // Both timers stop before the handler is emptied and the base class disposes.
        stopGameTimer()
        // Passing null removes every queued callback and message, so nothing a timer task posted
        // runs after disposal.
        theHandler.removeCallbacksAndMessages(null)

        super.dispose()
    }

    override fun getGameData(): GameData {
        return theGameData as BattleGameData
    }

    fun playWord(callback: IRequestCallback?) {
        val gameData = theGameData as BattleGameData
        // No request is sent unless the round has started and is not yet locked.
        if (!gameData.isRoundStarted || gameData.isRoundLocked) return

        theListener.gameIsRequestingServer()

        val wordPlayed = theWordalyzer.theRawFormattedWord

        val payload = HashMap<String, Any?>()
        // The letters go as one comma-joined string; for example C, A, T become C,A,T.
        payload["w"] = TextUtils.join(",", wordPlayed)
        gameData.sendRequest(
            "battle/lockWord", payload,
            `a$$ExternalSyntheticLambda6`(this, wordPlayed, callback, 8)
        )
    }

    override fun slotContainerDidAddTile(container: SlotContainer, tile: Tile) {
        if (theSuppressSlotContainerEvents) return
        // Only tiles on the player's own table are reported; tiles in any other container are
        // ignored.
        if (container !== theYourPlayerBoard.theTableSlots) return

        val targetSlot = container.indexOf(tile.theSlot)

        val payload: HashMap<String, Any?> = hashMapOf("a" to "add")

        val otherBoost =
            (theGameData as BattleGameData).theOtherSelectedBoost ?: `BattleGameData$Boost`.None
        val activeBoost = if (otherBoost.isActive) otherBoost else `BattleGameData$Boost`.None
        val type = activeBoost.type

        val symbol = tile.theSymbol

        // With an active type 16 boost the raw symbol is sent; otherwise the value
        // BundleArgumentChecker.getTheModifier gives for the tile's modifier.
        payload["l"] =
            if (type == 16) symbol.theSymbol else BundleArgumentChecker.getTheModifier(symbol.theModifier)
        // A tile whose slot is not found in the container is sent as slot -1.
        payload["s"] = targetSlot ?: -1
        val networkGameData = theGameData as BattleGameData
        networkGameData.sendEvent(payload, "tile")
    }

    override fun slotContainerWillRemoveTile(container: SlotContainer, tile: Tile) {
        if (theSuppressSlotContainerEvents) return
        if (container !== theYourPlayerBoard.theTableSlots) return
        // The slot index is read from the container here; if the slot is not found, -1 is sent.
        val targetContainer = container.indexOf(tile.theSlot)

        val payload: HashMap<String, Any?> = hashMapOf("a" to "del")
        payload["s"] = targetContainer ?: -1
        val networkGameData = theGameData as BattleGameData
        networkGameData.sendEvent(payload, "tile")
    }

    fun startPing() {
        // Does nothing once the battle data reports killed, which leaves any earlier ping timer in
        // place.
        if ((theGameData as BattleGameData).isKilled()) return

        if (thePingTimer != null) {
            thePingTimer!!.cancel()
            thePingTimer!!.purge()
            thePingTimer = null
        }

        thePingTimer = Timer()
        // The task runs once after 14000 ms; with id 1 it posts its work to theHandler instead of
        // running it on the timer thread.
        thePingTimer!!.schedule(BattleGameTimerTask(this, 1), 14000L)
    }

    fun stopGameTimer() {
        // Does nothing when no timer is held; cancel plus purge stops the timer and clears its
        // queue before the reference is dropped.
        if (theGameTimer != null) {
            theGameTimer!!.cancel()
            theGameTimer!!.purge()
            theGameTimer = null
        }
    }
}
