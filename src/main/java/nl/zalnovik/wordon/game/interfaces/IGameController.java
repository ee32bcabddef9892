package nl.zalnovik.wordon.game.interfaces;

/** The screen of a turn-based game: told before and after a server packet changes the game. */
public interface IGameController extends IGameControllerBase
{
    void gameWillUpdateGame();

    void gameDidUpdateGame();

    void gameDidDisableChat();
}
