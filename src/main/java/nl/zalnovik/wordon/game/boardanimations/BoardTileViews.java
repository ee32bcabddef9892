package nl.zalnovik.wordon.game.boardanimations;

import android.view.ViewGroup;

import java.util.ArrayList;

import nl.zalnovik.wordon.game.tile.TileViewProxy;

/**
 * The tile view proxies a board animation shows, one list per slot group of each board: your rack,
 * table and WordOn slots, and the other player's table and WordOn slots (the other board has no rack
 * here).
 */
public final class BoardTileViews
{
    /** One board's proxy lists. */
    public static final class Board
    {
        public final ArrayList<TileViewProxy> rack = new ArrayList<>();
        public final ArrayList<TileViewProxy> table = new ArrayList<>();
        public final ArrayList<TileViewProxy> wordon = new ArrayList<>();
    }

    public final Board your = new Board();
    public final Board other = new Board();

    /** Takes every proxy off the screen, stops its animation and empties the lists. */
    public void cleanup()
    {
        cleanup(your.rack);
        cleanup(your.table);
        cleanup(your.wordon);
        cleanup(other.table);
        cleanup(other.wordon);
    }

    private static void cleanup(ArrayList<TileViewProxy> group)
    {
        for (TileViewProxy view : group)
        {
            if (view.getParent() != null)
            {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.animate().setListener(null);
            view.animate().cancel();
            view.theSnapshot = null;
            view.theDelegate = null;
        }
        group.clear();
    }
}
