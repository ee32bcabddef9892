package nl.zalnovik.wordon.game.boardanimations;

import android.view.View;

import java.util.ArrayList;

import nl.zalnovik.wordon.game.GameData;
import nl.zalnovik.wordon.game.board.OtherPlayerBoard;
import nl.zalnovik.wordon.game.board.OtherPlayerBoardView;
import nl.zalnovik.wordon.game.board.PlayerBoardView;
import nl.zalnovik.wordon.game.board.YourPlayerBoard;
import nl.zalnovik.wordon.game.board.YourPlayerBoardView;
import nl.zalnovik.wordon.game.slot.SlotContainer;
import nl.zalnovik.wordon.game.tile.TileViewProxy;
import nl.zalnovik.wordon.game.tile.TileViewProxy$State;

/**
 * The board animation between two turns, by type: 0 the tiles drop onto the board, 1 the opponent
 * passed, 2 the opponent played, 3 you passed, 4 you played. Each tile proxy reports when its run
 * ends (TileViewProxy.finished), which counts theTileRefCount down; at zero the next state of the
 * type starts, and the last state finishes the animation.
 */
public final class EntryAnimation extends BoardAnimationBase
{
    public final int theAnimationType;
    public int theTileRefCount = 0;
    public final int theDelay;

    public EntryAnimation(GameData fromState, GameData toState, YourPlayerBoardView yourView, OtherPlayerBoardView otherView,
                          YourPlayerBoard yourBoard, OtherPlayerBoard otherBoard, int animationType, int delay)
    {
        super(fromState, toState, yourView, otherView, yourBoard, otherBoard);
        theAnimationType = animationType;
        theDelay = delay;
    }

    public EntryAnimation(GameData fromState, GameData toState, YourPlayerBoardView yourView, OtherPlayerBoardView otherView,
                          YourPlayerBoard yourBoard, OtherPlayerBoard otherBoard, int animationType)
    {
        this(fromState, toState, yourView, otherView, yourBoard, otherBoard, animationType, 0);
    }

    @Override
    public void start()
    {
        if (theYourPlayerBoardView == null || theOtherPlayerBoardView == null || theYourPlayerBoard == null || theOtherPlayerBoard == null) return;
        if (theAnimationType == 1 || theAnimationType == 2)
        {
            // The opponent's move is shown from the new state: its word (type 2) or the word-ons it passed you (type 1)
            theOtherPlayerBoard.disposeAllTiles();
            theOtherPlayerBoard.initTilesForTable(theToState.theOtherTable);
            if (theAnimationType == 1)
            {
                theYourPlayerBoard.disposeAllTiles();
                theYourPlayerBoard.initTilesForTable(theToState.theYourTable);
            }
        }
        super.start();
        if (theAnimationType == 4) theYourPlayerBoardView.addPointCounter(thePointsCounter);
        theHandler.postDelayed(() -> {
            switch (theAnimationType)
            {
                case 0: startEntry(); break;
                case 1: setStateForType1(1); break;
                case 2: setStateForType2(1); break;
                case 3: setStateForType3(1); break;
                default: setStateForType4(1); break;
            }
        }, theDelay);
    }

    private void startEntry()
    {
        ArrayList<TileViewProxy> all = getProxies(theYourPlayerBoardView, null);
        all.addAll(getProxies(theOtherPlayerBoardView, null));
        if (!run(all, TileViewProxy$State.PrepareEntry)) finish();
    }

    /** Type 1, the opponent passed: the word-ons it passed drop into your word-on slots. */
    public final void setStateForType1(int state)
    {
        if (state == 1 && run(getProxies(theYourPlayerBoardView, theYourPlayerBoard.theWordOnSlots), TileViewProxy$State.PrepareEntry)) return;
        finish();
    }

    /** Type 2, the opponent played: its word drops onto its table, and its send-as-word-on letters fly to you. */
    public final void setStateForType2(int state)
    {
        if (state == 1 && run(getProxies(theOtherPlayerBoardView, theOtherPlayerBoard.theTableSlots), TileViewProxy$State.PrepareOpponentDrop)) return;
        finish();
    }

    /** Type 3, you passed: your unused word-ons cost their points and disappear. */
    public final void setStateForType3(int state)
    {
        if (state == 1 && run(getProxies(theYourPlayerBoardView, theYourPlayerBoard.theWordOnSlots), TileViewProxy$State.PrepareWordOnPenalty)) return;
        finish();
    }

    /**
     * Type 4, you played: each table tile counts its points (send-as-word-on letters then fly to
     * the opponent), the word-ons left over cost theirs, and the doubled total shows before the end.
     */
    public final void setStateForType4(int state)
    {
        if (state == 1)
        {
            ArrayList<TileViewProxy> table = getProxies(theYourPlayerBoardView, theYourPlayerBoard.theTableSlots);
            ArrayList<TileViewProxy> penalties = getProxies(theYourPlayerBoardView, theYourPlayerBoard.theWordOnSlots);
            for (TileViewProxy proxy : table) proxy.setPoints();
            for (TileViewProxy proxy : penalties) proxy.setPoints();
            theTileRefCount = table.size() + penalties.size();
            for (TileViewProxy proxy : table) proxy.setState(TileViewProxy$State.PrepareTable);
            for (TileViewProxy proxy : penalties) proxy.setState(TileViewProxy$State.PrepareWordOnPenalty);
            if (theTileRefCount > 0) return;
        }
        if (state != 7 && thePointsCounter != null)
        {
            thePointsCounter.applyMultiplier();
            if (theHandler != null)
            {
                theHandler.postDelayed(() -> setStateForType4(7), 1500);
                return;
            }
        }
        finish();
    }

    /** Starts the proxies in the given state; false when there are none. */
    private boolean run(ArrayList<TileViewProxy> proxies, TileViewProxy$State state)
    {
        theTileRefCount = proxies.size();
        for (TileViewProxy proxy : proxies) proxy.setState(state);
        return theTileRefCount > 0;
    }

    /** The tile proxies shown on a board view, those of one slot container only when it is given. */
    private ArrayList<TileViewProxy> getProxies(PlayerBoardView boardView, SlotContainer container)
    {
        ArrayList<TileViewProxy> proxies = new ArrayList<>();
        for (int i = 0; i < boardView.theTileViewContainer.getChildCount(); i++)
        {
            View child = boardView.theTileViewContainer.getChildAt(i);
            if (!(child instanceof TileViewProxy)) continue;
            TileViewProxy proxy = (TileViewProxy) child;
            if (container == null || (proxy.theView.getTile() != null && proxy.theView.getTile().theSlot != null && proxy.theView.getTile().theSlot.theContainer == container))
                proxies.add(proxy);
        }
        return proxies;
    }
}
