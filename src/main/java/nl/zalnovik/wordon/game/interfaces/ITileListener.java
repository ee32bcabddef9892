package nl.zalnovik.wordon.game.interfaces;

/** Marks the board view that moves a tile's view when the tile changes slot. */
public interface ITileListener
{
}
