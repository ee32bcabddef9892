/*
 * Adds a start time and a score-submitted flag to LocalGameData, writes both to JSON under
 * starttime and didSubmitScore, and derives the elapsed play time from the start time.
 */
package nl.zalnovik.wordon.game;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ExtendedGameData extends LocalGameData {

public ExtendedGameData(int theType, String theObjectId, String theId, WordList.DictionaryId theDictionaryId)
{
    super(theType, theObjectId, theId, theDictionaryId);

    theStartTime = System.currentTimeMillis();
}

public ExtendedGameData(JSONObject theData)
{
    super(theData);

    // A saved game without starttime restarts its clock when it is loaded.
    theStartTime = theData.optLong("starttime", System.currentTimeMillis());
    theSubmitScoreFlag = theData.optBoolean("didSubmitScore", false);
}

@Override
public JSONObject getAsJson()
{
    JSONObject theJson = super.getAsJson();
    try
    {
        theJson.put("starttime", theStartTime);
        theJson.put("didSubmitScore", theSubmitScoreFlag);
    }
    catch(JSONException ignored) {}
    return theJson;
}

public final long theStartTime;

public boolean theSubmitScoreFlag;

/** Marks the score as sent to the server and saves the game with the flag. */
public void onSubmitScore()
{
    theSubmitScoreFlag = true;
    GameDataManager.getInstance().save();
}

public int getPlayTimeInSec()
{
    // Milliseconds are truncated to whole seconds, so 90,500 ms gives 90.
    return (int) ((System.currentTimeMillis() - theStartTime) / 1000);
}
}
