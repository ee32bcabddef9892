/*
 * Represents a message sent by another user: a titled text message extended with the sender's id,
 * name and border id. Its content type is fixed at 1, both in the stored field and in the
 * getContentType override. serialize writes the base fields, the sender fields and the read flag
 * into one JSON object with short keys.
 */
package nl.zalnovik.wordon.user.messages;

import nl.zalnovik.wordon.game.BundleArgumentChecker;

import org.json.JSONException;
import org.json.JSONObject;

public class UserMessage extends Message
{
    public final String theSenderId;
    public final String theSenderName;
    public final int theSenderBorderId;

    public UserMessage(long aTimestamp, String aTitle, String aMessage, String aSenderId, String aSenderName, int aSenderBorder)
    {
        // Because 1 is not 0, the base constructor keeps it as given, so theContentType is 1 for
        // every instance.
        super(1, aTimestamp, aTitle, aMessage);
        theSenderId = aSenderId;
        theSenderName = aSenderName;
        theSenderBorderId = aSenderBorder;
    }

    @Override
    public final int getContentType()
    {
        // Declared final so subclasses cannot report another type; the value matches what was
        // passed to the base constructor.
        return 1;
    }

    @Override
    public String serialize()
    {
        // Null is returned if any put fails. The object is built from scratch rather than through
        // Message.serialize, so the base keys are written again here.
        String value = null;
        try
        {
            JSONObject theMessageObject = new JSONObject();
            theMessageObject.put("tp", BundleArgumentChecker.getTheValue(theContentType));
            theMessageObject.put("mid", theTimestamp);
            theMessageObject.put("t", theTitle);
            theMessageObject.put("msg", theMessage);
            theMessageObject.put("sid", theSenderId);
            theMessageObject.put("sn", theSenderName);
            theMessageObject.put("sb", theSenderBorderId);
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
