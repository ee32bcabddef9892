/*
 * Base for computer opponents. The constructor builds a Solver and registers the bot as its
 * delegate, so solver callbacks arrive here. Only the finish callback acts: it tells the optional
 * IBot delegate that the bot is about to play, then posts a task bound to this bot with a delay of
 * 500. Subclasses choose which solved word to play through getWord.
 */
package nl.zalnovik.wordon.game.localserver;

import nl.zalnovik.wordon.game.GameInfoView$$ExternalSyntheticLambda0;
import nl.zalnovik.wordon.game.Opponent;
import nl.zalnovik.wordon.game.Solver;
import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.game.WordScore;
import nl.zalnovik.wordon.game.interfaces.ISolver;
import nl.zalnovik.wordon.game.localserver.interfaces.IBot;
import nl.zalnovik.wordon.utils.Util;

public abstract class Bot extends Opponent implements ISolver {
	public final int theMinThinkDelayInMS;
	public final int theMaxThinkDelayInMS;
	public int theCurrentScoreDifference;
	public Solver theSolver = null;
	public LocalGameServer theServer = null;
	
	// Told when the bot is about to play
	public IBot theDelegate = null;
	
	public Bot(int aMinThinkDelayInMS, int aMaxThinkDelayInMS) {
		super("bot", 0);
		
		// Negative delays become 0 and the minimum is capped at the maximum, e.g. (5000, 3000)
		// gives 3000 and 3000, and (-10, 200) gives 0 and 200.
		if (aMinThinkDelayInMS < 0) aMinThinkDelayInMS = 0;
		if (aMaxThinkDelayInMS < 0) aMaxThinkDelayInMS = 0;
		
		theMinThinkDelayInMS = aMinThinkDelayInMS > aMaxThinkDelayInMS? aMaxThinkDelayInMS : aMinThinkDelayInMS;
		theMaxThinkDelayInMS = aMaxThinkDelayInMS;

		theSolver = new Solver();
		theSolver.theDelegate = this;
	}

	@Override
	public final void solverDidStart(WordList.DictionaryId aDictionaryId, int aWordCount) {}

	@Override
	public final void solverFoundBetterWord(WordScore aWs) {}

	@Override
	public final void solverDidFinish() {
		if (theDelegate != null) theDelegate.botWillPlay();
		Util.postDelayed(new GameInfoView$$ExternalSyntheticLambda0(this, 9), 500);
	}

	public abstract WordScore getWord();

	public void setDelegate(IBot aDelegate) {
		theDelegate = aDelegate;
	}
}
