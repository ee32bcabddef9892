package nl.zalnovik.wordon.chat;

import org.json.JSONArray;
import org.json.JSONObject;

import nl.zalnovik.wordon.chat.types.BaseChat;
import nl.zalnovik.wordon.chat.types.GameUpdateChat;
import nl.zalnovik.wordon.chat.types.UserChat;

/**
 * Chat content types, and the factories that build chat entries from server messages and from the
 * stored form their serialize methods write.
 */
public final class Chat {
    /** Content types; theType is the "ct" value on the wire and in storage. */
    public enum ContentType {
        UserText(0),
        UserMedia(1),
        GameTurn(2),
        Alert(3);

        public final int theType;

        ContentType(int aType) {
            theType = aType;
        }

        public static ContentType fromType(int aType) {
            for (ContentType type : values()) {
                if (type.theType == aType) {
                    return type;
                }
            }
            return null;
        }
    }

    private Chat() {
    }

    /**
     * Builds an entry from a server message {ct, c, t, ccid?, uid | s, un?}. The sender's name is
     * taken from the message or else from the users list [{id, n}]. User text gets the given
     * status. Unknown content types give null.
     */
    public static BaseChat createFromServerJson(String aContainerId, JSONArray aUsers, JSONObject aData, int aStatus) {
        if (aData == null) {
            return null;
        }
        String senderId = aData.optString("uid", aData.optString("s"));
        String senderName = aData.optString("un");
        if (senderName.isEmpty() && aUsers != null) {
            for (int i = 0; i < aUsers.length(); i++) {
                JSONObject user = aUsers.optJSONObject(i);
                if (user != null && senderId.equals(user.optString("id"))) {
                    senderName = user.optString("n");
                    break;
                }
            }
        }
        String content = aData.optString("c");
        long timestamp = aData.optLong("t");
        ContentType type = ContentType.fromType(aData.optInt("ct", ContentType.UserText.theType));
        if (type == ContentType.UserText) {
            return new UserChat(aContainerId, senderId, senderName, content, timestamp, aStatus, aData.optString("ccid", null));
        }
        if (type == ContentType.GameTurn) {
            return new GameUpdateChat(aContainerId, senderId, senderName, content, timestamp);
        }
        return null;
    }

    /** Rebuilds an entry from what its serialize method wrote; other content types give null. */
    public static BaseChat createFromDBSerialization(JSONObject aData) {
        ContentType type = ContentType.fromType(aData.optInt("ct", -1));
        if (type == ContentType.UserText) {
            return new UserChat(aData);
        }
        if (type == ContentType.GameTurn) {
            return new GameUpdateChat(aData.optString("cid"), aData.optString("sid"), aData.optString("sn"), aData.optString("rd"), aData.optLong("t"));
        }
        return null;
    }
}
