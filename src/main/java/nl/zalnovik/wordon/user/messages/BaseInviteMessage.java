package nl.zalnovik.wordon.user.messages;

import nl.zalnovik.wordon.game.WordList.DictionaryId;

/**
 * An invite to a game or tournament from or to another player, with the sender and the dictionary
 * to play in. Invites are content type 4, apart from the inbox's user (1), admin (2) and other (3)
 * messages.
 */
public abstract class BaseInviteMessage extends Message
{
    public final String theSenderId;
    public final String theSenderName;
    public final int theSenderBorderId;
    public final DictionaryId theDictionaryId;

    public BaseInviteMessage(long aMessageTimestamp, String aSenderId, String aSenderName, int aSenderBorderId, DictionaryId aDictionaryId)
    {
        super(4, aMessageTimestamp, aSenderName, null);
        theSenderId = aSenderId;
        theSenderName = aSenderName;
        theSenderBorderId = aSenderBorderId;
        theDictionaryId = aDictionaryId;
    }

    public final String getSenderId()
    {
        return theSenderId;
    }

    public final String getSenderName()
    {
        return theSenderName;
    }

    public final DictionaryId getDictionaryId()
    {
        return theDictionaryId;
    }

    public final int getSenderBorderId()
    {
        return theSenderBorderId;
    }

    /** Invites received from another player; tournament invites are always received. */
    public boolean isIncoming()
    {
        return true;
    }

    public boolean isOutgoing()
    {
        return false;
    }

    @Override
    public abstract String serialize();
}
