/*
 * Represents an invitation to a tournament: a tournament id and an optional display name, on top
 * of the sender and dictionary details from the base class. serialize writes these into a
 * short-key JSON object, and unserialize reads them back by the same keys. The name is the only
 * optional field. It is left out of the JSON when null and restored as null when absent, which
 * keeps null distinct from an empty name.
 */
package nl.zalnovik.wordon.user.messages;

import nl.zalnovik.wordon.game.BundleArgumentChecker;
import nl.zalnovik.wordon.game.WordList.DictionaryId;

import org.json.JSONException;
import org.json.JSONObject;

public final class TournamentInviteMessage extends BaseInviteMessage
{
    public final String theTournamentId;
    /**
     * May be null, so callers of getTournamentName must handle a missing name.
     */
    public final String theTournamentName;

    public TournamentInviteMessage(long aMessageTimestamp, String aTournamentId, String aTournamentName, String aSenderId, String aSenderName, int aSenderBorderId, DictionaryId aDictionaryId)
    {
        super(aMessageTimestamp, aSenderId, aSenderName, aSenderBorderId, aDictionaryId);

        theTournamentId = aTournamentId;
        theTournamentName = aTournamentName;
    }

    public final String getTournamentId()
    {
        return theTournamentId;
    }

    public final String getTournamentName()
    {
        return theTournamentName;
    }

    @Override
    public final String serialize()
    {
        String value = null;
        try
        {
            JSONObject theMessageObject = new JSONObject();
            theMessageObject.put("tid", theTournamentId);
            // Skipping the key instead of writing null leaves "tn" absent, and unserialize maps
            // that back to null through its explicit default.
            if (theTournamentName != null)
            {
                theMessageObject.put("tn", theTournamentName);
            }

            // Unlike GameInviteMessage, no direction flag is written, and no read flag either, so
            // neither survives a round trip through these methods.
            theMessageObject.put("tp", BundleArgumentChecker.getTheValue(theContentType));
            theMessageObject.put("mid", theTimestamp);
            theMessageObject.put("sid", theSenderId);
            theMessageObject.put("sn", theSenderName);
            theMessageObject.put("sb", theSenderBorderId);
            theMessageObject.put("d", theDictionaryId.theDictionaryId);
            value = theMessageObject.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return value;
    }



    /**
     * Numbers default to 0, and "tid", "sid", "sn" and "d" default to an empty string when
     * missing. Only "tn" uses a null default, matching how serialize omits a null name. For
     * example, {"tid":"42","mid":5} yields id "42", a null name and timestamp 5.
     */
    public static TournamentInviteMessage unserialize(final JSONObject aMessageObject)
    {
        return new TournamentInviteMessage(
                aMessageObject.optLong("mid"),
                aMessageObject.optString("tid"),
                aMessageObject.optString("tn", null),
                aMessageObject.optString("sid"),
                aMessageObject.optString("sn"),
                aMessageObject.optInt("sb"),
                DictionaryId.fromString(aMessageObject.optString("d")));
    }

}
