/*
 * Challenge opponent with think delays of 2500 to 4000 that plays the word whose score lies
 * closest to a difficulty-based share of the solver's point range.
 */
package nl.zalnovik.wordon.game.localserver;

import android.content.Context;

import java.util.ArrayList;

import nl.zalnovik.wordon.game.Challenge;
import nl.zalnovik.wordon.game.ChallengeOpponent;
import nl.zalnovik.wordon.game.WordScore;

public final class ChallengeBot extends Bot {
	public final ChallengeOpponent opponent;
	
	public ChallengeBot(ChallengeOpponent aChallenge) {
		super(2500, 4000);
		opponent = aChallenge;
	}

	@Override
	public int getDefaultAvatar() {
		return opponent.getAvatar();
	}

	@Override
	public String getDisplayName(Context context) {
		return Challenge.getOpponentName(context, opponent.index);
	}

	@Override
	public WordScore getWord() {
		WordScore result = null;

		if (theSolver != null && theSolver.hasResult()) {
			ArrayList<WordScore> words = theSolver.getSolvedWords();

			// Difficulty 0 to 4 maps to 40 to 80 percent; any other value keeps 100, which targets
			// the best score.
			int percentual = 100;
			switch(opponent.difficulty) {
				case 0:
					percentual = 40;
					break;

				case 1:
					percentual = 50;
					break;

				case 2:
					percentual = 60;
					break;

				case 3:
					percentual = 70;
					break;

				case 4:
					percentual = 80;
					break;
			}

			// Find the word closest to the wanted percentual score
			int theBestScore = words.get(0).theScore;

			int range = theSolver.theBestWordPoints - theSolver.theWorstWordPoints;
			// Integer math, e.g. worst 10, best 50, difficulty 2: range 40, wanted 10 + 60*40/100
			// = 34.
			int wantedScore = theSolver.theWorstWordPoints + percentual * range / 100;

			int diff0 = Math.abs(wantedScore - theBestScore);
			// Returns null, so no word is picked, when the worst score is nearer the target than
			// the first listed word; an empty list already fails at get(0).
			if (Math.abs(wantedScore - theSolver.theWorstWordPoints) < diff0) return null;

			for (WordScore ws : words) {
				int diff = Math.abs(wantedScore - ws.theScore);

				// Using >= lets the first word, whose diff equals diff0, set result and lets later
				// ties win; with scores 50, 40, 30 and target 34 the word worth 30 is picked.
				if (diff0 >= diff) {
					result = ws;
					diff0 = diff;
				}
			}
		}

		return result;
	}
}
