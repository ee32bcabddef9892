package nl.zalnovik.wordon.social;

import java.util.HashMap;

import nl.zalnovik.wordon.social.interfaces.ISocialCallback;
import nl.zalnovik.wordon.social.interfaces.ISocialNetwork;
import nl.zalnovik.wordon.social.interfaces.ISocialResponseCallback;

/**
 * One network's part of Social.fetchSocialFriends: its response joins the shared map, and when every
 * asked network has answered, Social is no longer busy and the caller gets all responses.
 */
public final class SocialFriendsCallback implements ISocialResponseCallback {
    private final Social theSocial;
    private final ISocialNetwork theNetwork;
    private final HashMap<ISocialNetwork, SocialResponse> theResponses;
    private final int theCount;
    private final ISocialCallback theCallback;

    public SocialFriendsCallback(Social social, ISocialNetwork network, HashMap<ISocialNetwork, SocialResponse> responses, int count, ISocialCallback callback) {
        theSocial = social;
        theNetwork = network;
        theResponses = responses;
        theCount = count;
        theCallback = callback;
    }

    @Override
    public void callback(SocialResponse response) {
        theResponses.put(theNetwork, response);
        if (theResponses.size() >= theCount) {
            theSocial.theBusyFlag = false;
            theCallback.callback(theResponses);
        }
    }
}
