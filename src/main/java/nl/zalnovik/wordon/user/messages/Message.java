/*
 * Holds one inbox message: a content type, timestamp, optional title, body text and a read flag,
 * which is the only mutable state. The subclasses shown override serialize and write their own
 * short-key JSON in the same layout. markAsRead sets the flag once and announces the change with a
 * local broadcast.
 */
package nl.zalnovik.wordon.user.messages;

import air.com.flaregames.wordon.R;

import android.content.Context;

import nl.zalnovik.wordon.broadcasters.LocalBroadcast;

import nl.zalnovik.wordon.game.BundleArgumentChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message base class.
 * Can serialize itself
 */

public class Message
{
    public final int    theContentType;
    public final long   theTimestamp;
    public final String theTitle;
    public final String   theMessage;
    /**
     * Public and mutable; markAsRead is the method that sets it, and no method shown clears it.
     */
    public boolean theIsReadFlag;

    public Message(int aContentType, long aTimestamp, String aTitle, String aMessage)
    {
        // An unset content type (0) falls back to type 2
        theContentType = aContentType == 0 ? 2 : aContentType;
        theTimestamp = aTimestamp;
        theTitle = aTitle;
        theMessage = aMessage;
        theIsReadFlag = false;
    }

    public int getContentType()
    {
        return theContentType;
    }

    /**
     * Falls back to the localized default admin title when the stored title is null or empty, so a
     * message without a title still has one to show.
     */
    public final String getTitle(final Context aContext)
    {
        String title = theTitle;
        if ((title == null) || title.isEmpty())
        {
            title = aContext.getString(R.string.messages_admin_default_title);
        }
        return title;
    }

    public boolean isRead()
    {
        return theIsReadFlag;
    }

    public void markAsRead()
    {
        // Checking the current flag first means the broadcast is sent only on the first
        // false-to-true change, and repeated calls do nothing.
        if (!theIsReadFlag)
        {
            theIsReadFlag = true;

            LocalBroadcast.sendBroadcast("WordOnInboxMessageReadNotification");
        }
    }

    /**
     * Returns null if building the JSON throws. The subclasses shown replace this output rather
     * than extending it, so they repeat any base keys they need.
     */
    public String serialize()
    {
        String value = null;
        try
        {
            JSONObject theMessageObject = new JSONObject();
            theMessageObject.put("tp", BundleArgumentChecker.getTheValue(theContentType));
            theMessageObject.put("mid", theTimestamp);
            theMessageObject.put("t", theTitle);
            theMessageObject.put("msg", theMessage);
            // The read state is persisted here and in UserMessage, but the invite subclasses omit
            // "read".
            theMessageObject.put("read", theIsReadFlag);
            value = theMessageObject.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return value;
    }

}
