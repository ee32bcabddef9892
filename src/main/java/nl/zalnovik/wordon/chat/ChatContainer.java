package nl.zalnovik.wordon.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import nl.zalnovik.wordon.chat.interfaces.IChatContainerListener;
import nl.zalnovik.wordon.chat.types.BaseChat;
import nl.zalnovik.wordon.chat.types.UserChat;

import org.json.JSONObject;

/**
 * The chat of one game, tournament or battle, kept in time order, with at most one subscribed
 * view.
 */
public abstract class ChatContainer {
    public final String containerId;
    public ArrayList<BaseChat> theChat = new ArrayList<>();
    public IChatContainerListener theListener;
    /** Whether older messages than the ones held can be fetched. */
    public boolean theCanLoadOlderFlag;
    /** Time of the newest message known, -1 when none. */
    public long theCachedLastMessageTimestamp = -1L;
    /** Whether the chat holds users' messages besides game updates. */
    public boolean theIncludesUserChat = true;

    public ChatContainer(String aContainerId) {
        containerId = aContainerId;
    }

    public ChatContainer(String aContainerId, long aLastMessageTimestamp) {
        this(aContainerId);
        theCachedLastMessageTimestamp = aLastMessageTimestamp;
    }

    public void addChat(BaseChat aChat) {
        ArrayList<BaseChat> list = new ArrayList<>();
        list.add(aChat);
        addChat(list);
    }

    /** Adds the messages, keeps the list in time order and clips it. */
    public void addChat(ArrayList<BaseChat> aChatList) {
        theChat.addAll(aChatList);
        Collections.sort(theChat, Comparator.comparingLong(chat -> chat.theTimestamp));
        clipChat();
    }

    /** Drops messages the container does not keep; this one keeps all. */
    public void clipChat() {
    }

    public long getLastMessageTimestamp() {
        long last = theChat.isEmpty() ? -1L : theChat.get(theChat.size() - 1).theTimestamp;
        return Math.max(last, theCachedLastMessageTimestamp);
    }

    /** Adds the messages of a server payload; tells the listener when asked to. */
    public abstract ArrayList<BaseChat> process(JSONObject aData, boolean aNotifyListener);

    public abstract void sendToServer(UserChat aChat);

    public void setSubscriber(IChatContainerListener aListener) {
        theListener = aListener;
    }

    public IChatContainerListener getSubscriber() {
        return theListener;
    }
}
