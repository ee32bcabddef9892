package nl.zalnovik.wordon.game.interfaces;

import nl.zalnovik.wordon.game.tile.TileView;

/** Told when the player starts and ends dragging a tile. */
public interface ITileViewListener
{
    void tileViewDidStartDrag(TileView tileView);

    void tileViewDidEndDrag(TileView tileView);
}
