/*
 * Typed user chat message with a delivery status. serialize writes it to JSON, and the second
 * constructor rebuilds it from that JSON using the same short keys. On the way out the status is
 * converted through BundleArgumentChecker.getTheStatus. On the way in, the constructor searches
 * the candidate statuses for the one whose converted value matches.
 */
package nl.zalnovik.wordon.chat.types;

import air.com.flaregames.wordon.R;

import androidx.constraintlayout.core.SolverVariable$Type$EnumUnboxingSharedUtility;

import nl.zalnovik.wordon.chat.Chat;
import nl.zalnovik.wordon.game.BundleArgumentChecker;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserChat extends BaseChat {
    /**
     * Mutable, and returned by getStatus in place of the base default of 2.
     */
    public int  theStatus;

    public UserChat(String  aContainerId,
                    String  aSenderId,
                    String  aSenderDisplayName,
                    String  aText,
                    long    aTimestamp,
                    int     aStatus,
                    String  aStaticId) {
        super(Chat.ContentType.UserText, aContainerId, aSenderId, aSenderDisplayName, aText, aTimestamp, aStaticId);
        theStatus  = aStatus;
    }

    @Override
    public final int getStatus() {
        return theStatus;
    }

    @Override
    public final int getListItemType() {
        // Same sender test as in GameUpdateChat: the right bubble for the current user's messages,
        // the left one for everyone else.
        return (theSenderId.equals(((UserInfo) User.getInstance().theUserInfo).theUserId))
                ? R.layout.list_item_chat_bubble_right
                : R.layout.list_item_chat_bubble_left;
    }

    @Override
    public final String serialize() {
        // Null is returned when building the JSON throws JSONException.
        String theJsonString = null;

        try {
            JSONObject theJson = new JSONObject();
            theJson.put("ct",  theContentType.theType);
            theJson.put("cid", theContainerId);
            theJson.put("sid", theSenderId);
            theJson.put("sn",  theSenderDisplayName);
            theJson.put("c",   theText);
            theJson.put("t",   theTimestamp);
            theJson.put("s",   BundleArgumentChecker.getTheStatus(theStatus));
            // Writes the static id when one was given, otherwise the id derived from sender,
            // timestamp and text.
            theJson.put("ccid", getMessageId());
            theJsonString = theJson.toString();
        }
        catch (JSONException ie) {
            ie.printStackTrace();
        }

        return theJsonString;
    }

    //region Constructor
    public UserChat(final JSONObject aData) {
        super(
            Chat.ContentType.UserText,
            aData.optString("cid"),
            aData.optString("sid"),
            aData.optString("sn"),
            aData.optString("c"),
            aData.optLong("t"),
            aData.optString("ccid", null)
        );

        // optInt yields 0 when the key is missing or not numeric.
        int statusValue = aData.optInt("s");

        // Falls back to 0 when no known status matches the serialized value
        int status = 0;
        // Each candidate status is mapped through getTheStatus and compared with the stored
        // number, so this lookup inverts what serialize writes under "s".
        final int[] stati = SolverVariable$Type$EnumUnboxingSharedUtility.values(3);

        for (int i = 0; i < stati.length; ++i) {
            if (BundleArgumentChecker.getTheStatus(stati[i]) == statusValue) {
                status = stati[i];
                break;
            }
        }

        theStatus = status;
    }
    //endregion
}
