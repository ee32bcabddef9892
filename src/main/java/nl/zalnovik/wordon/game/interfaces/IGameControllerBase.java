package nl.zalnovik.wordon.game.interfaces;

/** The screen behind a game controller: told when the controller talks to the server and when a search ends. */
public interface IGameControllerBase
{
    void gameIsRequestingServer();

    void gameHasReceivedServerResponse();

    void gameSolverDidFinish();
}
