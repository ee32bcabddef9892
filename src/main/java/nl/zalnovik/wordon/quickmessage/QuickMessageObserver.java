package nl.zalnovik.wordon.quickmessage;

/**
 * A view registered with QuickMessage to show the quick messages.
 */
public interface QuickMessageObserver {
}
