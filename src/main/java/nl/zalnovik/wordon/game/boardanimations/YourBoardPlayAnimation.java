/*
 * Plays the move sequence on your board. Coins counts the table and word-on tiles that will
 * animate, removes the other player's table tiles and starts the Wordalyzer strength animation,
 * whose callback fades that view and enters Letters. Letters prepares your table tiles and, after
 * a delay that grows with their number, WordOnPenalty marks your word-on tiles and applies the
 * points multiplier a second later. Finished is entered only when tileAnimationComplete has
 * counted down every tile counted in Coins.
 */
package nl.zalnovik.wordon.game.boardanimations;

import android.view.animation.DecelerateInterpolator;

import nl.zalnovik.wordon.game.GameData;
import nl.zalnovik.wordon.game.board.OtherPlayerBoard;
import nl.zalnovik.wordon.game.board.OtherPlayerBoardView;
import nl.zalnovik.wordon.game.board.YourPlayerBoard;
import nl.zalnovik.wordon.game.board.YourPlayerBoardView;
import nl.zalnovik.wordon.game.tile.TileViewProxy;
import nl.zalnovik.wordon.game.tile.TileViewProxy$State;

public class YourBoardPlayAnimation extends BoardAnimationBase {
    public enum State {
        None,
        Coins,
        Letters,
        WordOnPenalty,
        Finished
    }

    /**
     * Set in Coins to your table plus word-on tile count; each tileAnimationComplete call lowers
     * it by one.
     */
    private int theTileRefCount;

    public YourBoardPlayAnimation(GameData theFromState, GameData theToState, YourPlayerBoardView theYourPlayerBoardView, OtherPlayerBoardView theOtherPlayerBoardView, YourPlayerBoard theYourPlayerBoard, OtherPlayerBoard theOtherPlayerBoard) {
        super(theFromState, theToState, theYourPlayerBoardView, theOtherPlayerBoardView, theYourPlayerBoard, theOtherPlayerBoard);

        theYourPlayerBoardView.addPointCounter(thePointsCounter);

        theTileRefCount = 0;
    }

    /**
     * Callback of the strength animation; Letters is requested even without a view, though
     * setState then ignores it.
     */
    private void fadeWordalyzerAndStartLetters() {
        if (theYourPlayerBoardView != null) {
            theYourPlayerBoardView.getWordalyzerView().animate()
                    .setDuration(250)
                    .alpha(0)
                    .setInterpolator(new DecelerateInterpolator());
        }

        setState(State.Letters);
    }

    private void setState(State theState) {
        if (theYourPlayerBoardView == null) {
            return;
        }

        switch (theState) {
            case Coins:
                // Count the table and word-on tiles that will animate
                theTileRefCount = theTileViews.your.table.size();
                theTileRefCount += theTileViews.your.wordon.size();

                // Fade out all tiles that are on the board of the other player board
                for (TileViewProxy theProxy : theTileViews.other.table) {
                    theProxy.setDelegate(null);
                    theProxy.setState(TileViewProxy$State.Disappear);
                }

                // Let WordalyzerView do its magic
                theYourPlayerBoardView.getWordalyzerView().strengthAnimation(this::fadeWordalyzerAndStartLetters);
                break;

            case Letters:
                // Prepare all tiles on your table
                int theIndex = 500;

                // The wait is 500 ms plus 150 ms per table tile, e.g. four tiles give 1100 ms
                // before WordOnPenalty; all tiles get PrepareTable at the same moment.
                for (TileViewProxy theProxy : theTileViews.your.table) {
                    theProxy.setState(TileViewProxy$State.PrepareTable);
                    theIndex += 150;
                }

                // Wait a moment before going to the next state
                theHandler.postDelayed(() -> setState(State.WordOnPenalty), theIndex);
                break;

            case WordOnPenalty:
                // Fade word-on text
                for (TileViewProxy theProxy : theTileViews.your.wordon) {
                    theProxy.setState(TileViewProxy$State.PrepareWordOnPenalty);
                }

                // Apply the points multiplier after a moment
                theHandler.postDelayed(() -> {
                    // cancel nulls the counter, so this check covers a cancel that lands within
                    // the 1000 ms wait.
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

        // Dropping the counter keeps the delayed multiplier step from reaching it.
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
        // When the last tile counted in Coins reports, the animation finishes.
        if (--theTileRefCount == 0) {
            setState(State.Finished);
        }
    }
}
