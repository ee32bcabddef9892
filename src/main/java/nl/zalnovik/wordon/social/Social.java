/*
 * Keeps the user's social state in one lazily created instance: a Facebook network, a block list
 * and a friend service, the last two rebuilt from JSON saved in user storage. fetchSocialFriends
 * asks each network that holds an access token for its friends, guarded by a busy flag, and hands
 * every result to a SocialFriendsCallback that shares one response map. toggleBlock checks the
 * block list, the friend list and a size limit in turn, then unblocks, refuses with a code or
 * sends a block request, with outcomes reaching the caller as integers through
 * ToggleBlockCallback.
 */
package nl.zalnovik.wordon.social;


import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import nl.zalnovik.wordon.storage.DatabaseManager;

import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nl.zalnovik.wordon.AppParams;
import nl.zalnovik.wordon.net.commData.Request;
import nl.zalnovik.wordon.players.ManagedPlayerList;
import nl.zalnovik.wordon.players.PlayerList;
import nl.zalnovik.wordon.social.interfaces.ISocialCallback;
import nl.zalnovik.wordon.social.interfaces.ISocialNetwork;
import nl.zalnovik.wordon.ui.profile.ProfileFragment$$ExternalSyntheticLambda3;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.RemoteUserLambda0;
import nl.zalnovik.wordon.user.User;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * The social side of the user: Facebook, the block list and the friends service.
 */
public final class Social
{
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly built instance.
     */
    public static volatile Social theInstance;
    /**
     * Set when fetchSocialFriends starts requests; while it is true, any further fetch answers at
     * once with an empty map instead of querying again.
     */
    public boolean theBusyFlag;
    public final SNFacebook theFacebook;
    /**
     * Declared Serializable but holds an ArrayList of ISocialNetwork, and fetchSocialFriends casts
     * it back, so it must stay an ArrayList.
     */
    public Serializable theNetworkList;
    public ManagedPlayerList theBlockedUsers;
    public FriendService theFriends;

    /**
     * Creates the instance on first use under a class lock, checking twice so later calls skip
     * locking; a JSONException from the constructor is rethrown unchecked through sneakyThrow.
     */
    public static Social getInstance()
    {
        try
        {
            if (theInstance == null) {
                synchronized (Social.class)
                {
                    if (theInstance == null)
                        theInstance = new Social(0);
                }
            }

            return theInstance;
        }
        catch (Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The cast to T is erased at run time, so the original throwable propagates unchanged without
     * a checked declaration; the RuntimeException return type only lets callers write throw
     * sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    public Social(int pKind) throws JSONException
    {
        {
            theBusyFlag = false;

            SNFacebook facebook = new SNFacebook();
            theFacebook = facebook;

            ArrayList<ISocialNetwork> networkList = new ArrayList<>();
            theNetworkList = networkList;
            networkList.add(facebook);

            // A null value means nothing was saved yet; unreadable JSON is logged and replaced by
            // an empty list, so a bad save does not abort construction.
            String blocklist = DatabaseManager.getInstance().userGet("blockListData");
            ManagedPlayerList managedPlayerList;
            if (blocklist != null)
            {
                try
                {
                    managedPlayerList = new ManagedPlayerList(new JSONObject(blocklist));
                }
                catch (JSONException jsonException)
                {
                    jsonException.printStackTrace();
                    managedPlayerList = new ManagedPlayerList();
                }
            }
            else
                managedPlayerList = new ManagedPlayerList();

            theBlockedUsers = managedPlayerList;

            String friendlist = DatabaseManager.getInstance().userGet("friendListData");
            FriendService friendService;
            if (friendlist != null)
            {
                try
                {
                    friendService = new FriendService(new JSONObject(friendlist));
                }
                catch (JSONException jsonException)
                {
                    jsonException.printStackTrace();
                    friendService = new FriendService();
                }
            }
            else
                friendService = new FriendService();

            theFriends = friendService;

            // The block list's server actions are set after loading, so a restored list gets them
            // too; toggleBlock only sends a block request when theAddAction is set.
            managedPlayerList.theAddAction = "user/block";
            managedPlayerList.theRemoveAction = "user/unblock";
            managedPlayerList.theResponseKey = "blocks";
        }
    }

    // Typed views of the social parts, as the Kotlin callers read them.
    public final FriendService getFriends() { return (FriendService) theFriends; }
    public final ManagedPlayerList getBlockList() { return (ManagedPlayerList) theBlockedUsers; }
    public final SNFacebook getFacebook() { return (SNFacebook) theFacebook; }

    public final void fetchSocialFriends(ISocialCallback callback)
    {
        final HashMap<ISocialNetwork, SocialResponse> responses = new HashMap<>();
        if (!theBusyFlag)
        {
            ArrayList<ISocialNetwork> socialNetworks = new ArrayList<>();
            for (ISocialNetwork socialNetwork : (ArrayList<ISocialNetwork>) theNetworkList)
            {
                // Only networks with an access token are queried; the cast assumes every entry is
                // an SNFacebook, the only kind the constructor adds.
                if (((SNFacebook) socialNetwork).theAccessToken != null)
                    socialNetworks.add(socialNetwork);
            }

            // Every SocialFriendsCallback of one fetch receives this count and the same responses
            // map.
            final int count = socialNetworks.size();
            if (count > 0)
            {
                theBusyFlag = true;

                for (ISocialNetwork socialNetwork : socialNetworks)
                {
                    SocialFriendsCallback friendCallback = new SocialFriendsCallback(this, socialNetwork, responses, count, callback);
                    SNFacebook facebook = (SNFacebook) socialNetwork;
                    // friends already loaded
                    if (facebook.theFriends.size() > 0)
                    {
                        // Cached friends skip the Graph request; the callback gets a
                        // SocialResponse at once, as if the network had answered.
                        friendCallback.callback$1(new SocialResponse(":)", null, null));
                        continue;
                    }

                    Bundle parameters = new Bundle();
                    // Asks the Graph API's me/friends edge for up to 500 friends, each with id,
                    // name, first and last name.
                    parameters.putInt("limit", 500);
                    parameters.putString("fields", "id,name,first_name,last_name");
                    RemoteUserLambda0 resultCallback = new RemoteUserLambda0(3, facebook,
                            friendCallback);
                    new GraphRequest(facebook.theAccessToken, "me/friends", parameters, HttpMethod.GET,
                            new SNFacebook$$ExternalSyntheticLambda0("me/friends", resultCallback)).executeAsync();
                }
                // Returns so the immediate callback below is skipped; results arrive only through
                // the per-network callbacks started above.
                return;
            }

            // No network has a token, so the caller gets the empty map right away and theBusyFlag
            // stays false.
            callback.callback(responses);
        }
        else
            callback.callback(responses);
    }

    /**
     * Flips the block state of one user and reports an integer through ToggleBlockCallback: a
     * block or unblock request yields 1 or 0 from the server's Boolean, 2 means the user is a
     * friend and 3 means the list is full. The limit is read through AppParams.get with 1000 and
     * managed_player_list_limit; if it yields 1000 and 1000 users are blocked, 1000 >= 1000, so
     * blocking another reports 3.
     */
    public final void toggleBlock(String pUserId, ProfileFragment$$ExternalSyntheticLambda3 callback)
    {
        ManagedPlayerList blockedUsers = (ManagedPlayerList) theBlockedUsers;
        PlayerList friends = (FriendService) theFriends;
        ToggleBlockCallback internalCallback = new ToggleBlockCallback(this, pUserId, callback);
        // Already blocked is tested first, so unblocking works even when the user is also a friend
        // or the list is at its limit.
        if (blockedUsers.contains(pUserId))
            blockedUsers.remove(pUserId, new BooleanToIntCallback(internalCallback, 0));
        else if (friends.contains(pUserId))
            internalCallback.invoke(2);
        else if (((HashMap) blockedUsers.thePlayers).size()
                >= AppParams.getInstance().get(1000, "managed_player_list_limit"))
            internalCallback.invoke(3);
        else
        {
            BooleanToIntCallback addCallback = new BooleanToIntCallback(internalCallback, 1);
            // Without an add action no request is sent and the caller's callback is not invoked.
            if (blockedUsers.theAddAction != null)
            {
                HashMap data = new HashMap();
                // The request body is a single id entry sent to the add action; RemoteUserLambda0
                // receives the block list and addCallback for the reply.
                data.put("id", pUserId);
                ((RemoteUser) User.getInstance().theRemoteUser)
                        .sendRequest(new Request(data, blockedUsers.theAddAction),
                        new RemoteUserLambda0(1, blockedUsers, addCallback));
            }
        }
    }
}
