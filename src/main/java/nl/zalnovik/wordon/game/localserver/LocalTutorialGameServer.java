package nl.zalnovik.wordon.game.localserver;

import nl.zalnovik.wordon.game.BoardLayouts;
import nl.zalnovik.wordon.game.TutorialGameController;
import nl.zalnovik.wordon.game.TutorialGameData;

/**
 * Serves the tutorial: you start with the welcome letters, the tutorial bot answers, boards
 * follow the cycle, and the game ends at cycle 15. Nothing is paid for.
 */
public final class LocalTutorialGameServer extends LocalGameServer {
	public static final int FINISH_CYCLE = 15;

	public LocalTutorialGameServer(TutorialGameData aGameData) {
		super(aGameData, new TutorialBot(1),
				aGameData.getSavedYourLetters() != null ? aGameData.getSavedYourLetters() : TutorialGameController.getWelcomeLetters(aGameData.theDictionaryId),
				aGameData.getSavedOtherLetters(), aGameData.getSavedWordOnLetters());
	}

	@Override
	public boolean shouldFinishGame() {
		return super.shouldFinishGame() || theCycle >= FINISH_CYCLE;
	}

	@Override
	public void finishCurrentTurn(int aCycle, boolean aYourTurnFlag) {
		if (aYourTurnFlag) {
			theYourBoardId = BoardLayouts.getBoardIdByCycle(0, aCycle);
		} else {
			theOtherBoardId = BoardLayouts.getBoardIdByCycle(1, aCycle);
		}
	}
}
