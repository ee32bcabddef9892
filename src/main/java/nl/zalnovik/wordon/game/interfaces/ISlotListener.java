package nl.zalnovik.wordon.game.interfaces;

/** Marks the view of a slot. */
public interface ISlotListener
{
}
