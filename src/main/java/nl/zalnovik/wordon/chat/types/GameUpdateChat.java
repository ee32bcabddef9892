/*
 * Parses a game-turn chat entry from a '|' separated raw string into a type code, a word, and
 * point and coin amounts. getListItemType picks the left or right bubble by sender, and serialize
 * writes the entry out as JSON. Only the raw string is written, so an entry rebuilt from that JSON
 * goes through the same parsing in the constructor.
 */
package nl.zalnovik.wordon.chat.types;

import air.com.flaregames.wordon.R;

import nl.zalnovik.wordon.chat.Chat;
import nl.zalnovik.wordon.game.GameData;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;
import nl.zalnovik.wordon.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Game update chat message. The raw data is a '|' separated list whose
 * first field is the update type.
 */
public final class GameUpdateChat extends BaseChat {
    //region Member attributes
    public  String                   theType;
    public  final String             theRawData;
    public  final String             word;
    public  final int                coins;
    public  final int                points;
    public  final int                bonusCoins;
    //endregion

    //region Constructor
    public GameUpdateChat(String aContainerId,
                          String aSenderId,
                          String aSenderDisplayName,
                          String aRawData,
                          long   aTimestamp) {
        // Game updates carry no text and no static id, so their message id is always derived from
        // sender and timestamp.
        super(Chat.ContentType.GameTurn, aContainerId, aSenderId, aSenderDisplayName, "", aTimestamp, null);
        theRawData  = aRawData;

        // String.split drops trailing empty fields, so a record that ends in '|' yields fewer
        // entries.
        String[] data = aRawData.split("\\|");
        theType = data[0];

        // Each case reads only the fields its type uses, and a record shorter than that raises
        // ArrayIndexOutOfBoundsException; Util.parseInt gets 0 as its fallback argument.
        switch (theType) {
            case "wotd":
                word = GameData.formattedStringToCleanString(data[1]);
                coins = points = bonusCoins = 0;
                break;
            case "p":
            case "d":
                word = "";
                points = Util.parseInt(data[1], 0);
                coins = bonusCoins = 0;
                break;
            // Example: "w|HELLO|12|3|1" gives the cleaned form of HELLO as the word, points 12,
            // coins 3 and bonusCoins 1.
            case "w":
                word = GameData.formattedStringToCleanString(data[1]);
                points = Util.parseInt(data[2], 0);
                coins = Util.parseInt(data[3], 0);
                bonusCoins = Util.parseInt(data[4], 0);
                break;
            case "t":
            case "r":
                word = "";
                coins = points = bonusCoins = 0;
                break;
            // An unknown type code still yields an entry, with theType reset to empty and every
            // amount zero, instead of failing.
            default:
                theType = "";
                word = "";
                coins = points = bonusCoins = 0;
                break;
        }
    }
    //endregion

    @Override
    public final int getListItemType() {
        // Right-hand bubble for messages sent by the current user and left-hand otherwise, using
        // the same id test as isSentByMe.
        return (theSenderId.equals(((UserInfo) User.getInstance().theUserInfo).theUserId))
                    ? R.layout.list_item_chat_bubble_right
                    : R.layout.list_item_chat_bubble_left;
    }

    @Override
    public final String serialize() {
        // Stays null, and null is returned, when JSONObject.put throws.
        String theJsonString = null;

        try {
            JSONObject theJson = new JSONObject();
            // Uses the short keys ct, cid, sid, sn, rd and t; the parsed word and amounts are left
            // out because the raw data rebuilds them.
            theJson.put("ct",  theContentType.theType);
            theJson.put("cid", theContainerId);
            theJson.put("sid", theSenderId);
            theJson.put("sn",  theSenderDisplayName);
            theJson.put("rd",  theRawData);
            theJson.put("t",   theTimestamp);
            theJsonString = theJson.toString();
        }
        catch (JSONException ie) {
            ie.printStackTrace();
        }

        return theJsonString;
    }
}
