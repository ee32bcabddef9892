package nl.zalnovik.wordon.game.interfaces;

/** Marks the board that shows the hints of a HintManager. */
public interface IHintManager
{
}
