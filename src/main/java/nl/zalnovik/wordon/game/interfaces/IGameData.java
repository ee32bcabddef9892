package nl.zalnovik.wordon.game.interfaces;

/** Marks the listener of a game's data (its controller). */
public interface IGameData
{
}
