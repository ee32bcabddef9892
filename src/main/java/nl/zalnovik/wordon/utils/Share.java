package nl.zalnovik.wordon.utils;

/**
 * The ways a game invite can be shared.
 */
public final class Share
{
    public enum Types
    {
        Email,
        SMS,
        Twitter,
        WhatsApp,
        More
    }
}
