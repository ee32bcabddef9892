package nl.zalnovik.wordon.social.interfaces;

import nl.zalnovik.wordon.social.SocialResponse;

/**
 * Receives the response of one social network call. Networks report through callback$1, which
 * goes to callbackWithResult and, unless that is overridden, to callback.
 */
public interface ISocialResponseCallback {
    void callback(SocialResponse response);

    default void callbackWithResult(SocialResponse response) {
        callback(response);
    }

    default void callback$1(SocialResponse response) {
        callbackWithResult(response);
    }
}
