/*
 * Common base for chat entries: it holds one message's sender, container, text and timestamp, and
 * gives each instance a creation number. It derives a Date, a message id and a sent-by-me flag
 * from those fields. Subclasses fix the content type, choose the list layout through
 * getListItemType and write their own JSON in serialize; UserChat also overrides getStatus.
 */
package nl.zalnovik.wordon.chat.types;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import nl.zalnovik.wordon.chat.Chat;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;

public abstract class BaseChat {
    public final Chat.ContentType    theContentType;
    public final String              theContainerId;
    public final String              theSenderId;
    public final String              theSenderDisplayName;
    /**
     * Not final like the other message fields; getDate and getMessageId read whatever value it
     * holds when they are called.
     */
    public long                      theTimestamp;
    public String                    theStaticId;
    public final String              theText;
    /** Creation order: each entry made takes the next number, so sorting on it keeps the order read. */
    public final int                 theIdentifier = theNextIdentifier.getAndIncrement();
    /**
     * Static, so one counter is shared by every subclass and starts at 0; getAndIncrement hands
     * out distinct numbers even when entries are built on several threads.
     */
    private static final AtomicInteger theNextIdentifier = new AtomicInteger();

    public BaseChat(Chat.ContentType   aContentType,
                    String             aContainerId,
                    String             aSenderId,
                    String             aSenderDisplayName,
                    String             aText,
                    long               aTimestamp,
                    String             aStaticId) {
        theContentType       = aContentType;
        theContainerId       = aContainerId;

        // A null or empty static id leaves theStaticId null, and getMessageId then derives an id
        // instead.
        if (null != aStaticId && !aStaticId.isEmpty()) {
            theStaticId      = aStaticId;
        }

        theSenderId          = aSenderId;
        theSenderDisplayName = aSenderDisplayName;
        theTimestamp         = aTimestamp;
        theText              = aText;
    }

    //region Properties
    public final Date getDate() {
        return new Date(theTimestamp);
    }

    public final String getMessageId() {
        // The derived id XORs the hash codes of the sender id, the Date and the text and prints
        // the int in decimal, so equal sender, time and text give equal ids. GameUpdateChat passes
        // an empty text, whose hash is 0, so its id depends only on sender and timestamp.
        return (null == theStaticId)
                ? "" + (theSenderId.hashCode() ^ getDate().hashCode() ^ theText.hashCode())
                : theStaticId;
    }

    public int getStatus() {
        // Default status for entries that keep none of their own; UserChat returns its stored
        // status instead.
        return 2;
    }

    public final boolean isSentByMe() {
        // Casts the singleton's user info to UserInfo and compares its user id with the sender id.
        return ((UserInfo) User.getInstance().theUserInfo).theUserId.equals(theSenderId);
    }

    public abstract int getListItemType();
    //endregion

    //region External interface
    public abstract String serialize();
    //endregion
}
