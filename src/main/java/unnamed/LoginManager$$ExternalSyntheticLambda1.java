package unnamed;

import nl.zalnovik.wordon.net.interfaces.IRequestCallback;
import nl.zalnovik.wordon.ui.fragments.ScreenFragment;
import nl.zalnovik.wordon.user.invite.GameInviteCallback;
import nl.zalnovik.wordon.user.messages.GameInviteMessage;
import nl.zalnovik.wordon.user.invite.InviteHandler;

/**
 * The answer to a received game invite's popup that the code names LoginManager$$ExternalSyntheticLambda1
 * (the optimised build parked it in the Facebook SDK): accept (0) with the chosen tileset and chat
 * setting, or decline (1), through InviteHandler.answerGameInvite with the dictionary check on. A
 * popup closed without an answer (2) keeps the invite.
 */
public final class LoginManager$$ExternalSyntheticLambda1 implements GameInviteCallback
{
    private final InviteHandler theHandler;
    private final ScreenFragment theFragment;
    private final GameInviteMessage theInvite;
    private final IRequestCallback theCallback;

    public LoginManager$$ExternalSyntheticLambda1(InviteHandler handler, ScreenFragment fragment, GameInviteMessage invite, IRequestCallback callback)
    {
        theHandler = handler;
        theFragment = fragment;
        theInvite = invite;
        theCallback = callback;
    }

    @Override
    public void callback(int action, int tilesetId, int chatSetting)
    {
        if (action == 0 || action == 1)
        {
            theHandler.answerGameInvite(theFragment, theInvite, action == 0, tilesetId, chatSetting, true, theCallback);
        }
    }
}
