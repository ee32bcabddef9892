/*
 * Local game server shared by challenge and tournament games, choosing behaviour by the runtime
 * type of the game data. Challenge games get a ChallengeBot, let the player move first on cycle 0,
 * end at the finish cycle and build scores from the last turn's score. Tournament games get a
 * TutorialBot, refill racks from the shared pile and pick boards by cycle. Every other case falls
 * through to the base server.
 */
package nl.zalnovik.wordon.game.localserver;

import java.util.ArrayList;

import nl.zalnovik.wordon.game.BoardLayouts;
import nl.zalnovik.wordon.game.ChallengeGameData;
import nl.zalnovik.wordon.game.ChallengeOpponent;
import nl.zalnovik.wordon.game.LocalGameData;
import nl.zalnovik.wordon.game.TournamentGameData;

import org.json.JSONArray;

public final class LocalChallengeGameServer extends LocalExtendedGameServer {
	public LocalChallengeGameServer(TournamentGameData aGameData) {
		super(aGameData, new TutorialBot(1), aGameData.getSavedYourLetters(), aGameData.getSavedOtherLetters(), aGameData.getSavedWordOnLetters());
	}

	public LocalChallengeGameServer(ChallengeGameData aGameData, ChallengeOpponent aOpponent) {
		super(aGameData, new ChallengeBot(aOpponent), aGameData.getSavedYourLetters(), aGameData.getSavedOtherLetters(), aGameData.getSavedWordOnLetters());
	}

	@Override
	public boolean shouldFinishGame() {
		// A challenge game also ends once its cycle reaches the finish cycle, even when the base
		// rules would continue.
		return theGameData instanceof ChallengeGameData ?
				super.shouldFinishGame() || ((ChallengeGameData) theGameData).theCycle >= ((ChallengeGameData) theGameData).theFinishCycle :
				super.shouldFinishGame();
	}

	@Override
	public LocalGameData getGameData() {
		return theGameData instanceof ChallengeGameData? (ChallengeGameData) theGameData : (TournamentGameData) theGameData;
	}

	@Override
	public void nextTurn() {
		if (theGameData instanceof ChallengeGameData && ((ChallengeGameData) theGameData).theCycle == 0) {
			theYourTurnFlag = false; // nextTurn flips it, so the player has the first turn
			theYourBoardId = 0;
			theOtherBoardId = 0;
		}
		super.nextTurn();
	}

	@Override
	public JSONArray calculateNewScores(int aScore) {
		if (theGameData instanceof ChallengeGameData) {
			JSONArray result = new JSONArray();
			// The passed score is not used here; theLastScore goes to whichever side the turn flag
			// points at, e.g. your 20, other 15 and last 8 on your turn gives [28, 15].
			int yourScore = theGameData.theYourScore + (theYourTurnFlag ? theLastScore : 0);
			int otherScore = theGameData.theOtherScore + (!theYourTurnFlag ? theLastScore : 0);

			result.put(yourScore);
			result.put(otherScore);
			return result;
		} else {
			return super.calculateNewScores(aScore);
		}
	}

	@Override
	public ArrayList fillRack(ArrayList aLetters, String[] aDroppedLetters) {
		if (theGameData instanceof TournamentGameData) {
			if (aLetters == null) aLetters = new ArrayList<>();

			if (aDroppedLetters != null) {
				for (String aDroppedLetter : aDroppedLetters) {
					// A dropped tile starting with # is matched as the plain "#" entry; only its
					// first match is removed and tiles not on the rack are ignored.
					String letter = aDroppedLetter.substring(0, 1).equals("#") ? "#" : aDroppedLetter;
					int pos = aLetters.indexOf(letter);
					if (pos > -1) {
						aLetters.remove(pos);
					}
				}
			}

			// Draws from the front of the pile until the rack holds 7 letters or the pile runs
			// out.
			while (((TournamentGameData) theGameData).thePile.size() > 0 && aLetters.size() < 7) {
				aLetters.add((String) ((TournamentGameData) theGameData).thePile.remove(0));
			}
		} else {
			return super.fillRack(aLetters, aDroppedLetters);
		}

		return aLetters;
	}

	@Override
	public void finishCurrentTurn(int aScore, boolean aYourTurnFlag) {
		if (theGameData instanceof TournamentGameData) {
			if (aScore >= 1) {
				if (aYourTurnFlag) {
					theYourBoardId = BoardLayouts.getBoardIdByCycle(0, aScore);
				} else {
					theOtherBoardId = BoardLayouts.getBoardIdByCycle(1, aScore);
				}
			}
		} else {
			if (aScore >= 1) {
				if (aYourTurnFlag) {
					theYourBoardId = BoardLayouts.getBoardIdByCycle(0, aScore);
				} else {
					theOtherBoardId = BoardLayouts.getBoardIdByCycle(1, aScore);
				}
			}
			// For challenge games these modulo values are the ones that remain, e.g. with 5
			// layouts and score 7 the player gets board 1 and the opponent board 2; a score below
			// 1 keeps the current ids.
			if (aScore >= 1) {
				if (aYourTurnFlag) {
					theYourBoardId = (aScore-1) % BoardLayouts.theBoardLayouts.size();
				} else {
					theOtherBoardId = aScore % BoardLayouts.theBoardLayouts.size();
				}
			}
		}
	}
}
