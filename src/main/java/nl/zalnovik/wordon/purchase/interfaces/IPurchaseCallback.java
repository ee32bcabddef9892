package nl.zalnovik.wordon.purchase.interfaces;

import nl.zalnovik.wordon.social.SocialResponse;

/**
 * Receives the outcome of a purchase.
 */
public interface IPurchaseCallback {
    void callback(SocialResponse response);
}
