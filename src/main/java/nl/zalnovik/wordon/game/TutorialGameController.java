/*
 * Tutorial actions go to a LocalTutorialGameServer instead of the game server: play, discard,
 * swap, peek and wordalyzer. Each answer goes through answer, which tells the listener before the
 * caller's callback runs. Refusals and hint checks are answered locally with numeric codes. save
 * is empty, so the tutorial never gets a database row. The VersusGameController constructor still
 * runs with the server's game data, solving the table when no solver result exists yet.
 */
package nl.zalnovik.wordon.game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import nl.zalnovik.wordon.game.localserver.LocalTutorialGameServer;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;
import nl.zalnovik.wordon.ui.game.GameFragment$$ExternalSyntheticLambda0;

/** Controller of the tutorial game: every action goes to the tutorial's local server, free of charge. */
public final class TutorialGameController extends VersusGameController
{
    public LocalTutorialGameServer theLocalServer;

    public TutorialGameController(LocalTutorialGameServer server)
    {
        super(server.getGameData());
        theLocalServer = server;
    }

    /** The letters the tutorial greets with; they are also your first rack. */
    public static List<String> getWelcomeLetters(WordList.DictionaryId dictionaryId)
    {
        String word = dictionaryId == WordList.DictionaryId.Dutch ? "WELKOM" : "WELCOME";
        // split("") gives one string per letter, so "WELKOM" becomes W, E, L, K, O, M. The
        // ArrayList copy makes the list resizable, which Arrays.asList alone is not.
        return new ArrayList<>(Arrays.asList(word.split("")));
    }

    @Override
    public TutorialGameData getGameData()
    {
        return (TutorialGameData) theGameData;
    }

    @Override
    public void sendWord(IRequestCallback callback)
    {
        if (getGameData().isMyTurn() && theWordalyzer.theDoesWordExist)
        {
            // The wordalyzer's formatted word becomes an array of symbols, the form the local
            // server's playWord takes.
            String[] word = (String[]) theWordalyzer.theFormattedWord.toArray(new String[0]);
            theLocalServer.playWord(word, response -> answer(response, callback));
        }
        else
        {
            // Refused plays never reach the local server.
            refuseWord(callback);
        }
    }

    /** Answers a refused play: 1 out of turn, 10 when the table holds no word, 6 with the unknown word. */
    private void refuseWord(IRequestCallback callback)
    {
        HashMap<String, Object> data = new HashMap<>();
        data.put("word", theWordalyzer.thePlainWord);
        // Turn is checked first: out of turn gives 1 even for a valid word. On your turn, an
        // invalid table gives 10; a valid table whose word does not exist gives 6.
        callback.onResponse(new Response(":(", !getGameData().isMyTurn() ? 1 : !theWordalyzer.theIsValid ? 10 : 6, data));
    }

    @Override
    public void discard(GameFragment$$ExternalSyntheticLambda0 callback)
    {
        // Out of turn, code 1 is answered without asking the server.
        if (getGameData().isMyTurn()) theLocalServer.discardLetters(response -> answer(response, callback));
        else callback.onResponse(new Response(":(", 1, null));
    }

    @Override
    public void swapAll(GameFragment$$ExternalSyntheticLambda0 callback)
    {
        theLocalServer.swapLetters(response -> answer(response, callback));
    }

    @Override
    public void peek(IRequestCallback callback)
    {
        theLocalServer.peek(response -> answer(response, callback));
    }

    @Override
    public void activateWordalyzer(IRequestCallback callback)
    {
        theLocalServer.activateWordalyzer(response -> answer(response, callback));
    }

    @Override
    public void hintLetter(IRequestCallback callback)
    {
        // Checks run in order: out of turn gives 1, no solver result gives 6, and otherwise
        // useHint spends a hint. Its false result gives 8, and ":)" carries no data.
        if (!getGameData().isMyTurn()) callback.onResponse(new Response(":(", 1, null));
        else if (!theSolver.hasResult()) callback.onResponse(new Response(":(", 6, null));
        else if (!getGameData().useHint()) callback.onResponse(new Response(":(", 8, null));
        else callback.onResponse(new Response(":)"));
    }

    /**
     * Left empty so the tutorial is never written to the game table.
     */
    @Override
    public void save()
    {
    }

    private void answer(Response response, IRequestCallback callback)
    {
        // The listener hears of the response first; a null callback only skips the second step.
        if (theListener != null) theListener.gameHasReceivedServerResponse();
        if (callback != null) callback.onResponse(response);
    }
}
