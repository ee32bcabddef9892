/*
 * Holds a challenge game's state on top of ExtendedGameData: the cycle at which the game ends and
 * the opponent index, both written to and read from JSON, plus a percentage of progress. Each
 * processed update is announced with a local WordOnChallengeDidUpdate broadcast that carries the
 * game id.
 */
package nl.zalnovik.wordon.game;

import android.content.Intent;

import java.util.ArrayList;

import nl.zalnovik.wordon.broadcasters.LocalBroadcast;

import nl.zalnovik.wordon.overview.ChallengeOverviewItemData;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChallengeGameData extends ExtendedGameData {

public ChallengeGameData(final ChallengeOverviewItemData iniData, final ArrayList thePile, final int theHintsAllowedAmount)
{
    // Type 4 and the fixed id local-game are used for every challenge started from an overview
    // item.
    super(4, iniData.theObjectId, "local-game", iniData.theDictionaryId);

    theFinishCycle = iniData.theGameFinishCycle;
    theOpponentIndex = iniData.theProgressIndex;
    this.theHintsAllowedAmount = theHintsAllowedAmount;
    this.thePile = thePile;
    theInitialPileSize = thePile.size();
}

public ChallengeGameData(final JSONObject theData)
{
    super(theData);

    // Saved data without these keys finishes at cycle 10 against opponent 0.
    theFinishCycle = theData.optInt("finishCycle", 10);
    theOpponentIndex = theData.optInt("opponentIndex", 0);
}

@Override
public void process(final JSONObject theData)
{
    super.process(theData);

    // Sent only after super.process, so receivers see the updated state.
    LocalBroadcast.sendBroadcast(new Intent("WordOnChallengeDidUpdate").putExtra("id", theGameId));
}

@Override
public JSONObject getAsJson()
{
    JSONObject theJson = super.getAsJson();
    try
    {
        theJson.put("finishCycle", theFinishCycle);
        theJson.put("opponentIndex", theOpponentIndex);
    }
    catch(JSONException ignored) {}
    return theJson;
}

public final int theFinishCycle;

public final int theOpponentIndex;

/** The share of the game's turns played, 0 to 100: the game ends at theFinishCycle. */
public int getProgress()
{
    // Uses integer maths: cycle 3 of 10 gives 30, and cycle 12 gives 120, which is capped to 100.
    // theFinishCycle must not be 0.
    return Math.min(100, theCycle * 100 / theFinishCycle);
}

public int getOpponentIndex()
{
    return theOpponentIndex;
}
}
