package nl.zalnovik.wordon.game;

import nl.zalnovik.wordon.chat.ManagedChatContainer;

/**
 * A posted chat refresh. Kind 3: the container fetches the messages newer than its newest verified
 * one (posted again while the server reports more).
 */
public final class ChatContainerRefreshRunnable implements Runnable {
    public final ManagedChatContainer theContainer;
    public final int theKind;

    public ChatContainerRefreshRunnable(ManagedChatContainer container, int kind) {
        this.theContainer = container;
        this.theKind = kind;
    }

    @Override
    public void run() {
        theContainer.loadNewerMessages();
    }
}
