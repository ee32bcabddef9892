/*
 * Plays the pass sequence on your board as a chain of states run through setState. Coins fades the
 * Wordalyzer view and removes the other player's table tiles. Clear returns your table tiles to
 * the word-on or rack slots, and SendWordOns stages the rack tiles that match the other table's
 * word-on tiles in the target state. WordOnPenalty marks your word-on tiles and applies the points
 * multiplier. Steps follow each other directly or through delayed posts on the shared handler, but
 * Finished comes only when tileAnimationComplete has counted the reference count down to zero.
 */
package nl.zalnovik.wordon.game.boardanimations;

import android.view.animation.DecelerateInterpolator;

import nl.zalnovik.wordon.game.GameData;
import nl.zalnovik.wordon.game.Symbol;
import nl.zalnovik.wordon.game.board.OtherPlayerBoard;
import nl.zalnovik.wordon.game.board.OtherPlayerBoardView;
import nl.zalnovik.wordon.game.board.YourPlayerBoard;
import nl.zalnovik.wordon.game.board.YourPlayerBoardView;
import nl.zalnovik.wordon.game.slot.Slot;
import nl.zalnovik.wordon.game.slot.SlotContainer;
import nl.zalnovik.wordon.game.tile.Tile;
import nl.zalnovik.wordon.game.tile.TileViewProxy;
import nl.zalnovik.wordon.game.tile.TileViewProxy$State;

public class YourBoardPassAnimation extends BoardAnimationBase {
    public enum State {
        None,
        Coins,
        Clear,
        SendWordOns,
        WordOnPenalty,
        Finished
    }

    /**
     * Number of tile animations still expected to report back; SendWordOns sets it and each
     * tileAnimationComplete call lowers it by one.
     */
    private int theTileRefCount;

    public YourBoardPassAnimation(GameData theFromState, GameData theToState, YourPlayerBoardView theYourPlayerBoardView, OtherPlayerBoardView theOtherPlayerBoardView, YourPlayerBoard theYourPlayerBoard, OtherPlayerBoard theOtherPlayerBoard) {
        super(theFromState, theToState, theYourPlayerBoardView, theOtherPlayerBoardView, theYourPlayerBoard, theOtherPlayerBoard);

        // Hands the inherited points counter to your board view; WordOnPenalty later applies its
        // multiplier.
        theYourPlayerBoardView.addPointCounter(thePointsCounter);

        theTileRefCount = 0;
    }

    private static void preparePassWordOn(TileViewProxy theProxy) {
        theProxy.setState(TileViewProxy$State.PreparePassWordOn);
    }

    /**
     * Every state, including those reached from delayed handler posts, is ignored once your board
     * view is null.
     */
    private void setState(State theState) {
        if (theYourPlayerBoardView == null) {
            return;
        }

        switch (theState) {
            case Coins:
                // Fade out the WordalyzerView, and remove all other player tiles
                theYourPlayerBoardView.getWordalyzerView().animate()
                    .setDuration(250)
                    .alpha(0)
                    .setInterpolator(new DecelerateInterpolator());

                // Other table tiles lose their delegate and disappear; nothing here waits for the
                // 250 ms fade, since Clear is entered at once.
                for (TileViewProxy theProxy : theTileViews.other.table) {
                    theProxy.setDelegate(null);
                    theProxy.setState(TileViewProxy$State.Disappear);
                }

                // Goto next state
                setState(State.Clear);
                break;

            case Clear:
                // Clear your table and move all tiles back to rack/wordon
                final boolean fPlaySound = !theTileViews.your.table.isEmpty();

                // Only tiles whose slot is one of your table slots are moved: a word-on tile goes
                // to the first empty word-on slot, any other tile to the first empty rack slot,
                // and its proxy is inserted into the matching view list at that same index so
                // slots and proxies stay aligned.
                for (TileViewProxy theProxy : theTileViews.your.table) {
                    Tile theTile = theProxy.getTileView().getTile();
                    Slot theSlot = (theTile != null ? theTile.getSlot() : null);
                    Integer theIndex = null;
                    if ((theYourPlayerBoard != null) && (theSlot != null) && theYourPlayerBoard.getTableSlots().indexOf(theSlot) != null) {
                        SlotContainer theContainer = (theTile.isWordOn() ? theYourPlayerBoard.getWordOnSlots() : theYourPlayerBoard.getRackSlots());
                        // When the chosen container has no empty slot, the tile keeps its table
                        // slot and its proxy is not reset.
                        if ((theIndex = theContainer.findFirstEmptyIndex()) != null) {
                            // Update index of tile
                            theYourPlayerBoard.getTableSlots().removeTile(theTile);
                            theContainer.insertTileAt(theIndex, theTile);

                            // Move the tile view to the wordon or rack collection
                            if (theTile.isWordOn()) {
                                theTileViews.your.wordon.add(theIndex, theProxy);
                            } else {
                                theTileViews.your.rack.add(theIndex, theProxy);
                            }

                            // - set the index
                            // - update the points
                            // - set the animation state
                            theProxy.setIndex(theIndex);
                            theProxy.setPoints();
                            theProxy.setState(TileViewProxy$State.ResetPosition);
                        }
                    }
                }

                // The table list is emptied even for tiles that were not moved; SendWordOns
                // follows after 300 ms when there were table tiles to tidy, otherwise with no
                // delay.
                theTileViews.your.table.clear();

                // Wait a moment until everything has been tidied up before going to the next state
                theHandler.postDelayed(() -> setState(State.SendWordOns), (fPlaySound ? 300 : 0));
                break;

            case SendWordOns:
                // Update the ref count, based on us sending word-ons to the other side
                int theIndex = 0;

                // The count is your word-on proxies plus the target state's other-table word-on
                // tiles, e.g. two of yours and three sent give 5 completions before Finished.
                theTileRefCount = theTileViews.your.wordon.size();

                if (theToState != null) {
                    theTileRefCount += theToState.getOtherTable().getWordOnTiles().size();
                }

                // With a count of zero no completion could bring it to zero, so Finished is
                // entered directly.
                if (theTileRefCount > 0) {
                    // Get word on tiles from "to" state
                    if (theToState != null && !theToState.getOtherTable().getWordOnTiles().isEmpty()) {
                        // Search our tileviews in order to find the proxy linked to the Symbol
                        for (Tile theWordOnTile : theToState.getOtherTable().getWordOnTiles()) {
                            // Tracks the rack position of the current proxy so a match can be
                            // removed by index.
                            int theCcndex = 0;

                            for (TileViewProxy theProxy : theTileViews.your.rack) {
                                Tile theTile = theProxy.getTileView().getTile();
                                Symbol theSymbol = (theTile != null ? theTile.getSymbol() : null);
                                // The first rack proxy whose tile symbol equals the word-on tile's
                                // symbol gets the next word-on index, and its PreparePassWordOn is
                                // staggered 150 ms apart, e.g. three matches start at 0, 150 and
                                // 300 ms and the penalty is posted at 450 ms.
                                if ((theSymbol != null) && theWordOnTile.getSymbol().equals(theSymbol)) {
                                    theProxy.setWordOnIndex(theIndex);
                                    theHandler.postDelayed(() -> preparePassWordOn(theProxy), 150 * theIndex);
                                    theIndex++;
                                    // Removing the match keeps one rack proxy from serving two
                                    // word-on tiles with the same symbol; the break ends the loop
                                    // right after the list changes.
                                    theTileViews.your.rack.remove(theCcndex);
                                    break;
                                }

                                ++theCcndex;
                            }
                        }
                    }

                    // Apply penalty after the last converted
                    theHandler.postDelayed(() -> setState(State.WordOnPenalty), 150 * theIndex);
                } else {
                    // Goto next state
                    setState(State.Finished);
                }
                break;

            case WordOnPenalty:
                // Show the word-on penalty
                for (TileViewProxy theProxy : theTileViews.your.wordon) {
                    // WordOnPenalty only prepares the tiles and schedules the multiplier 1000 ms
                    // later; Finished still waits on the reference count.
                    theProxy.setState(TileViewProxy$State.PrepareWordOnPenalty);
                }

                // cancel nulls the counter, so the check covers a cancel that lands within the
                // 1000 ms wait.
                theHandler.postDelayed(() -> {
                    if (thePointsCounter != null) {
                        thePointsCounter.applyMultiplier();
                    }
                }, 1000);
                break;

            case Finished:
                finish();
        }
    }

    @Override
    public void cancel() {
        super.cancel();

        // Stopping and dropping the counter makes any pending multiplier post skip it.
        if (thePointsCounter != null) {
            thePointsCounter.cancel();
            thePointsCounter = null;
        }
    }

    @Override
    public void start() {
        super.start();

        setState(State.Coins);
    }

    @Override
    public void tileAnimationComplete() {
        // Finished is entered when the count falls from one to zero; later calls take it below
        // zero and do nothing.
        if (--theTileRefCount == 0) {
            setState(State.Finished);
        }
    }
}
