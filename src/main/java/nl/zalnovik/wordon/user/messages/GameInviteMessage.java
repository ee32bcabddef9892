/*
 * Represents an invitation to a game: the sender details and dictionary handled by the base class,
 * plus a tileset id and a direction flag. serialize writes all of these into a compact JSON object
 * with short keys. The static unserialize rebuilds an instance from such an object using the same
 * keys. The single direction flag drives both isIncoming and isOutgoing, so the two always return
 * opposite values.
 */
package nl.zalnovik.wordon.user.messages;

import nl.zalnovik.wordon.game.BundleArgumentChecker;
import nl.zalnovik.wordon.game.WordList.DictionaryId;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameInviteMessage extends BaseInviteMessage
{
    /**
     * Tileset chosen for the game, stored under "ts"; it becomes 0 when that key is missing on
     * unserialize.
     */
    public final int theTilesetId;
    public final boolean theIsOutgoingFlag;

    public GameInviteMessage(long aMessageTimestamp, String aSenderId, String aSenderName, int aSenderBorderId, DictionaryId aDictionaryId, int aTilesetId, boolean aIsOutgoing)
    {
        super(aMessageTimestamp, aSenderId, aSenderName, aSenderBorderId, aDictionaryId);

        theTilesetId = aTilesetId;
        theIsOutgoingFlag = aIsOutgoing;
    }

    @Override
    public final String serialize()
    {
        // Stays null if any put throws, so callers get null rather than an exception when
        // serialization fails.
        String value = null;
        try
        {
            JSONObject theMessageObject = new JSONObject();
            // unserialize never reads "tp", so the type of a rebuilt instance comes from its
            // constructors, not from this value.
            theMessageObject.put("tp", BundleArgumentChecker.getTheValue(theContentType));
            theMessageObject.put("mid", theTimestamp);
            theMessageObject.put("sid", theSenderId);
            theMessageObject.put("sn", theSenderName);
            theMessageObject.put("sb", theSenderBorderId);
            theMessageObject.put("d", theDictionaryId.theDictionaryId);
            theMessageObject.put("ts", theTilesetId);
            // Direction: 0 = outgoing, 1 = incoming
            theMessageObject.put("dir", theIsOutgoingFlag ? 0 : 1);
            value = theMessageObject.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return value;
    }

    public static GameInviteMessage unserialize(final JSONObject aMessageObject)
    {
        // Missing keys fall back to the org.json defaults: 0 for numbers and an empty string for
        // text. Because optInt("dir") also yields 0 when the key is absent, an object without
        // "dir" comes back as outgoing, while "dir":1 gives incoming.
        return new GameInviteMessage(
                aMessageObject.optLong("mid"),
                aMessageObject.optString("sid"),
                aMessageObject.optString("sn"),
                aMessageObject.optInt("sb"),
                DictionaryId.fromString(aMessageObject.optString("d")),
                aMessageObject.optInt("ts"),
                aMessageObject.optInt("dir") == 0);
    }

    @Override
    final public boolean isIncoming()
    {
        return !theIsOutgoingFlag;
    }

    @Override
    final public boolean isOutgoing()
    {
        return theIsOutgoingFlag;
    }
}
