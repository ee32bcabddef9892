/*
 * Holds the overview state of one versus game: scores, last word, turn, expiry and progress, read
 * from a server JSON object with short keys. The constructor passes the JSON to the base class and
 * then to update, which overwrites the game fields only when the JSON id matches theObjectId.
 * serialize writes the same keys back, so its output can be fed to the constructor again.
 */
package nl.zalnovik.wordon.overview;

import java.util.ArrayList;

import nl.zalnovik.wordon.game.BundleArgumentChecker;
import nl.zalnovik.wordon.game.GameData;
import nl.zalnovik.wordon.game.WordList.DictionaryId;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersusOverviewItemData extends OverviewItemData {
    public int theOpponentBorderId;
    public int theYourTotalScore;
    public int theOtherTotalScore;
    public long theExpireTimestamp;
    public int theLastScore;
    public DictionaryId theDictionaryId;
    public String theLastWordRawString;
    public ArrayList theLastWord;
    public float theGameProgress;
    public boolean theMyTurnFlag;
    public int theCycle;
    public String theOpponentUserId;

    public VersusOverviewItemData(JSONObject theJsonData) {
        super(theJsonData);
        update(theJsonData);
    }

    /**
     * Indicates if this object is considered finished.
     *
     * @return Boolean indicating if this object is considered finished for the user.
     */
    public final boolean isFinished() {
        // Bit 2 of the state marks the end, e.g. state 6 is finished and state 5 is not.
        return (theObjectState & 2) == 2;
    }

    /**
     * Returns the time left for this object in seconds.
     *
     * @param theCurrentTimestamp The current timestamp.
     * @return The time left in seconds.
     */
    public final long getTimeLeftInSeconds(long theCurrentTimestamp) {
        // Timestamps are in milliseconds and division truncates toward zero, e.g. expiry 10000 at
        // 7001 gives 2 seconds; any past expiry gives 0.
        return Math.max(0, (theExpireTimestamp - theCurrentTimestamp) / 1000);
    }

    /**
     * Returns a formatted string of the last word.
     *
     * @return Returns a formatted string of the last word (empty string if it has fewer than two symbols).
     */
    public final String getLastWordClean() {
        // A word with fewer than two symbols, including an empty word, gives an empty string.
        return theLastWord.size() >= 2 ? GameData.symbolsToCleanString(theLastWord) : "";
    }

    @Override
    public final String serialize() {
        final JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("id", theObjectId);
            jsonData.put("cid", theObjectChatId);
            jsonData.put("ty", BundleArgumentChecker.getType(theObjectType));
            jsonData.put("n", theObjectName);
            jsonData.put("s", theObjectState);
            jsonData.put("c", theUnseenChatAmount);
            jsonData.put("ts", theObjectTimestamp);
            jsonData.put("d", theDictionaryId.theDictionaryId);
            jsonData.put("et", theExpireTimestamp);
            jsonData.put("w", theLastWordRawString);
            jsonData.put("sc", theLastScore);
            jsonData.put("ys", theYourTotalScore);
            jsonData.put("os", theOtherTotalScore);
            jsonData.put("o", theOpponentUserId);
            jsonData.put("b", theOpponentBorderId);
            jsonData.put("p", theGameProgress);
            // Written as 1 or 0 because update reads "yt" as true only when it equals 1.
            jsonData.put("yt", theMyTurnFlag ? 1 : 0);
            jsonData.put("cy", theCycle);
            return jsonData.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void update(JSONObject theJsonData) {
        super.update(theJsonData);
        // Missing keys reset fields to the opt defaults (0 or an empty string) instead of keeping
        // their old values.
        if (theJsonData.optString("id").equals(theObjectId)) {
            theDictionaryId = DictionaryId.fromString(theJsonData.optString("d"));
            theExpireTimestamp = theJsonData.optLong("et");
            theLastWordRawString = theJsonData.optString("w");
            // Parsed after theDictionaryId is set above, because the symbols are decoded against
            // that dictionary.
            theLastWord = GameData.formattedStringToSymbols(theLastWordRawString, theDictionaryId);
            theLastScore = theJsonData.optInt("sc");
            theYourTotalScore = theJsonData.optInt("ys");
            theOtherTotalScore = theJsonData.optInt("os");
            theOpponentUserId = theJsonData.optString("o");
            theOpponentBorderId = theJsonData.optInt("b");
            // Defaults to 0 when "p" is absent and is narrowed from double to float.
            theGameProgress = (float) theJsonData.optDouble("p", 0);
            theMyTurnFlag = theJsonData.optInt("yt") == 1;
            theCycle = theJsonData.optInt("cy");
        }
    }
}
