package nl.zalnovik.wordon.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import nl.zalnovik.wordon.game.board.YourPlayerBoardView;
import nl.zalnovik.wordon.overview.OverviewDataManager;
import nl.zalnovik.wordon.social.FriendService;

import unnamed.RequestsFragment;

/**
 * The receivers of the app's own broadcasts for objects that are not receivers themselves; kind picks
 * what the owner does: 2 the friend requests list is built again, 8 a YourPlayerBoardView shows the
 * changed profile, 11 the OverviewDataManager is saved when the app goes to the background, 12 the
 * FriendService connects again when the app comes back while the user is signed in.
 */
public final class RemoteUser$1 extends BroadcastReceiver
{
    private final Object theOwner;
    private final int theKind;

    public RemoteUser$1(Object owner, int kind)
    {
        theOwner = owner;
        theKind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        switch (theKind)
        {
            case 2:
                ((RequestsFragment) theOwner).buildTable();
                break;
            case 8:
                ((YourPlayerBoardView) theOwner).setupYourAvatar();
                break;
            case 11:
                ((OverviewDataManager) theOwner).save();
                break;
            case 12:
                FriendService friends = (FriendService) theOwner;
                if (!friends.theIsConnectedFlag && friends.theProtocol != null
                        && ((RemoteUser) User.getInstance().theRemoteUser).theIsAuthenticated)
                {
                    friends.theProtocol.setDelegate(friends);
                }
                break;
        }
    }
}
