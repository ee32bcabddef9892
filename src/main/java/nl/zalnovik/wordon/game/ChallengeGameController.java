/*
 * Drives a challenge game against a LocalChallengeGameServer by playing words and discarding
 * letters on top of the inherited controller. Each accepted move goes to the local server,
 * increments the user's gameTurnsPlayed stat only on success, and then passes through
 * handleGameRequestCallback. A move made out of turn is refused at once with a code 1 Response,
 * without reaching the server or the listener.
 */
package nl.zalnovik.wordon.game;

import nl.zalnovik.wordon.game.localserver.LocalChallengeGameServer;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;
import nl.zalnovik.wordon.ui.game.GameFragment$$ExternalSyntheticLambda0;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserStats;

public final class ChallengeGameController extends ExtendedGameController {

public ChallengeGameController(LocalChallengeGameServer theGameServer)
{
    super(theGameServer);
}

@Override
public ChallengeGameData getGameData()
{
    // Throws ClassCastException if theGameData holds any other type.
    return (ChallengeGameData) theGameData;
}

@Override
public void sendWord(final IRequestCallback theCallback)
{
    // Both the turn and the wordalyzer's existence check must pass here, while discard needs only
    // the turn.
    if(getGameData().isMyTurn() && theWordalyzer.theDoesWordExist)
    {
        String[] word = (String[]) theWordalyzer.theFormattedWord.toArray(new String[theWordalyzer.theFormattedWord.size()]);
        theLocalServer.playWord(word, response ->
        {
            if(response.isSuccess())
            {
                ((UserStats) User.getInstance().theUserStats).gameTurnsPlayed++;
            }
            handleGameRequestCallback(response, theCallback);
        });
    }
    else
    {
        theCallback.onResponse(new Response(":(", 1, null));
    }
}

@Override
public void discard(final GameFragment$$ExternalSyntheticLambda0 theCallback)
{
    if(getGameData().isMyTurn())
    {
        theLocalServer.discardLetters((response) ->
        {
            if(response.isSuccess())
            {
                ((UserStats) User.getInstance().theUserStats).gameTurnsPlayed++;
            }
            handleGameRequestCallback(response, theCallback);
        });
    }
    else
    {
        theCallback.onResponse(new Response(":(", 1, null));
    }
}

}
