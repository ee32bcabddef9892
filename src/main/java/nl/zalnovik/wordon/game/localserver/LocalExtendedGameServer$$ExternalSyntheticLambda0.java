/*
 * Callback that branches on a stored kind. Kind 0 forwards a failed response unchanged and
 * replaces any success with a new Response built from ":)"; every other kind hands the response to
 * onSwapLettersPaid, which swaps letters on success.
 */
package nl.zalnovik.wordon.game.localserver;

import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;

public final class LocalExtendedGameServer$$ExternalSyntheticLambda0 implements IRequestCallback {
    public final int theKind;
    public final LocalExtendedGameServer theServer;
    public final IRequestCallback theDelegate;

    public LocalExtendedGameServer$$ExternalSyntheticLambda0(LocalExtendedGameServer localExtendedGameServer, IRequestCallback aDelegate, int aKind) {
        this.theKind = aKind;
        this.theServer = localExtendedGameServer;
        this.theDelegate = aDelegate;
    }

    @Override
    public final void onResponse(Response response) {
        switch (this.theKind) {
            case 0:
                if (response.isSuccess()) {
                    // With kind 0 the delegate sees the original response content only when the
                    // request failed.
                    this.theDelegate.onResponse(new Response(":)"));
                } else {
                    this.theDelegate.onResponse(response);
                }
                return;
            default:
                LocalExtendedGameServer.onSwapLettersPaid(this.theServer, this.theDelegate, response);
                return;
        }
    }
}
