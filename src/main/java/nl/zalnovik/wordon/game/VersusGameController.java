package nl.zalnovik.wordon.game;

import java.util.ArrayList;
import java.util.HashMap;

import nl.zalnovik.wordon.game.slot.Slot;
import nl.zalnovik.wordon.net.RequestWrapper;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;
import nl.zalnovik.wordon.storage.DatabaseManager;
import nl.zalnovik.wordon.ui.game.GameFragment$$ExternalSyntheticLambda0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller of a turn-based game played through the game server: plays, discards, swaps and
 * buys hints with the server's game commands, and saves boards and solver with the game.
 */
public class VersusGameController extends GameController
{
    public VersusGameController(GameData gameData)
    {
        super(gameData);
        // The game came without a solver result (the first rack came before this controller
        // listened): solve the table it has, as each update does (VersusGameData.process).
        if (!theSolver.hasResult())
            theSolver.solveTiles(theGameData.theDictionaryId, (ArrayList) theGameData.theYourTable.mScrollEventAdapter,
                    theGameData.theYourTable.theRackTiles, (Slot.Modifier[]) theGameData.theYourTable.mRecyclerView, getGameData().isMyTurn());
    }

    @Override
    public VersusGameData getGameData()
    {
        return (VersusGameData) theGameData;
    }

    public VersusGameData getGameData_2()
    {
        return getGameData();
    }

    /** Sends the word on the table, with the best word the solver knows, when it is your turn and the word exists. */
    public void sendWord(IRequestCallback callback)
    {
        if (getGameData().isMyTurn() && theWordalyzer.theDoesWordExist)
        {
            if (theListener != null) theListener.gameIsRequestingServer();
            String word = android.text.TextUtils.join(",", theWordalyzer.theFormattedWord);
            RequestWrapper.playWord(theGameData, word, theSolver.getBestWord().theFormattedWord, response -> handleResponse(response, callback));
        }
        else if (callback != null)
        {
            callback.onResponse(new Response(":(", 1, null));
        }
    }

    public void playWord(IRequestCallback callback)
    {
        sendWord(callback);
    }

    public void discard(GameFragment$$ExternalSyntheticLambda0 callback)
    {
        if (theListener != null) theListener.gameIsRequestingServer();
        RequestWrapper.discardLetters(theGameData.theGameId, response -> handleResponse(response, callback));
    }

    public void swapAll(GameFragment$$ExternalSyntheticLambda0 callback)
    {
        if (theListener != null) theListener.gameIsRequestingServer();
        RequestWrapper.swapLetters(theGameData.theGameId, response -> handleResponse(response, callback));
    }

    public void hintLetter(IRequestCallback callback)
    {
        if (!theSolver.hasResult())
        {
            callback.onResponse(new Response(":(", 6, null));
            return;
        }
        if (theListener != null) theListener.gameIsRequestingServer();
        RequestWrapper.hintLetter(theGameData.theGameId, response -> {
            if (response.isSuccess()) getGameData().useHint();
            handleResponse(response, callback);
        });
    }

    /** Hands the answer to the common handling, which applies its game, chat and item updates. */
    private void handleResponse(Response response, IRequestCallback callback)
    {
        GameController.handleWordalyzerResponse(this, false, callback, response);
    }

    /** Stores the game, both boards and the solver's words in the game's row. */
    public void save()
    {
        if (theGameData == null) return;
        HashMap<String, String> items = new HashMap<>();
        items.put("game", theGameData.getAsJson().toString());
        items.put("yourBoard", theYourPlayerBoard.serialize());
        items.put("otherBoard", theOtherPlayerBoard.serialize());
        try
        {
            JSONObject solver = new JSONObject();
            solver.put("bp", theSolver.theBestWordPoints);
            solver.put("wp", theSolver.theWorstWordPoints);
            solver.put("d", theSolver.theDictionaryId.theDictionaryId);
            JSONArray words = new JSONArray();
            for (Object word : theSolver.getSolvedWords()) words.put(((WordScore) word).serialize());
            solver.put("s", words);
            items.put("solver", solver.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        DatabaseManager.getInstance().gameItemInsertOrUpdate(theGameData.theGameId, items);
    }
}
