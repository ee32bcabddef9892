/*
 * Callbacks to the one view set by ChatContainer.setSubscriber. ChatManager delivers even a single
 * new message to chatContainerDidReceiveChat as a one-item list.
 */
package nl.zalnovik.wordon.chat.interfaces;

import java.util.ArrayList;

import nl.zalnovik.wordon.chat.types.BaseChat;
import nl.zalnovik.wordon.chat.types.UserChat;
import nl.zalnovik.wordon.net.commData.Response;

/**
 * A chat view subscribed to a chat container.
 */
public interface IChatContainerListener {
    void chatContainerDidReceiveChat(ArrayList<BaseChat> chats);

    void chatContainerDidFailToSendChat(UserChat chat, Response response);
}
