package nl.zalnovik.wordon.social.interfaces;

import java.util.HashMap;

import nl.zalnovik.wordon.social.SocialResponse;

/**
 * Receives the responses of all social networks asked at once.
 */
public interface ISocialCallback {
    void callback(HashMap<ISocialNetwork, SocialResponse> responses);
}
