package nl.zalnovik.wordon.game.localserver;

import java.util.ArrayList;

import nl.zalnovik.wordon.game.WordScore;

/**
 * The gentle bot of the tutorial and tournament games: it thinks 1 to 2 seconds and plays the
 * found word at its level counted from the weakest (level 1 plays the weakest found word).
 */
public final class TutorialBot extends Bot {
	public final int theLevel;

	public TutorialBot(int level) {
		super(1000, 2000);
		theLevel = Math.max(1, level);
	}

	@Override
	public WordScore getWord() {
		if (theSolver == null || !theSolver.hasResult()) return null;
		ArrayList words = theSolver.getSolvedWords();
		return (WordScore) words.get(Math.min(theLevel, words.size()) - 1);
	}
}
