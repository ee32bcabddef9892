package nl.zalnovik.wordon.net;

import androidx.fragment.app.Fragment;

import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.controllers.AppCommController;
import nl.zalnovik.wordon.user.messages.GameInviteMessage;

/**
 * The answer to an accepted or declined game invite (invite, accept, chat setting, fragment,
 * callback). A success drops the invite, takes in the invite changes and, for an accept, counts the
 * game as with or without chat; a failure drops the invite too, except for the limits (8, 9) and the
 * try-again codes (10, 250, 999), which keep it for another answer. The callback hears only while
 * the fragment is shown.
 */
public final class RequestWrapper$$ExternalSyntheticLambda6 implements IRequestCallback
{
    private final GameInviteMessage theInvite;
    private final boolean theAccept;
    private final int theChatSetting;
    private final Fragment theFragment;
    private final IRequestCallback theCallback;

    public RequestWrapper$$ExternalSyntheticLambda6(GameInviteMessage invite, boolean accept, int chatSetting, Fragment fragment, IRequestCallback callback)
    {
        theInvite = invite;
        theAccept = accept;
        theChatSetting = chatSetting;
        theFragment = fragment;
        theCallback = callback;
    }

    @Override
    public void onResponse(Response response)
    {
        User user = User.getInstance();
        int code = response.theErrorCode;
        if (response.isSuccess())
        {
            user.theInvites.removeInvite(theInvite);
            AppCommController.inviteAction(response.theData);
            if (theAccept)
            {
                if (theChatSetting == 0)
                {
                    user.theUserStats.consecutiveGamesWithoutChat = 0;
                }
                else
                {
                    user.theUserStats.gameStartedWithoutChat();
                }
            }
        }
        else if (code != 8 && code != 9 && code != 10 && code != 250 && code != 999)
        {
            user.theInvites.removeInvite(theInvite);
        }
        if (theFragment != null && theFragment.isResumed())
        {
            theCallback.onResponse(response);
        }
    }
}
