package nl.zalnovik.wordon.chat;

import java.util.ArrayList;
import java.util.HashMap;

import nl.zalnovik.wordon.chat.types.BaseChat;
import nl.zalnovik.wordon.storage.DatabaseManager;

/**
 * Holds the chat containers by id: managed ones (games and tournaments, stored) and volatile ones
 * (battles, memory only).
 */
public final class ChatManager {
    private static ChatManager theInstance;
    private final HashMap<String, ChatContainer> theContainers = new HashMap<>();

    public static synchronized ChatManager getInstance() {
        if (theInstance == null) {
            theInstance = new ChatManager();
        }
        return theInstance;
    }

    /** The container with the id, created (managed or volatile) when there is none. */
    public ChatContainer getChatContainer(String aContainerId, boolean aManaged) {
        ChatContainer container = theContainers.get(aContainerId);
        if (container == null) {
            container = aManaged ? new ManagedChatContainer(aContainerId) : new VolatileChatContainer(aContainerId);
            theContainers.put(aContainerId, container);
        }
        return container;
    }

    /** Forgets the container and its stored chat. */
    public void removeChatContainer(String aContainerId) {
        if (aContainerId == null) {
            return;
        }
        if (theContainers.remove(aContainerId) instanceof ManagedChatContainer) {
            DatabaseManager.getInstance().delete("chat_container", "id = ?", new String[]{aContainerId});
        }
    }

    public void clear() {
        theContainers.clear();
    }

    /** Adds a local message to the volatile container of its id and tells its view when asked. */
    public void addMessageToVolatileContainer(BaseChat aChat, boolean aNotifyListener) {
        VolatileChatContainer container = (VolatileChatContainer) getChatContainer(aChat.theContainerId, false);
        container.addChat(aChat);
        if (aNotifyListener) {
            container.notify(aChat);
            if (container.theListener != null) {
                ArrayList<BaseChat> list = new ArrayList<>();
                list.add(aChat);
                container.theListener.chatContainerDidReceiveChat(list);
            }
        }
    }
}
