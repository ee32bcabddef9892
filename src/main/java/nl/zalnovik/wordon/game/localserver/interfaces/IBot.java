package nl.zalnovik.wordon.game.localserver.interfaces;

/** Told how a bot's turn goes: thinking, about to play, played. */
public interface IBot
{
    void botIsThinking();

    void botWillPlay();

    void botHasPlayed();
}
