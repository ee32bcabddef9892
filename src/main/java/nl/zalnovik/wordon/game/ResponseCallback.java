/*
 * Wraps a request callback whose handling depends on kind. With 0, target is a GameController and
 * flag tells handleWordalyzerResponse whether to activate the wordalyzer. With any other value,
 * target is a FriendService and flag is the appear-offline setting to store.
 */
package nl.zalnovik.wordon.game;

import nl.zalnovik.wordon.AppStats;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;
import nl.zalnovik.wordon.social.FriendService;

/**
 * Callback that handles a server response for a game controller or for the friend service, depending on its kind.
 */
public final class ResponseCallback implements IRequestCallback
{
    public final IRequestCallback callback;
    public final Object target;
    public final boolean flag;
    /**
     * Selects the branch in onResponse. target must have the matching type, or the cast there
     * throws ClassCastException.
     */
    public final int kind;

    //----------------------------------------------------------------------------------------------

    public ResponseCallback(Object target, boolean flag, IRequestCallback callback, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.callback = callback;
    }

    //----------------------------------------------------------------------------------------------

    @Override
    public final void onResponse(Response response)
    {
        switch (kind)
        {
            case 0:
                GameController.handleWordalyzerResponse((GameController)target, flag, callback, response);
                break;

            default:
                // Store the "appear offline" setting once the server accepted it.
                FriendService service = (FriendService)target;
                // On success the event is logged and the flag stored. The wrapped callback is
                // called either way, so it must not be null in this branch.
                if (response.isSuccess())
                {
                    AppStats.getInstance().logFirebaseEvent("appear_offline", "value", flag);
                    service.theDisabledOnlineStatusFlag = flag;
                }
                callback.onResponse(response);
                break;
        }
    }

    //----------------------------------------------------------------------------------------------
}
