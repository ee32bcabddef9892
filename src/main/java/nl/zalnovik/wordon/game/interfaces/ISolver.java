package nl.zalnovik.wordon.game.interfaces;

import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.game.WordScore;

/** Receives the progress of a word search (Solver, SolverTask). */
public interface ISolver
{
    void solverDidStart(WordList.DictionaryId dictionaryId, int pointsInWordOn);

    void solverFoundBetterWord(WordScore wordScore);

    void solverDidFinish();
}
