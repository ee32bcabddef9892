package nl.zalnovik.wordon.game;

import nl.zalnovik.wordon.chat.ManagedChatContainer;

/**
 * Posted by a chat fetch that found more newer messages on the server: when run, the container asks
 * for the next batch. Kind 3 is the newer-messages refresh, the only kind its callers post.
 */
public final class ChatContainerRefreshRunnable implements Runnable {
    public final ManagedChatContainer owner;
    public final int kind;

    public ChatContainerRefreshRunnable(ManagedChatContainer owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        owner.loadNewerMessages();
    }
}
