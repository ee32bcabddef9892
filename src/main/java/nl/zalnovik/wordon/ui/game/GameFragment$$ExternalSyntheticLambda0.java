package nl.zalnovik.wordon.ui.game;

import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;

/** The discard and swap answer handler of a game screen, under the name the game controllers take it by. */
public final class GameFragment$$ExternalSyntheticLambda0 implements IRequestCallback
{
    public final GameFragment f$0;

    public GameFragment$$ExternalSyntheticLambda0(GameFragment fragment)
    {
        this.f$0 = fragment;
    }

    @Override
    public void onResponse(Response response)
    {
        f$0.handleDiscardResult(response);
    }
}
