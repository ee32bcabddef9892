/*
 * Loads a game's working state from its GameData. It makes sure the word list for the game's
 * dictionary is in memory, then restores both player boards and the solver from the game's
 * database row, or builds fresh ones when there is no row. It then links the wordalyzer and
 * listeners, so that after construction slot changes rerun word analysis and solver results update
 * hints and wordalyzer bounds. Server requests (peek, buying the wordalyzer) go through the remote
 * user and end in one shared handler, which forwards item, chat and inventory data before calling
 * the caller's callback. After dispose, every field is null.
 */
package nl.zalnovik.wordon.game;

import air.com.flaregames.wordon.R;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.util.function.Consumer;
import nl.zalnovik.wordon.storage.DatabaseManager;

import unnamed.g$a$$ExternalSyntheticLambda6;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import nl.zalnovik.wordon.game.board.BlankPickerView;
import nl.zalnovik.wordon.game.board.OtherPlayerBoard;
import nl.zalnovik.wordon.game.board.YourPlayerBoard;
import nl.zalnovik.wordon.game.interfaces.IGameControllerBase;
import nl.zalnovik.wordon.game.interfaces.IGameData;
import nl.zalnovik.wordon.game.interfaces.ISolver;
import nl.zalnovik.wordon.game.slot.Slot;
import nl.zalnovik.wordon.game.slot.SlotContainer;
import nl.zalnovik.wordon.game.tile.Tile;
import nl.zalnovik.wordon.game.wordalyzer.VersusGameWordalyzer;
import nl.zalnovik.wordon.game.wordalyzer.Wordalyzer;
import nl.zalnovik.wordon.net.commData.Request;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;
import nl.zalnovik.wordon.storage.DatabaseManager$1;
import nl.zalnovik.wordon.ui.game.GameBaseFragment;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.controllers.AppCommController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract game controller, manages access to game data and game logic and exposes it through an API.
 */
public abstract class GameController implements IGameData, ISolver
{
    /**
     * UI side of the controller. slotContainerDidChange casts it to GameBaseFragment, so any
     * non-null listener must be one, or that method throws ClassCastException.
     */
    public IGameControllerBase theListener;

    public GameData theGameData;
    public YourPlayerBoard theYourPlayerBoard;
    public OtherPlayerBoard theOtherPlayerBoard;

    /**
     * The solver and the wordalyzer share a score range: the wordalyzer's bounds start from the
     * solver's worst and best points and rise as the solver finds better words.
     */
    public Solver theSolver;
    public Wordalyzer theWordalyzer;

    //----------------------------------------------------------------------------------------------

    /**
     * Constructs the game controller with game data. Loads boards and solver from cache if possible.
     */
    public GameController(GameData gameData)
    {
        theGameData = gameData;

        // Make sure the word list for the game's dictionary is loaded.
        WordList wordList = WordList.theInstance;
        WordList.DictionaryId dictionaryId = gameData.theDictionaryId;
        // The dictionary is only read when version data exists. It is reloaded when a different
        // dictionary is active, or when the lookup list is null or empty.
        if (wordList.theWordListVersions != null)
        {
            ArrayList lookupList = wordList.theLookupList;
            if (wordList.theActiveDictionaryId != dictionaryId || lookupList == null || lookupList.size() == 0)
            {
                try
                {
                    InputStream dictStream = wordList.getDictFileInputStream("wordlist", dictionaryId);
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(dictStream)))
                    {
                        // The list is replaced before reading, but the active dictionary id
                        // changes only after every line has been read without an exception.
                        wordList.theLookupList = new ArrayList<>();

                        String line;
                        // Each line of the file becomes one lookup entry, kept in file order.
                        while ((line = reader.readLine()) != null)
                            wordList.theLookupList.add(line);

                        wordList.theActiveDictionaryId = dictionaryId;
                    }
                }
                catch (Exception anException)
                {
                    // Word list could not be loaded, continue without it.
                }
            }
        }

        // Try to load the boards/solver from cache. If data not available, create clean boards.
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        HashMap cache;
        // The database is closed in the finally block even if the query throws; the cursor is
        // closed first by its try-with-resources.
        SQLiteDatabase database = databaseManager.openDatabase();
        try
        {
            try (Cursor cursor = database.query("game", null, "id = ?", new String[]{theGameData.theGameId}, null, null, null))
            {
                // Only the first row matching the game id is used. With no row the cache is null,
                // and the final else branch builds empty boards and a new solver.
                cache = cursor.moveToFirst() ? new DatabaseManager$1(cursor, 1) : null;
            }
        }
        finally
        {
            databaseManager.closeDatabase();
        }

        if (cache!=null)
        {
            // The three cached entries are restored independently. A missing or unparsable entry
            // falls back to a default object without discarding the others.
            if (cache.get("otherBoard")!=null)
            {
                String thisone = (String)cache.get("otherBoard");
                // Load boards from cache
                try
                {
                    JSONObject theJSon = new JSONObject(thisone);
                    theOtherPlayerBoard = new OtherPlayerBoard(theJSon);
                }
                catch (Exception anException)
                {
                    anException.printStackTrace();
                    theOtherPlayerBoard = new OtherPlayerBoard();
                }
            }
            else
                theOtherPlayerBoard = new OtherPlayerBoard();

            if (cache.get("yourBoard")!=null)
            {
                String thisone = (String)cache.get("yourBoard");

                try
                {
                    JSONObject theJSon = new JSONObject(thisone);
                    theYourPlayerBoard = new YourPlayerBoard(theJSon);
                }
                catch (Exception anException)
                {
                    anException.printStackTrace();
                    theYourPlayerBoard = new YourPlayerBoard();
                }
            }
            else
                theYourPlayerBoard = new YourPlayerBoard();

            if (cache.get("solver")!=null)
            {
                String thisone = (String)cache.get("solver");
                // Load solver from cache.
                theSolver = new Solver();

                try
                {
                    // Restore the solver status from the cache.
                    JSONObject solverRoot = new JSONObject(thisone);
                    // Expected solver layout: "bp" is the best points, "wp" the worst points, "d"
                    // the dictionary and "s" an array of strings. Each string is itself a JSON
                    // object with "w" (word), "s" (score) and "d" (dictionary).
                    theSolver.theBestWordPoints = solverRoot.getInt("bp");
                    theSolver.theWorstWordPoints = solverRoot.getInt("wp");
                    theSolver.theDictionaryId = WordList.DictionaryId.fromString(solverRoot.getString("d"));

                    JSONArray theSolverArray = solverRoot.getJSONArray("s");

                    for (int i=0; i<theSolverArray.length(); i++)
                    {
                        // Array elements are read as strings and parsed separately, not as nested
                        // JSON objects.
                        String wordString = theSolverArray.getString(i);
                        WordScore wordScore;
                        try
                        {
                            JSONObject wordRoot = new JSONObject(wordString);
                            String word = wordRoot.getString("w");
                            int score = wordRoot.getInt("s");
                            WordList.DictionaryId wordDictionaryId = WordList.DictionaryId.fromString(wordRoot.getString("d"));
                            wordScore = new WordScore(score, word, wordDictionaryId);
                        }
                        catch (JSONException anException)
                        {
                            // An unreadable word entry becomes an empty English word scoring 0, so
                            // the list keeps its length and order.
                            anException.printStackTrace();
                            wordScore = new WordScore(0, "", WordList.DictionaryId.English);
                        }
                        theSolver.theSolvedWords.add(wordScore);
                    }

                    theSolver.theHasResultsFlag = true;
                }
                catch (Exception anException)
                {
                    // Any other failure throws away the partly restored results and zeroes both
                    // bounds; theDictionaryId keeps whatever was already assigned.
                    theSolver.theHasResultsFlag = false;
                    theSolver.theSolvedWords = new ArrayList<>();
                    theSolver.theBestWordPoints = 0;
                    theSolver.theWorstWordPoints = 0;
                }
            }
            else
            {
                // No solver data in cache.
                theSolver = new Solver();
            }
        }
        else
        {
            // no cache at all, build an empty field
            theOtherPlayerBoard = new OtherPlayerBoard();
            theYourPlayerBoard = new YourPlayerBoard();
            theSolver = new Solver();
        }

        // Boards, whether cached or new, get the current game data on every path.
        theYourPlayerBoard.theGameData = theGameData;
        theOtherPlayerBoard.theGameData = theGameData;

        // Inject table tiles into both boards (this should always work, even with cached data).
        theYourPlayerBoard.initTilesForTable(theGameData.theYourTable);
        theOtherPlayerBoard.initTilesForTable(theGameData.theOtherTable);

        // Game mode 5 uses the plain wordalyzer, all other modes the versus variant.
        theWordalyzer = theGameData.theGameMode == 5 ? new Wordalyzer(theGameData, theYourPlayerBoard.theTableSlots) : new VersusGameWordalyzer(theGameData, theYourPlayerBoard.theTableSlots);
        // Without a cached solver both bounds are 0 here. The first analysis runs before this
        // controller is registered as the table slots' listener.
        theWordalyzer.setValueBounds(theSolver.theWorstWordPoints, theSolver.theBestWordPoints);
        theWordalyzer.analyze();
        theYourPlayerBoard.theWordalyzer = theWordalyzer;
        // From here on, table slot changes reach slotContainerDidChange.
        theYourPlayerBoard.theTableSlots.theListener = this;

        // Subscribe for updates
        theGameData.theListener = this;

        // Solver events (start, better word, finish) are delivered to the methods below.
        theSolver.theDelegate = this;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Returns the game data. Must be implemented by subclass.
     */
    public abstract GameData getGameData();

    //----------------------------------------------------------------------------------------------

    /**
     * Cleans up memory, breaks listeners and reference cycles.
     */
    public void dispose()
    {
        if (theGameData !=null)
        {
            theGameData.theListener = null;
            // The hint manager is reached through the game data, so its listener must be cleared
            // before theGameData is set to null.
            theGameData.theHintManager.theListener = null;
            theGameData = null;
        }

        if (theSolver!=null)
        {
            theSolver.theDelegate = null;
            theSolver = null;
        }

        if (theWordalyzer !=null)
        {
            theWordalyzer.theDelegate = null;
            theWordalyzer = null;
        }

        theListener = null;

        theYourPlayerBoard = null;
        theOtherPlayerBoard = null;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Sends a peek request to the server.
     */
    public void peek(IRequestCallback callback)
    {
        // No null check on theListener here, so peek requires a listener to be set.
        theListener.gameIsRequestingServer();

        // Request body is {"g": gameId} sent to "game/peek". The response goes through the shared
        // handler along with the caller's callback.
        String gameId = theGameData.theGameId;
        ((RemoteUser)User.getInstance().theRemoteUser).sendRequest(
                new Request(MapsKt.hashMapOf(new Pair("g", gameId)), "game/peek"),
                (response) -> handleGameRequestCallback(response, callback)
        );
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Shuffles the tiles on the rack.
     */
    public final void shuffle()
    {
        // Get all tiles from the rack, put them in a temp array, then reinsert them in the slots in random positions.
        SlotContainer theRackSlots = theYourPlayerBoard.theRackSlots;
        // Each occupied rack slot has its tile collected and removed, so empty slots are simply
        // skipped.
        ArrayList<Tile> theRackTiles = new ArrayList<>();
        for (int i=0; i<theRackSlots.theSlots.length; i++)
        {
            Tile tile = theRackSlots.theSlots[i].theTile;
            if (tile!=null)
            {
                theRackTiles.add(tile);
                theRackSlots.removeTileAt(i);
            }
        }

        // Seeded from System.nanoTime. The tiles are then passed back at indexes 0 to n-1; for
        // example, tiles taken from slots 1 and 4 are reinserted at indexes 0 and 1 in random
        // order.
        Collections.shuffle(theRackTiles, new Random(System.nanoTime()));

        // Re-add in random order
        for (int i=0; i<theRackTiles.size(); i++)
            theRackSlots.insertTileAt(i, theRackTiles.get(i));
    }


    //----------------------------------------------------------------------------------------------

    private void handleGameRequestCallback(Response response, IRequestCallback callback)
    {
        // The listener is told the request ended before any data is processed, whether or not it
        // succeeded. Item, chat, inventory and item action data are forwarded only on success.
        if (theListener!=null)
            theListener.gameHasReceivedServerResponse();

        // Handle response data from the server, only on success
        if (response.isSuccess())
        {
            // Pass item, chat and inventory data from the response on.
            AppCommController.itemAction(response.theData);
            AppCommController.chatAction(response.theData);
            AppCommController.handleItemAction(response.theData);
            AppCommController.inventoryAction(response.theData);
        }

        // The caller's callback runs only while a listener is still set. A response arriving after
        // dispose is therefore not passed on, and a null callback is tolerated.
        if (theListener!=null)
            if (callback!=null)
            {
                callback.onResponse(response);
            }
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Handles a game server response, activating the wordalyzer on success if requested.
     */
    public static void handleWordalyzerResponse(GameController controller, boolean activateWordalyzer, IRequestCallback callback, Response response)
    {
        // Entry point used by ResponseCallback with kind 0. Activation needs success, the activate
        // flag and game data that still exists; the shared handler runs in every case.
        if (response.isSuccess() && activateWordalyzer && controller.theGameData != null)
            controller.getGameData().activateWordalyzer();

        controller.handleGameRequestCallback(response, callback);
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Slot container changed. Restarts the word analysis and updates the UI.
     * @param movedTile the moved tile, may be null.
     */
    public final void slotContainerDidChange(Tile movedTile)
    {
        // Relay wordalyze event to wordalyzer.
        if (theWordalyzer !=null)
            theWordalyzer.analyze();

        // The UI part runs only with a listener. Word analysis above runs whenever a wordalyzer
        // exists.
        if (theListener!=null)
        {
            GameBaseFragment fragment = (GameBaseFragment)theListener;

            // A null moved tile, or a tile without a slot, gives a null container, so no blank
            // picker can open.
            Slot slot = (movedTile!=null) ? movedTile.theSlot : null;
            SlotContainer container = (slot!=null) ? slot.theContainer : null;

            // An empty blank tile placed on the table by the player (not by a hint) opens the blank picker.
            if ((container!=null) && (container == fragment.getGameController().theYourPlayerBoard.theTableSlots) && !movedTile.theMovedByHintFlag)
            {
                // Reached only when the tile now sits in your own table slots and was moved by the
                // player, not by a hint.
                Symbol symbol = movedTile.theSymbol;
                // Opens only for a blank whose letter has not been chosen yet and that has a view
                // on screen.
                if (symbol.theIsBlankFlag && symbol.theCleanSymbol.length() == 0 && movedTile.theView != null)
                {
                    Context context = fragment.requireContext();
                    BlankPickerView picker = new BlankPickerView(context);
                    // The fragment is covered before the picker is added to its container view.
                    fragment.cover(true);
                    // The letter picked is handed to picker.finish together with the moved tile
                    // and the fragment.
                    Consumer<String> closeCallback = letter -> picker.finish(letter, movedTile, fragment);
                    picker.setAlpha(0.0f);
                    View.inflate(picker.getContext(), R.layout.board_blankpicker, picker);
                    picker.theCloseCallback = closeCallback;
                    picker.findViewById(R.id.button_close).setOnClickListener(picker.onCloseButton);
                    fragment.getTheContainerView().addView(picker);
                    fragment.getTheContainerView().bringToFront();
                    // The picker is added fully transparent. This runnable, given the picker, tile
                    // and fragment, runs later from the picker's message queue.
                    picker.post(new g$a$$ExternalSyntheticLambda6(picker, movedTile, fragment, 14));
                }
            }

            // The UI is refreshed on every change while a listener exists, whether or not a picker
            // opened.
            fragment.updateUI();
        }
    }

    //----------------------------------------------------------------------------------------------

    public void slotContainerDidAddTile(SlotContainer sender, Tile addedTile) {}

    //----------------------------------------------------------------------------------------------

    public void slotContainerWillRemoveTile(SlotContainer sender, Tile removedTile) {}

    //----------------------------------------------------------------------------------------------

    @Override
    public final void solverDidStart(WordList.DictionaryId dictionaryId, int pointsInWordOn) {}

    //----------------------------------------------------------------------------------------------

    @Override
    public final void solverDidFinish()
    {
        if (theSolver != null)
        {
            // Hints are reset only when the solver's formatted best word differs from the hint
            // manager's best word string. A finish with the same best word keeps hint progress.
            WordScore bestWordInSolver = theSolver.getBestWord();
            String printedBestWordInSolver = bestWordInSolver.theFormattedWord;
            String printedBestWordinHintManager = (String) theGameData.theHintManager.theBestWordAsString;
            if (!printedBestWordInSolver.equals(printedBestWordinHintManager))
                theGameData.theHintManager.resetHints(bestWordInSolver);
        }

        if (theListener != null)
            theListener.gameSolverDidFinish();
    }

    //----------------------------------------------------------------------------------------------

    @Override
    public final void solverFoundBetterWord(WordScore betterWord)
    {
        // Raise the wordalyzer's upper bound to the better word's score.
        if (theSolver!=null)
        {
            // The lower bound stays at the solver's worst points and only the upper bound moves;
            // for example, bounds 4..20 and a better word scoring 26 give 4..26.
            theWordalyzer.setValueBounds(theSolver.theWorstWordPoints, betterWord.theScore);
        }
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Buys and activates the wordalyzer in the current game.
     */
    public void activateWordalyzer(IRequestCallback callback)
    {
        // Without a listener nothing is sent and the callback is never called.
        if (theListener!=null)
        {
            theListener.gameIsRequestingServer();

            // Request body is {"g": gameId} sent to "game/buyWordalyzer".
            String gameId = theGameData.theGameId;
            ((RemoteUser)User.getInstance().theRemoteUser).sendRequest(
                    new Request(MapsKt.hashMapOf(new Pair("g", gameId)), "game/buyWordalyzer"),
                    (response) ->
            {
                // The wordalyzer is activated only on success and only if the game data still
                // exists, for example not after dispose. The shared handler runs either way.
                if (response.isSuccess())
                {
                    if (theGameData!=null)
                        theGameData.activateWordalyzer();
                }

                handleGameRequestCallback(response, callback);
            });
        }
    }

    //----------------------------------------------------------------------------------------------
}
