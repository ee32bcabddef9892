/*
 * Picks the board animation for each game state and decides which incoming states reach the shared
 * queue of AnimationControllerBase. queueData rebuilds each incoming state from its JSON text and
 * queues it unless its cycle is behind the current state. processQueue then hands the oldest
 * queued state to loadNextAnimation. The first state loaded gets an EntryAnimation outside the
 * tutorial, and a later state gets one only when it is exactly one cycle ahead. theFirstTimeFlag
 * switches between these two paths and is also cleared when stale or null data arrives.
 */
package nl.zalnovik.wordon.game.boardanimations;

import nl.zalnovik.wordon.game.GameData;
import nl.zalnovik.wordon.game.VersusGameData;
import nl.zalnovik.wordon.ui.game.GameBaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnimationController extends AnimationControllerBase
{
    //----------------------------------------------------------------------------------------------
    // Object initialization
    //----------------------------------------------------------------------------------------------

    /**
     * Default constructor
     */
    public AnimationController(GameBaseFragment.GameType gameType)
    {
        // Initialization
        super(gameType);

        // Flag
        this.theFirstTimeFlag = true;
    }

    //----------------------------------------------------------------------------------------------
    // Animation handling
    //----------------------------------------------------------------------------------------------

    @Override
    public final BoardAnimationBase loadNextAnimation(GameData theNewState)
    {
        // Safety first
        if(this.theCurrentState == null || this.theYourPlayerBoardView == null || this.theOtherPlayerBoardView == null || this.theYourPlayerBoardCopy == null || this.theOtherPlayerBoardCopy == null)
        {
            // Until the views are set and prepare or an earlier state has filled theCurrentState
            // and the board copies, no animation can be built, and processQueue then shows the
            // boards directly.
            return null;
        }

        // The flag is cleared on the first call even in the tutorial, where nothing is returned,
        // so later states skip this branch unless the flag is set true again.
        if(this.theFirstTimeFlag)
        {
            this.theFirstTimeFlag = false;

            // Go and play entry animation if possible
            if(this.gameType != GameBaseFragment.GameType.TUTORIAL)
            {
                return new EntryAnimation(this.theCurrentState, theNewState, this.theYourPlayerBoardView, this.theOtherPlayerBoardView, this.theYourPlayerBoardCopy, this.theOtherPlayerBoardCopy, 0, 0);
            }
        }
        else if(((VersusGameData)theNewState).theCycle - ((VersusGameData)this.theCurrentState).theCycle == 1)
        {
            // Create animation based on the state of the turn
            return ((VersusGameData)theNewState).hasOpponentPlayed() ? ((VersusGameData)theNewState).theLastWord.isEmpty() ? new EntryAnimation(this.theCurrentState, theNewState, this.theYourPlayerBoardView, this.theOtherPlayerBoardView, this.theYourPlayerBoardCopy, this.theOtherPlayerBoardCopy, 1, 0) : new EntryAnimation(this.theCurrentState, theNewState, this.theYourPlayerBoardView, this.theOtherPlayerBoardView, this.theYourPlayerBoardCopy, this.theOtherPlayerBoardCopy, 2, 0) : ((VersusGameData)theNewState).theLastWord.isEmpty() ? new EntryAnimation(this.theCurrentState, theNewState, this.theYourPlayerBoardView, this.theOtherPlayerBoardView, this.theYourPlayerBoardCopy, this.theOtherPlayerBoardCopy, 3) : new EntryAnimation(this.theCurrentState, theNewState, this.theYourPlayerBoardView, this.theOtherPlayerBoardView, this.theYourPlayerBoardCopy, this.theOtherPlayerBoardCopy, 4);
        }

        // Reached for the tutorial's first state and whenever the cycle step is not exactly 1. For
        // example, current cycle 4 and new cycle 6 give no animation. The turn branch above passes
        // 1 or 2 when the opponent has played and 3 or 4 when not, using the lower number for an
        // empty theLastWord. Both states must be VersusGameData for its casts.
        return null;
    }

    /**
     * Replaces the base rule, which queues only while no state exists, so that every state at or
     * ahead of the current cycle is queued.
     */
    @Override
    public final void queueData(GameData theListener)
    {
        // Queue a copy of the data if it is not older than the current state
        if(theListener != null)
        {
            // Fresh data coming in
            if(this.theCurrentState == null || ((VersusGameData)theListener).theCycle >= ((VersusGameData)this.theCurrentState).theCycle)
            {
                // A JSONException leaves theCopy null. That null is still queued, and processQueue
                // treats it like an empty queue.
                GameData theCopy = null;
                try
                {
                    theCopy = GameData.create(new JSONObject(theListener.getAsJson().toString()));
                }
                catch(JSONException e)
                {
                }
                // addFirst here with removeLast in processQueue keeps states in arrival order.
                // Equal cycles are accepted: current 5 and incoming 5 is queued.
                this.theQueue.addFirst(theCopy);
            }
            // Older data, skip the entry animation
            else
            {
                // The stale state is dropped, and clearing the flag sends the next loaded state
                // through the one-cycle check instead of the entry animation.
                this.theFirstTimeFlag = false;
            }
        }
        else
        {
            this.theFirstTimeFlag = false;
        }

        // Process queued data
        processQueue();
    }

    //----------------------------------------------------------------------------------------------
    // Instance variables
    //----------------------------------------------------------------------------------------------

    public boolean theFirstTimeFlag;
}
