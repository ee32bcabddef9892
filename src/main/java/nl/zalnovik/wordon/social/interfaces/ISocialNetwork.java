package nl.zalnovik.wordon.social.interfaces;

/**
 * A social network the user can be connected to.
 */
public interface ISocialNetwork {
}
