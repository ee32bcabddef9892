package nl.zalnovik.wordon.ui.game;

import androidx.core.view.ViewKt;

import kotlin.Unit;

import nl.zalnovik.wordon.game.ExtendedGameController;
import nl.zalnovik.wordon.game.ExtendedGameData;
import nl.zalnovik.wordon.game.wordalyzer.WordalyzerBaseView;
import nl.zalnovik.wordon.game.wordalyzer.WordalyzerGameView;
import nl.zalnovik.wordon.game.wordalyzer.WordalyzerTournamentView;

/**
 * A game against the local bot server (challenge and tournament games): sets the boards up from
 * the controller, stops at an expired game, and submits the final score once the last animation
 * of a finished game has run.
 */
public abstract class ExtendedGameFragment extends GameFragment
{
    private boolean theFinalScoreSubmitted = false;

    @Override
    public ExtendedGameController getGameController()
    {
        return (ExtendedGameController) theGameController;
    }

    @Override
    public ExtendedGameData getGameData()
    {
        return getGameController().getGameData();
    }

    /** True, after telling the player, when the game can no longer be played. */
    public abstract boolean isGameExpired();

    public abstract void submitFinalScore();

    /** The turns or time left, shown in the scores view; a game without such a limit shows none. */
    public void showProgress() {}

    public void initializeGame()
    {
        ExtendedGameController controller = getGameController();
        WordalyzerBaseView wordalyzerView = getTheType() == GameType.TOURNAMENT
                ? new WordalyzerTournamentView(requireContext()) : new WordalyzerGameView(requireContext());
        theYourPlayerBoardView.setPlayerBoard(controller.theYourPlayerBoard);
        theYourPlayerBoardView.setup(wordalyzerView);
        theYourPlayerBoardView.setWordalyzerDelegate(this);
        theOtherPlayerBoardView.setPlayerBoard(controller.theOtherPlayerBoard);
        theOtherPlayerBoardView.setup();
        if (isGameExpired()) return;
        // The tiles take their size and place from the laid-out boards.
        ViewKt.doOnLayout(theYourPlayerBoardView, board -> {
            theAnimationController.queueData(getGameData());
            return Unit.INSTANCE;
        });
        updateUI();
        if (getGameData().isFinished()) finishGame();
        else showProgress();
    }

    @Override
    public void gameDidUpdateGame()
    {
        super.gameDidUpdateGame();
        if (!getGameData().isFinished()) showProgress();
    }

    @Override
    public void animationDidFinish()
    {
        super.animationDidFinish();
        if (theGameController == null) return;
        // The board has shown the turn: on the bot's turn the local server lets it move.
        getGameController().theLocalServer.boardAnimationDidFinish();
        if (getGameData().isFinished() && !theAnimationController.hasAnimation()) finishGame();
    }

    private void finishGame()
    {
        if (theFinalScoreSubmitted || getGameData().theSubmitScoreFlag) return;
        theFinalScoreSubmitted = true;
        submitFinalScore();
    }
}
