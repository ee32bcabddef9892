package nl.zalnovik.wordon.chat.types;

import air.com.flaregames.wordon.R;

import nl.zalnovik.wordon.chat.Chat;

/**
 * A notice shown in a chat (for example that chat is muted or the opponent left); it has no sender
 * and is not stored.
 */
public final class AlertChat extends BaseChat {
    public final int theAlertType;

    public AlertChat(long aTimestamp, String aContainerId, String aMessage, int aAlertType) {
        super(Chat.ContentType.Alert, aContainerId, "", "", aMessage, aTimestamp, null);
        theAlertType = aAlertType;
    }

    @Override
    public int getListItemType() {
        return R.layout.list_item_chat_alert;
    }

    @Override
    public String serialize() {
        return null;
    }
}
