package nl.zalnovik.wordon.game.interfaces;

/** Marks the screen of a battle game. */
public interface IBattleGameController extends IGameControllerBase
{
}
