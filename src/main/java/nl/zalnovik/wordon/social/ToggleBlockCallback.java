/*
 * Finishes toggleBlock: takes the integer outcome, drops any pending friend request for the user
 * if they are on the block list at that moment, then forwards the same integer to the profile
 * callback.
 */
package nl.zalnovik.wordon.social;

import nl.zalnovik.wordon.interfaces.ICallbackResult;
import nl.zalnovik.wordon.players.ManagedPlayerList;
import nl.zalnovik.wordon.players.PlayerList;
import nl.zalnovik.wordon.ui.profile.ProfileFragment$$ExternalSyntheticLambda3;

public final class ToggleBlockCallback implements ICallbackResult
{
    public final Social owner;
    public final String userId;
    public final ICallbackResult callback;

    public ToggleBlockCallback(Social pOwner, String pUserId, ProfileFragment$$ExternalSyntheticLambda3 pCallback)
    {
        owner = pOwner;
        userId = pUserId;
        callback = pCallback;
    }

    @Override
    public final void invoke(Object value)
    {
        Integer result = (Integer) value;
        Social internalOwner = owner;

        PlayerList blockedUsers = (ManagedPlayerList) internalOwner.theBlockedUsers;
        // The block list is read when the callback runs, so a user who ends up blocked, including
        // after a failed unblock, has their pending friend request removed locally.
        if (blockedUsers.contains(userId))
            ((FriendService) internalOwner.theFriends).removeFriendRequestLocally(userId);

        callback.invoke(result);
    }
}
