package unnamed;

import java.util.ArrayList;

import nl.zalnovik.wordon.chat.ChatContainer;
import nl.zalnovik.wordon.chat.ManagedChatContainer;
import nl.zalnovik.wordon.chat.ManagedChatContainerCallback;
import nl.zalnovik.wordon.chat.types.BaseChat;
import nl.zalnovik.wordon.chat.types.UserChat;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;

import org.json.JSONObject;

/**
 * The answers to the chat requests. Kind 17: a ManagedChatContainer's history fetch ("game/getChat";
 * payload its ManagedChatContainerCallback); the container may sync again, the messages are added and
 * widen its verified range, and its listener gets them. Kind 18: a message sent by a
 * ManagedChatContainer ("game/chat"); chat in the answer is processed, and the server's copy (same
 * ccid) confirms the message. Kind 19: a message sent by a VolatileChatContainer. For 18 and 19 a
 * failure goes to the container's listener.
 */
public final class ChatRequestCallback implements IRequestCallback
{
    private final int theKind;
    private final ChatContainer theContainer;
    private final Object thePayload;

    public ChatRequestCallback(int kind, ChatContainer container, Object payload)
    {
        theKind = kind;
        theContainer = container;
        thePayload = payload;
    }

    @Override
    public void onResponse(Response response)
    {
        if (theKind == 17)
        {
            ManagedChatContainer container = (ManagedChatContainer) theContainer;
            container.theIsSyncingFlag = false;
            if (response.isSuccess())
            {
                ArrayList<BaseChat> added = container.process(response.theData.optJSONObject("chat"), false);
                if (container.theListener != null)
                {
                    container.theListener.chatContainerDidReceiveChat(added);
                }
                ((ManagedChatContainerCallback) thePayload).invoke(response.theData);
            }
        }
        else if (!response.isSuccess())
        {
            if (theContainer.theListener != null)
            {
                theContainer.theListener.chatContainerDidFailToSendChat((UserChat) thePayload, response);
            }
        }
        else if (theKind == 18)
        {
            JSONObject chat = response.theData.optJSONObject("chat");
            if (chat != null)
            {
                theContainer.process(chat, true);
            }
        }
    }
}
