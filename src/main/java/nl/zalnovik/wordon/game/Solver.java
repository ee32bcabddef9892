/*
 * Starts a board search on a shared single-thread executor and collects its results. Each solve
 * call resets the results, clears the delegate of the previous relay Solver, and hands a new relay
 * to a SolverTask. The task's callbacks reach the relay, which records them and forwards them to
 * the Solver that created it, so results from a replaced search stop at the detached relay.
 * Callers read the best word and the full list once solverDidFinish has set the finished flag.
 */
package nl.zalnovik.wordon.game;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import nl.zalnovik.wordon.game.interfaces.ISolver;
import nl.zalnovik.wordon.game.slot.Slot.Modifier;
import nl.zalnovik.wordon.game.tile.Tile;

public final class Solver implements ISolver
{
    /**
     * Target of forwarded callbacks. For a relay it is the Solver that created it, and it is set
     * to null once a newer search replaces that relay.
     */
    public ISolver              theDelegate;
    public int                  theBestWordPoints               = 0;
    /**
     * Set at start to the negated sum of the word-on symbol points, e.g. word-on points 3 and 2
     * give -5.
     */
    public int                  theWorstWordPoints              = 0;
    public boolean              theHasResultsFlag                = false;

    /**
     * Filled in the order words are reported. Each report beats the previous best, so the last
     * entry holds the highest score.
     */
    public ArrayList            theSolvedWords                  = new ArrayList<WordScore>();
    public WordList.DictionaryId
            theDictionaryId                                     = WordList.DictionaryId.English;

    // Multithreading for Solver
    public static ExecutorService theExecuter                   = null;

    // Receives the callbacks of the latest queued task and forwards them while it is current
    private Solver              theRelay                        = null;

    // Constructor
    public Solver()
    {
        // Setup executer for Solver
        if (theExecuter == null)
            theExecuter = Executors.newFixedThreadPool(1);
    }

    //---------------------------------------------------------------------------------------------
    // Start solving the Symbols
    //---------------------------------------------------------------------------------------------
    public void solveSymbols(
        WordList.DictionaryId  inputDictionaryId,
        ArrayList               inputWordOnSymbols,
        ArrayList               inputRackSymbols,
        Modifier[]              inputBoardLayout,
        boolean                 inputIsOurTurnFlag)
    {
        theBestWordPoints = 0;
        theWorstWordPoints = 0;
        theHasResultsFlag = false;
        theSolvedWords = new ArrayList<WordScore>();

        // The old relay is detached before it is replaced, so a search that is still queued or
        // running can no longer change this Solver's fields.
        if (theRelay != null)
            theRelay.theDelegate = null;
        theRelay = new Solver();
        theRelay.theDelegate = this;

        Runnable myRunner = new SolverTask(
                theRelay, inputDictionaryId, inputWordOnSymbols, inputRackSymbols, inputBoardLayout, inputIsOurTurnFlag);
        theExecuter.submit(myRunner);
    }

    //---------------------------------------------------------------------------------------------
    // Start solving the tiles.
    //---------------------------------------------------------------------------------------------
    public void solveTiles(
        WordList.DictionaryId  inputDictionaryId,
        ArrayList               inputWordOnTiles,
        ArrayList               inputRackTiles,
        Modifier[]              inputBoardLayout,
        boolean                 inputIsOurTurnFlag)
    {
        ArrayList wordOnSymbols = new ArrayList<Symbol>();
        ArrayList rackSymbols = new ArrayList<Symbol>();
        for (Object o : inputWordOnTiles) {
            Tile s = (Tile) o;
            wordOnSymbols.add(s.theSymbol);
        }
        for (Object o : inputRackTiles) {
            Tile s = (Tile) o;
            rackSymbols.add(s.theSymbol);
        }

        solveSymbols(inputDictionaryId, wordOnSymbols, rackSymbols, inputBoardLayout, inputIsOurTurnFlag);
    }

    public WordScore getBestWord()
    {
        WordScore bestWord;
        // hasResult holds only after a finished search that reported at least one word. Otherwise
        // a zero-point, empty English entry is returned instead of null.
        if (hasResult())
            bestWord = (WordScore) theSolvedWords.get(theSolvedWords.size() - 1);
        else
            bestWord = new WordScore(0, "", WordList.DictionaryId.English);

        return bestWord;
    }

    public ArrayList getSolvedWords()
    {
        return theSolvedWords == null ? new ArrayList<WordScore>() : theSolvedWords;
    }

    public boolean hasResult()
    {
        return theHasResultsFlag && theSolvedWords.size() > 0;
    }

    @Override
    public void solverDidStart(WordList.DictionaryId inputDictionaryId, int inputPointsInWordOn)
    {
        theDictionaryId = inputDictionaryId;
        theWorstWordPoints = inputPointsInWordOn;

        // Forward
        if (theDelegate != null)
            theDelegate.solverDidStart(inputDictionaryId, inputPointsInWordOn);
    }

    @Override
    public void solverFoundBetterWord(WordScore inputWordScore)
    {
        theSolvedWords.add(inputWordScore);
        theBestWordPoints = inputWordScore.theScore;

        // Forward
        if (theDelegate != null)
            theDelegate.solverFoundBetterWord(inputWordScore);
    }

    @Override
    public void solverDidFinish()
    {
        // Set only on finish, so a search in progress reports no result even when words have
        // already been found.
        theHasResultsFlag = true;

        // Forward
        if (theDelegate != null)
            theDelegate.solverDidFinish();
    }
}
