package nl.zalnovik.wordon.game.boardanimations.interfaces;

import nl.zalnovik.wordon.game.GameController;

/** The screen that runs the board animations of a game. */
public interface IAnimationController
{
    GameController getGameController();

    void animationDidFinish();
}
