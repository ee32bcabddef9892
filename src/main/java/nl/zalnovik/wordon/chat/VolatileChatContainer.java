/*
 * Holds a chat conversation only in memory, with no database row and no paging: messages arrive
 * one at a time through process and are sent as a "chat" event to a server path that must be set
 * from outside.
 */
package nl.zalnovik.wordon.chat;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;

import nl.zalnovik.wordon.broadcasters.LocalBroadcast;

import nl.zalnovik.wordon.chat.interfaces.IChatContainerListener;
import nl.zalnovik.wordon.chat.types.BaseChat;
import nl.zalnovik.wordon.chat.types.UserChat;
import nl.zalnovik.wordon.net.commData.Request;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.User;

import org.json.JSONObject;

import unnamed.ChatRequestCallback;

public final class VolatileChatContainer extends ChatContainer {
    public String theClusterId;
    public String theServerPath;

    public VolatileChatContainer(String aContainerId) {
        super(aContainerId);
        this.theServerPath = "";
        this.theClusterId = "";
    }

    /**
     * Broadcasts WordOnChatUnseenUpdate, with an extra named by the container id set to 1, only
     * when no listener is attached and the message came from someone else.
     */
    public final void notify(BaseChat aChat) {
        if ((this.theListener != null ? 1 : 0) == 0 && !aChat.isSentByMe()) {
            Intent intent = new Intent("WordOnChatUnseenUpdate");
            LocalBroadcast.sendBroadcast(intent.putExtra(this.containerId, 1));
        }
    }

    @Override // nl.zalnovik.wordon.chat.ChatContainer
    public ArrayList<BaseChat> process(JSONObject jSONObject, boolean aNotifyListener) {
        ArrayList<BaseChat> arrayList = new ArrayList<>();
        // Each call turns the whole object into at most one message, with status 0 and no second
        // array; the listener is called even when nothing was built.
        BaseChat createFromServerJson = Chat.createFromServerJson(this.containerId, null, jSONObject, 0);
        if (createFromServerJson != null) {
            arrayList.add(createFromServerJson);
            addChat(arrayList);
            notify(createFromServerJson);
        }
        IChatContainerListener iChatContainerListener = this.theListener;
        if (iChatContainerListener != null) {
            iChatContainerListener.chatContainerDidReceiveChat(arrayList);
        }
        return arrayList;
    }

    @Override // nl.zalnovik.wordon.chat.ChatContainer
    public void sendToServer(final UserChat aChat) {
        // theServerPath and theClusterId both start empty, so nothing is sent, and no failure is
        // reported, until both are set.
        if ((this.theServerPath.length() != 0) && (this.theClusterId.length() != 0)) {
            HashMap hashMap = new HashMap();
            hashMap.put("o", aChat.theContainerId);
            hashMap.put("ccid", aChat.getMessageId());
            hashMap.put("ct", aChat.theContentType.theType);
            hashMap.put("c", aChat.theText);
            // The message time comes from the device clock at send time, not from the UserChat.
            hashMap.put("t", Long.valueOf(System.currentTimeMillis()));
            hashMap.put("uid", aChat.theSenderId);
            hashMap.put("un", aChat.theSenderDisplayName);
            HashMap hashMap2 = new HashMap();
            hashMap2.put("t", "chat");
            hashMap2.put("d", hashMap);
            HashMap hashMap3 = new HashMap();
            hashMap3.put("cid", this.theClusterId);
            hashMap3.put("id", this.containerId);
            hashMap3.put("e", hashMap2);
            // theServerPath serves as the request's endpoint, and the payload wraps the message as
            // {cid, id, e: {t: "chat", d: message}}.
            Request request = new Request(hashMap3, this.theServerPath);
            ((RemoteUser) User.getInstance().theRemoteUser).sendRequest(request, new ChatRequestCallback(19, this, aChat));
        }
    }
}
