/*
 * Base controller for games whose server runs inside the app as a LocalExtendedGameServer.
 * Wordalyzer, peek, swap and hint requests tell the listener gameIsRequestingServer, go to that
 * server, and return through handleGameRequestCallback. That method reports
 * gameHasReceivedServerResponse and then hands the response to the caller. dispose takes apart the
 * links between the server, its bot and the solver and clears theLocalServer, so no request may
 * follow it.
 */
package nl.zalnovik.wordon.game;

import nl.zalnovik.wordon.AppParams;
import nl.zalnovik.wordon.game.localserver.Bot;
import nl.zalnovik.wordon.game.localserver.LocalExtendedGameServer;
import nl.zalnovik.wordon.game.localserver.LocalExtendedGameServer$$ExternalSyntheticLambda0;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;
import nl.zalnovik.wordon.ui.game.GameFragment$$ExternalSyntheticLambda0;

public abstract class ExtendedGameController extends VersusGameController {

public ExtendedGameController(LocalExtendedGameServer theGameServer)
{
    super(theGameServer.getGameData());

    theLocalServer = theGameServer;
}

public abstract ExtendedGameData getGameData();

@Override
public void activateWordalyzer(final IRequestCallback theCallback)
{
    if(theListener != null)
    {
        theListener.gameIsRequestingServer();
    }
    // There is no turn check here, unlike in swapAll and hintLetter; peek behaves the same way.
    theLocalServer.activateWordalyzer((response) -> handleGameRequestCallback(response, theCallback));
}

@Override
public void dispose()
{
    super.dispose();

    // The null check makes a second dispose do nothing. The chain below requires the server to
    // still hold its opponent and the opponent its solver.
    if(theLocalServer != null)
    {
        // break the references between server, bot and solver
        Bot theOpponent = theLocalServer.theOpponent;
        theOpponent.theDelegate = null;
        theOpponent.theSolver.theDelegate = null;
        theOpponent.theSolver = null;
        theOpponent.theServer = null;
        theLocalServer.theOpponent = null;
        // The game data's link to the other player is cleared before the server drops the game
        // data itself.
        theLocalServer.theGameData.theOtherPlayer = null;
        theLocalServer.theGameData = null;
        theLocalServer.theWordOns = null;
        theLocalServer.theYourLetters = null;
        theLocalServer.theOtherLetters = null;
        theLocalServer = null;
    }
}

@Override
public void peek(final IRequestCallback theCallback)
{
    if(theListener != null)
    {
        theListener.gameIsRequestingServer();
    }
    theLocalServer.peek((response) -> handleGameRequestCallback(response, theCallback));
}

@Override
public void swapAll(final GameFragment$$ExternalSyntheticLambda0 theCallback)
{
    if(getGameData().isMyTurn())
    {
        if(theListener != null)
        {
            theListener.gameIsRequestingServer();
        }
        theLocalServer.swapLetters((response) -> handleGameRequestCallback(response, theCallback));
    }
    else
    {
        theCallback.onResponse(new Response(":(", 1, null));
    }
}

@Override
public void hintLetter(final IRequestCallback theCallback)
{
    // Checks run in the order turn, solver result, hint stock, and answer codes 1, 6 and 8 without
    // charging anything.
    if(getGameData().isMyTurn())
    {
        if(theSolver.hasResult())
        {
            if(theGameData.theHintManager.hasHintAvailable())
            {
                if(theListener != null)
                {
                    theListener.gameIsRequestingServer();
                }

                IRequestCallback hintCallback = (response) ->
                {
                    if(response.isSuccess())
                    {
                        // The hint counts as used only when the request succeeds.
                        getGameData().useHint();
                    }
                    handleGameRequestCallback(response, theCallback);
                };
                // The currency type and cost come from the AppParams keys hint_currency and
                // hint_cost, each defaulting to 0; the outcome of the charge goes to an object
                // built from theLocalServer and hintCallback.
                LocalExtendedGameServer.spendVirtualCurrency(AppParams.getInstance().get(0, "hint_currency"),
                        AppParams.getInstance().get(0, "hint_cost"),
                        new LocalExtendedGameServer$$ExternalSyntheticLambda0(theLocalServer, hintCallback, 0));
            }
            else
            {
                theCallback.onResponse(new Response(":(", 8, null));
            }
        }
        else
        {
            theCallback.onResponse(new Response(":(", 6, null));
        }
    }
    else
    {
        theCallback.onResponse(new Response(":(", 1, null));
    }
}

/**
 * The listener always hears of the response first. The caller's callback runs only when both
 * theListener and theCallback are non-null, so without a listener the response is dropped.
 */
public void handleGameRequestCallback(final Response theResponse, final IRequestCallback theCallback)
{
    if(theListener != null)
    {
        theListener.gameHasReceivedServerResponse();
    }

    if(theListener != null)
    {
        if(theCallback != null)
        {
            theCallback.onResponse(theResponse);
        }
    }
}

/**
 * Set by the constructor and nulled by dispose.
 */
public LocalExtendedGameServer theLocalServer;
}
