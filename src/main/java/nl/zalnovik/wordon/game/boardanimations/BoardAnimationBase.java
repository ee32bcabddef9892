/*
 * Base of the board animations. It holds the from and to game states, both board views and the
 * board copies to animate, and turns their slots into TileViewProxy objects. start clears both
 * views and fills five tile groups of theTileViews through showTiles, with this animation as each
 * proxy's delegate. finish returns control to the AnimationControllerBase in theDelegate so the
 * next queued state is loaded, reports completion, and then calls cancel. cancel stops pending
 * handler posts and drops every reference.
 */
package nl.zalnovik.wordon.game.boardanimations;

import android.os.Handler;
import android.os.Looper;


import java.util.ArrayList;

import nl.zalnovik.wordon.game.GameData;
import nl.zalnovik.wordon.game.board.OtherPlayerBoard;
import nl.zalnovik.wordon.game.board.OtherPlayerBoardView;
import nl.zalnovik.wordon.game.board.PlayerBoard;
import nl.zalnovik.wordon.game.board.PlayerBoardView;
import nl.zalnovik.wordon.game.board.YourPlayerBoard;
import nl.zalnovik.wordon.game.board.YourPlayerBoardView;
import nl.zalnovik.wordon.game.slot.Slot;
import nl.zalnovik.wordon.game.slot.SlotContainer;
import nl.zalnovik.wordon.game.slot.SlotView;
import nl.zalnovik.wordon.game.tile.Tile;
import nl.zalnovik.wordon.game.tile.TileView;
import nl.zalnovik.wordon.game.tile.TileViewProxy;

public abstract class BoardAnimationBase
{
    //----------------------------------------------------------------------------------------------
    // Object initialization
    //----------------------------------------------------------------------------------------------

    /**
     * Default constructor
     */
    public BoardAnimationBase(GameData theFromState, GameData theToState, YourPlayerBoardView theYourPlayerBoardView, OtherPlayerBoardView theOtherPlayerBoardView, YourPlayerBoard theYourPlayerBoard, OtherPlayerBoard theOtherPlayerBoard)
    {
        // Pre-initialization
        super();

        // Instance variables
        this.theHandler = new Handler(Looper.getMainLooper());
        this.theDelegate = null;
        this.theFromState = theFromState;
        this.theToState = theToState;
        this.theYourPlayerBoardView = theYourPlayerBoardView;
        this.theOtherPlayerBoardView = theOtherPlayerBoardView;
        this.theYourPlayerBoard = theYourPlayerBoard;
        this.theOtherPlayerBoard = theOtherPlayerBoard;
        this.theTileViews = new BoardTileViews();
        // The points counter takes its context from the own board view, which must therefore be
        // non-null here.
        this.thePointsCounter = new PointsCounter(theYourPlayerBoardView.getContext());
    }

    //----------------------------------------------------------------------------------------------
    // Custom methods
    //----------------------------------------------------------------------------------------------

    public void cancel()
    {
        // Stop all animations for slots
        if(this.theTileViews != null)
        {
            // After cleanup the groups and the references below are dropped, so a later start
            // returns at its null check and a repeated cancel does nothing more.
            this.theTileViews.cleanup();
            this.theTileViews = null;
        }

        // Stop handler
        if(this.theHandler != null)
        {
            // Purge and clear
            this.theHandler.removeCallbacksAndMessages(null);
            this.theHandler = null;
        }

        // Cleanup instance variables
        this.theFromState = null;
        this.theToState = null;
        this.theYourPlayerBoardView = null;
        this.theYourPlayerBoard = null;
        this.theOtherPlayerBoardView = null;
        this.theOtherPlayerBoard = null;
    }

    /**
     * theBusyFlag is cleared and processQueue runs while the controller's theAnimation still
     * refers to this, so the controller starts the next state or redraws without sending its own
     * animationDidFinish. This method then sends that notice once. Clearing theDelegate makes a
     * repeated finish only cancel.
     */
    public final void finish()
    {
        // Tell controller we're done
        if(this.theDelegate != null)
        {
            this.theDelegate.theBusyFlag = false;
            this.theDelegate.processQueue();

            // Tell delegate we are done
            if(this.theDelegate.theDelegate != null)
            {
                // Animation is done
                this.theDelegate.theDelegate.animationDidFinish();
            }

            // No delegate
            this.theDelegate = null;
        }

        // Cancel to remove all anim stuff
        this.cancel();
    }

    public final void showTiles(PlayerBoard thePlayerBoard, PlayerBoardView theListener, SlotView[] theTargetSlotViews, SlotContainer theTargetSlotContainer, ArrayList theTileViewProxies)
    {
        TileView theTileView;
        TileViewProxy theTileViewProxy;

        // Tileset ids come from the from-state; with no from-state nothing is shown.
        GameData theGameData = this.theFromState;
        if(theGameData != null)
        {
            // Recreate tile for this Slot and show it
            int theWordOnTileIndex = 0;
            // True only for the own board whose WordOn slots hold no tiles; every proxy built in
            // this call gets the same value.
            boolean rackFlag = thePlayerBoard instanceof YourPlayerBoard && ((YourPlayerBoard) thePlayerBoard).theWordOnSlots.getTileCount() == 0;
            for(int theIndex = 0; theIndex < theTargetSlotViews.length; theIndex++)
            {
                // Show tile if possible
                SlotView theSlotView = theTargetSlotViews[theIndex];
                // Slot views and container slots are matched by index, so the container needs at
                // least as many slots as there are slot views.
                Slot theSlot = theTargetSlotContainer.theSlots[theIndex];
                theSlotView.setSlot(theSlot);

                // Retrieve possible tile only ONCE
                Tile theTile = theSlot.theTile;
                if(theTile != null)
                {
                    // Create tile
                    theTileView = AnimationControllerBase.createTileView(theTile, theSlotView, theGameData.theYourTilesetId, theGameData.theOtherTilesetId, null);
                    // theWordOnTileIndex counts the SendAsWordOn tiles before this one, since it
                    // rises only after the proxy is made. Modifiers none, SendAsWordOn,
                    // SendAsWordOn give 0, 0 and 1.
                    theTileViewProxy = new TileViewProxy(theTileView.getContext(), theTileView, theIndex, theWordOnTileIndex, rackFlag);

                    // Add animator
                    theTileViewProxy.setDelegate(this);

                    // Count tiles that are sent as WordOn
                    if(theTile.theSlot.theModifier.equals(Slot.Modifier.SendAsWordOn))
                    {
                        theWordOnTileIndex++;
                    }

                    // Keep track of the proxy
                    theTileViewProxies.add(theTileViewProxy);

                    // Add tile to view
                    theListener.addTileView(theTileViewProxy);
                }
            }
        }
    }

    /**
     * Returns early when any view or board is missing, as after cancel.
     */
    public void start()
    {
        // Safety first
        if(this.theYourPlayerBoardView == null || this.theOtherPlayerBoardView == null || this.theYourPlayerBoard == null || this.theOtherPlayerBoard == null)
        {
            // Cancel if that is the case
            return;
        }

        // Clean up any possible tiles
        this.theYourPlayerBoardView.removeAllTileViews();
        this.theOtherPlayerBoardView.removeAllTileViews();

        // Create Tiles and place them in their correct position
        this.showTiles(this.theYourPlayerBoard, this.theYourPlayerBoardView, this.theYourPlayerBoardView.getSlotViewsRack(),   this.theYourPlayerBoard.theRackSlots,   this.theTileViews.your.rack);
        this.showTiles(this.theYourPlayerBoard, this.theYourPlayerBoardView, this.theYourPlayerBoardView.getSlotViewsTable(),  this.theYourPlayerBoard.theTableSlots,  this.theTileViews.your.table);
        this.showTiles(this.theYourPlayerBoard, this.theYourPlayerBoardView, this.theYourPlayerBoardView.getSlotViewsWordOn(), this.theYourPlayerBoard.theWordOnSlots, this.theTileViews.your.wordon);
        this.showTiles(this.theOtherPlayerBoard, this.theOtherPlayerBoardView, this.theOtherPlayerBoardView.getSlotViewsTable(),  this.theOtherPlayerBoard.theTableSlots, this.theTileViews.other.table);
        this.showTiles(this.theOtherPlayerBoard, this.theOtherPlayerBoardView, this.theOtherPlayerBoardView.getSlotViewsWordOn(), this.theOtherPlayerBoard.theWordOnSlots, this.theTileViews.other.wordon);
    }

    //----------------------------------------------------------------------------------------------
    // Instance variables
    //----------------------------------------------------------------------------------------------

    public                      GameData                theFromState;
    public                      GameData                theToState;
    public                      YourPlayerBoardView     theYourPlayerBoardView;
    public                      OtherPlayerBoardView    theOtherPlayerBoardView;
    public                      YourPlayerBoard         theYourPlayerBoard;
    public                      OtherPlayerBoard        theOtherPlayerBoard;
    public                      BoardTileViews          theTileViews;
    public                      PointsCounter           thePointsCounter;
    /**
     * Controller running this animation; finish clears its busy flag and runs its queue.
     */
    public                      AnimationControllerBase theDelegate;
    public                      Handler                 theHandler;
}
