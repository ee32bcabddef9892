/*
 * Runs game states through board animations one at a time, for the player's own board view and the
 * opponent's. prepare snapshots the game data and both boards, points the slot views at the
 * copies, and locks the wordalyzer strength and inventory values. queueData adds states;
 * processQueue takes the oldest, asks loadNextAnimation for an animation and starts it with itself
 * as delegate. When the animation finishes, theBusyFlag is cleared and processQueue runs again.
 * Once no animation can start, cancel puts the live boards back and unlocks the values, and
 * showActualState redraws both boards.
 */
package nl.zalnovik.wordon.game.boardanimations;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedList;

import nl.zalnovik.wordon.game.GameController;
import nl.zalnovik.wordon.game.GameData;
import nl.zalnovik.wordon.game.board.OtherPlayerBoard;
import nl.zalnovik.wordon.game.board.OtherPlayerBoardView;
import nl.zalnovik.wordon.game.board.PlayerBoardView;
import nl.zalnovik.wordon.game.board.YourPlayerBoard;
import nl.zalnovik.wordon.game.board.YourPlayerBoardView;
import nl.zalnovik.wordon.game.boardanimations.interfaces.IAnimationController;
import nl.zalnovik.wordon.game.slot.Slot;
import nl.zalnovik.wordon.game.slot.SlotContainer;
import nl.zalnovik.wordon.game.slot.SlotView;
import nl.zalnovik.wordon.game.tile.Tile;
import nl.zalnovik.wordon.game.tile.TileView;
import nl.zalnovik.wordon.game.tile.TilesetManager;
import nl.zalnovik.wordon.game.wordalyzer.WordalyzerBaseView;
import nl.zalnovik.wordon.ui.game.GameBaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its loadNextAnimation returns null, so an instance of this class itself never animates and only
 * redraws states; AnimationController supplies animations.
 */
public class AnimationControllerBase
{
    //----------------------------------------------------------------------------------------------
    // Object initialization
    //----------------------------------------------------------------------------------------------

    /**
     * Default constructor
     */
    public AnimationControllerBase(GameBaseFragment.GameType gameType)
    {
        // Instance variables
        this.gameType = gameType;
        this.theYourPlayerBoardView = null;
        this.theOtherPlayerBoardView = null;
        this.theQueue = new LinkedList();
        this.theBusyFlag = false;
        this.theCurrentState = null;
        this.theYourPlayerBoardCopy = null;
        this.theOtherPlayerBoardCopy = null;
        this.theAnimation = null;
        this.theDelegate = null;
    }

    //----------------------------------------------------------------------------------------------
    // Custom methods
    //----------------------------------------------------------------------------------------------

    public static TileView createTileView(Tile theTile, SlotView theSlotView, int theYourTilesetId, int theOtherTilesetId, YourPlayerBoardView theTargetView)
    {
        // Instance variables
        TileView theTileView = null;

        // Safety first
        if(theSlotView != null)
        {
            // Create image, set image and show image
            int theDefaultTilesetId = TilesetManager.getInstance().defaultTileStyle.tilesetId;
            // Your tileset is the default. On container side 0, WordOn tiles switch to the other
            // tileset. On any other side, non-WordOn tiles switch and the target view is dropped.
            // A slot without a container uses the default style and no target. A null slot view
            // makes the method return null.
            int theTilesetId = theYourTilesetId;

            Slot theSlot = theSlotView.getSlot();
            SlotContainer theContainer = theSlot != null ? theSlot.theContainer : null;
            Integer theContainerside = theContainer != null ? theContainer.theContainerSide : null;
            if(theContainerside != null)
            {
                if(theContainerside.intValue() == 0)
                {
                    // Update ids if wordon
                    if(theTile.theSymbol.theIsWordOnFlag)
                    {
                        // Set other tileset for wordon tiles
                        theTilesetId = theOtherTilesetId;
                    }
                }
                else
                {
                    // Update ids if not wordon
                    if(!theTile.theSymbol.theIsWordOnFlag)
                    {
                        // Set other tileset for non-wordon tiles
                        theTilesetId = theOtherTilesetId;
                    }

                    // No target view for this side
                    theTargetView = null;
                }
            }
            else
            {
                // No container, use the default tileset
                theTilesetId = theDefaultTilesetId;
                theTargetView = null;
            }

            // Assign context
            Context theContext = theSlotView.getContext();
            // Width is 90% of the board tile width, and height keeps the default image's aspect
            // ratio. A tile width of 100 and a 200 by 220 image give 90 by 99, cast to int below.
            float theTileSizeRelatedToBoardSize = 0.9f;
            float theTileWidth = YourPlayerBoardView.getTileWidth() * theTileSizeRelatedToBoardSize;
            float theTileHeight = (TileView.DefaultImage.getHeight() / (float)TileView.DefaultImage.getWidth()) * theTileWidth;

            theTileView = new TileView(theContext);
            theTileView.initialize(theTilesetId, (int) theTileWidth, (int) theTileHeight, theTargetView);
            theTileView.setTile(theTile);

            // Get actual slot position
            int[] theImagePosition = getTileViewPosition(theSlotView, theTileView);

            // Set tile view to this position
            theTileView.setX(theImagePosition[0]);
            theTileView.setY(theImagePosition[1]);
        }

        // Return the value
        return theTileView;
    }

    /**
     * Turns the slot view's tile center into a top-left position, writing into the array from
     * getTileViewCenter. Center (200, 300) with a measured size of 90 by 99 gives (155, 251),
     * because 250.5 rounds up. A view not yet measured has size 0 and is placed with its corner on
     * the center.
     */
    public static int[] getTileViewPosition(SlotView theSlotView, TileView theTileView)
    {
        // Get actual position
        int[] theTileViewPosition = theSlotView.getTileViewCenter();
        theTileViewPosition[0] = Math.round(theTileViewPosition[0] - (theTileView.getMeasuredWidth() / 2.0f));
        theTileViewPosition[1] = Math.round(theTileViewPosition[1] - (theTileView.getMeasuredHeight() / 2.0f));

        // Offset image to make image centered
        return theTileViewPosition;
    }

    //----------------------------------------------------------------------------------------------
    // Custom methods
    //----------------------------------------------------------------------------------------------

    public final void cancel()
    {
        // Restore your board
        if(this.theYourPlayerBoardView != null)
        {
            // Assign the playerboard again
            this.theYourPlayerBoardView.assignPlayerBoardToSlotViews(this.theYourPlayerBoardView.getPlayerBoard());
            // Pending coin handler posts are removed before finish so none fire later. Clearing
            // theLockedStrength lets prepare lock again.
            if(this.theYourPlayerBoardView.getWordalyzerView() != null)
            {
                WordalyzerBaseView theWordalyzerView = this.theYourPlayerBoardView.getWordalyzerView();
                CoinAnimation theCoinAnimation = theWordalyzerView.theCoinAnimation;
                if(theCoinAnimation != null)
                {
                    // Stop handler
                    if(theCoinAnimation.theHandler != null)
                    {
                        // Purge and clear
                        theCoinAnimation.theHandler.removeCallbacksAndMessages(null);
                        theCoinAnimation.theHandler = null;
                    }
                    theCoinAnimation.finish();
                }

                // Reset wordalyzer view
                theWordalyzerView.theLockedStrength = null;
                theWordalyzerView.update();
            }
        }

        // Assign boards again
        if(this.theOtherPlayerBoardView != null)
        {
            // Same restore for the other board view, which has no wordalyzer to reset.
            this.theOtherPlayerBoardView.assignPlayerBoardToSlotViews(this.theOtherPlayerBoardView.getPlayerBoard());
        }

        // Cancel current animation
        if(this.theAnimation != null)
        {
            // theAnimation is not cleared here. The delegate must be a GameBaseFragment for the
            // unlock cast below, which reverses prepare's lock.
            this.theAnimation.cancel();
        }

        // Remove lock
        if(this.theDelegate != null)
        {
            // Unlock points
            ((GameBaseFragment) this.theDelegate).getAppbar().getInventory().unlockValues();
        }
    }

    public final boolean hasAnimation()
    {
        return this.theAnimation != null;
    }

    /**
     * Freezes what the board views show before new data is animated. It acts only when a
     * wordalyzer exists with no locked strength, so a second call before cancel does nothing. It
     * also needs the game controller and both live boards.
     */
    public final void prepare()
    {
        // Retrieve wordalyzer
        WordalyzerBaseView theWordalyzerView = this.theYourPlayerBoardView != null ? this.theYourPlayerBoardView.getWordalyzerView() : null;
        if(theWordalyzerView != null && theWordalyzerView.theLockedStrength == null)
        {
            // Retrieve gamecontroller
            GameController theGameController = this.theDelegate != null ? this.theDelegate.getGameController() : null;

            // Retrieve boards
            YourPlayerBoard theActualYourBoard = this.theYourPlayerBoardView != null ? (YourPlayerBoard) this.theYourPlayerBoardView.getPlayerBoard() : null;
            OtherPlayerBoard theActualOtherBoard = this.theOtherPlayerBoardView != null ? (OtherPlayerBoard) this.theOtherPlayerBoardView.getPlayerBoard() : null;

            // Keep snapshot of current game, lockdown
            if(theGameController != null && theActualYourBoard != null && theActualOtherBoard != null)
            {
                // Snapshot of the game data
                GameData theGameDataCopy = null;
                // The game data is rebuilt from its JSON text to become theCurrentState, which the
                // next animation receives as its from-state. A JSONException leaves it null.
                try
                {
                    theGameDataCopy = GameData.create(new JSONObject(theGameController.getGameData().getAsJson().toString()));
                }
                catch(JSONException e)
                {
                }
                this.theCurrentState = theGameDataCopy;

                // Copy your board
                try
                {
                    // Each board copy is built anew from its serialized JSON. On any failure it
                    // falls back to an empty board, so an object always exists.
                    this.theYourPlayerBoardCopy = new YourPlayerBoard(new JSONObject(theActualYourBoard.serialize()));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    this.theYourPlayerBoardCopy = new YourPlayerBoard();
                }

                // Copy other boards as well
                try
                {
                    this.theOtherPlayerBoardCopy = new OtherPlayerBoard(new JSONObject(theActualOtherBoard.serialize()));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    this.theOtherPlayerBoardCopy = new OtherPlayerBoard();
                }

                // Init various stuff for animation
                this.theYourPlayerBoardCopy.initTilesForTable(this.theCurrentState.theYourTable);
                this.theOtherPlayerBoardCopy.initTilesForTable(this.theCurrentState.theOtherTable);

                // Assign boards
                this.theYourPlayerBoardView.assignPlayerBoardToSlotViews(this.theYourPlayerBoardCopy);
                this.theOtherPlayerBoardView.assignPlayerBoardToSlotViews(this.theOtherPlayerBoardCopy);

                // Lock the wordalyzer strength during the animation
                theWordalyzerView.theLockedStrength = theWordalyzerView.theWordalyzer.getCoinsWorth();

                // Lockdown for inventory
                if(this.theDelegate != null)
                {
                    // Lock points
                    ((GameBaseFragment) this.theDelegate).getAppbar().getInventory().lockValues();
                }
            }
        }
    }

    /**
     * Runs at most one animation at a time. While theBusyFlag is set the call does nothing; the
     * running animation's finish clears the flag and calls this again.
     */
    public final void processQueue()
    {
        // Check for busy
        if(!this.theBusyFlag)
        {
            // Get next Animation and state; an animation still set here is finishing, and reports itself
            boolean tmpAnimationFinishing = this.theAnimation != null;
            this.theAnimation = null;
            // removeLast takes the oldest entry, since states are added at the front. An empty
            // queue or a queued null both give no new state.
            GameData theNewState = this.theQueue.isEmpty() ? null : (GameData) this.theQueue.removeLast();
            // The new state becomes current whether or not an animation was made, so the next
            // state is compared against it.
            if(theNewState != null)
            {
                // Flag busy
                this.theBusyFlag = true;

                // Load next animation
                this.theAnimation = this.loadNextAnimation(theNewState);

                // Remember the new state
                this.theCurrentState = theNewState;
            }

            // Start next animation
            if(this.theAnimation != null && this.theYourPlayerBoardView != null)
            {
                // Setting the delegate before start lets the animation's finish clear theBusyFlag
                // and run the next state.
                this.theAnimation.theDelegate = this;
                this.theAnimation.start();
            }
            else
            {
                // Cancel current state
                this.cancel();

                // Show the actual state of both boards
                this.showActualState(this.theYourPlayerBoardView);
                // Both views are redrawn from their live boards, and any queued states left are
                // dropped below rather than animated.
                this.showActualState(this.theOtherPlayerBoardView);

                // Clear queue
                this.theQueue.clear();

                // Not busy anymore
                this.theBusyFlag = false;

                // Clear and finish any busy animations
                if(this.theAnimation != null)
                {
                    // The delegate is cleared first, so finish neither resets theBusyFlag nor
                    // calls processQueue again. This covers an animation that was loaded but had
                    // no own board view to start on.
                    this.theAnimation.theDelegate = null;
                    this.theAnimation.finish();

                    // Clear
                    this.theAnimation = null;
                }

                // A new state shown without an animation is done at once
                if(theNewState != null && !tmpAnimationFinishing && this.theDelegate != null)
                {
                    // A finishing animation sends animationDidFinish from its own finish, so
                    // nothing is sent here in that case. A call that took no new state reports
                    // nothing.
                    this.theDelegate.animationDidFinish();
                }
            }
        }
    }

    /**
     * Hook for subclasses; null makes processQueue show the new state without animating.
     */
    public BoardAnimationBase loadNextAnimation(GameData theNewState)
    {
        return null;
    }

    /**
     * Only a state arriving while theCurrentState is null is queued. Later data is ignored, but
     * processQueue still runs and redraws the boards when not busy.
     */
    public void queueData(GameData theListener)
    {
        // Queue a copy of the data if there is no current state
        if(theListener != null && this.theCurrentState == null)
        {
            GameData theCopy = null;
            try
            {
                theCopy = GameData.create(new JSONObject(theListener.getAsJson().toString()));
            }
            catch(JSONException e)
            {
            }
            this.theQueue.addFirst(theCopy);
        }

        // Process queued data
        processQueue();
    }

    /**
     * Redraws a board view from the board it currently holds, with no animation. Tile views are
     * removed, hints are shown on the own board, and every slot with a tile gets a fresh tile
     * view.
     */
    public final void showActualState(PlayerBoardView theListener)
    {
        // Safety first
        if(theListener == null)
        {
            return;
        }
        // Remove Tileviews
        theListener.removeAllTileViews();

        // Retrieve done data
        YourPlayerBoardView theYourPlayerBoardView = theListener instanceof YourPlayerBoardView ? (YourPlayerBoardView) theListener : null;
        YourPlayerBoard theYourBoard = theYourPlayerBoardView != null ? (YourPlayerBoard) theYourPlayerBoardView.getPlayerBoard() : null;
        // Hints apply only to the own board. For the other board view the cast gives null and this
        // step is skipped.
        if(theYourBoard != null)
        {
            // Add hints
            for(Tile theTile : (ArrayList<Tile>) theYourBoard.theGameData.theHintManager.theTiles)
            {
                // Hint if possible for this tile
                theYourPlayerBoardView.showHint(theTile);
            }
        }

        // Recreate tiles
        GameData theGameData = theListener.getPlayerBoard().theGameData;
        SlotView[] theSlotViews = theListener.getSlotViews();
        for(SlotView theSlotView : theSlotViews)
        {
            // Update modifier value
            theSlotView.updateModifierValue();

            // Create new tile if possible
            Slot theSlot = theSlotView.getSlot();
            Tile theNewTile = theSlot != null ? theSlot.theTile : null;
            if(theNewTile != null)
            {
                // The tile is pointed at this board view before its tile view is made.
                theNewTile.theListener = theListener;

                // Create new Tileview if possible
                TileView theTileView = createTileView(theNewTile, theSlotView, theGameData.theYourTilesetId, theGameData.theOtherTilesetId, this.theYourPlayerBoardView);
                theListener.addTileView(theTileView);
            }

            // Update slot
            theSlotView.slotDidTileChange();
        }
    }

    //----------------------------------------------------------------------------------------------
    // Instance variables
    //----------------------------------------------------------------------------------------------

    public      final GameBaseFragment.GameType     gameType;
    public              YourPlayerBoardView         theYourPlayerBoardView;
    public              OtherPlayerBoardView        theOtherPlayerBoardView;
    /**
     * Holds GameData, newest at the front and oldest at the back; entries can be null after a
     * failed JSON parse.
     */
    public              LinkedList                  theQueue;
    /**
     * True from taking a state until its animation finishes or no animation can start.
     */
    public              boolean                     theBusyFlag;

    /**
     * Snapshot from prepare or the last state taken off the queue; passed as the from-state of the
     * next animation.
     */
    public              GameData                    theCurrentState;
    /**
     * Board copies made by prepare that the slot views show while an animation runs.
     */
    public              YourPlayerBoard             theYourPlayerBoardCopy;
    public              OtherPlayerBoard            theOtherPlayerBoardCopy;
    public              BoardAnimationBase          theAnimation;
    /**
     * Receives animationDidFinish and supplies the game controller; cancel and prepare cast it to
     * GameBaseFragment.
     */
    public              IAnimationController        theDelegate;
}
