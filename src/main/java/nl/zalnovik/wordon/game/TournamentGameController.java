/*
 * Submits tournament turns. For a played word or a discard, it first posts the game id, score id,
 * day and the player's new running score to "game/updateTournamentGameScore" without waiting for a
 * reply. It then hands the move to the local challenge server, counts a played turn in the user
 * stats on success, and passes the server response to the parent's shared handler. Both getters
 * return the same game data cast to the tournament type, so theGameData must hold a
 * TournamentGameData.
 */
package nl.zalnovik.wordon.game;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import nl.zalnovik.wordon.game.localserver.LocalChallengeGameServer;
import nl.zalnovik.wordon.net.commData.Request;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;
import nl.zalnovik.wordon.ui.game.GameFragment$$ExternalSyntheticLambda0;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserStats;

public final class TournamentGameController extends ExtendedGameController {
    public TournamentGameController(LocalChallengeGameServer theLocalServer) {
        super(theLocalServer);
    }

    @Override
    public ExtendedGameData getGameData() {
        return (TournamentGameData) theGameData;
    }

    @Override
    public void sendWord(IRequestCallback callback) {
        // Acts only when it is the player's turn and the wordalyzer found the word; otherwise
        // nothing is sent and nothing is played.
        if (((TournamentGameData) theGameData).isMyTurn()
                && theWordalyzer.theDoesWordExist) {
            ArrayList theFormattedWord = theWordalyzer.theFormattedWord;
            // The local server takes the formatted symbols as a plain array.
            String[] theMutItems = (String[]) theFormattedWord.toArray(new String[theFormattedWord.size()]);

            HashMap<String, Object> theData = new HashMap<>();
            theData.put("o", ((TournamentGameData) theGameData).theGameId);
            theData.put("sid", ((TournamentGameData) theGameData).scoreId);
            theData.put("day", ((TournamentGameData) theGameData).dayIndex);
            // The score sent already includes the pending word, computed before the local server
            // plays it: a score of 120 and a word worth 15 send 135.
            theData.put("s", ((TournamentGameData) theGameData).theYourScore
                    + theWordalyzer.theWordValue);
            // Symbols are comma-joined, so a word formatted as A, B, C is sent as "A,B,C".
            theData.put("w", TextUtils.join(",", theWordalyzer.theFormattedWord));
            theData.put("c", theWordalyzer.getCoinsWorth());
            ((RemoteUser) User.getInstance().theRemoteUser).sendRequest(
                    new Request(theData, "game/updateTournamentGameScore"),
                    null);

            theLocalServer.playWord(theMutItems, response1 -> {
                if (response1.isSuccess()) {
                    ((UserStats) User.getInstance().theUserStats).gameTurnsPlayed++;
                }

                // The caller hears the outcome only through the parent handler, whether or not the
                // play succeeded.
                super.handleGameRequestCallback(response1, callback);
            });
        }
    }

    @Override
    public void discard(GameFragment$$ExternalSyntheticLambda0 callback) {
        if (((TournamentGameData) theGameData).isMyTurn()) {
            HashMap<String, Object> theData = new HashMap<>();

            theData.put("o", ((TournamentGameData) theGameData).theGameId);
            theData.put("sid", ((TournamentGameData) theGameData).scoreId);
            theData.put("day", ((TournamentGameData) theGameData).dayIndex);
            // A discard costs the value of the tiles in theWordOns: a score of 50 with those tiles
            // worth 8 sends 42, and the coins sent are zero.
            theData.put("s", ((TournamentGameData) theGameData).theYourScore
                    - theLocalServer.getValueForList(theLocalServer.theWordOns));
            theData.put("c", 0);
            ((RemoteUser) User.getInstance().theRemoteUser).sendRequest(
                    new Request(theData, "game/updateTournamentGameScore"),
                    null);

            theLocalServer.discardLetters(response -> {
                if (response.isSuccess()) {
                    ((UserStats) User.getInstance().theUserStats).gameTurnsPlayed++;
                }

                super.handleGameRequestCallback(response, callback);
            });
        } else {
            // When it is not the player's turn, the caller is answered at once with a response
            // coded 1 and no data, and no server call is made.
            callback.onResponse(new Response(":(",
                    1, null));
        }
    }

    @Override
    public ExtendedGameData getGameData_2() {
        return (TournamentGameData) theGameData;
    }
}
