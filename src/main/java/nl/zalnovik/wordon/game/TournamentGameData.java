/*
 * Holds one daily tournament game, adding a score id and a day index to the shared game data. It
 * builds a starting pile that any device derives the same way from the day, date and title hash.
 * The pile is sorted case-insensitively before a seeded shuffle, so the result depends only on
 * those inputs and the tile contents, not on the order the tiles arrived in. The JSON form adds
 * score id and day, and each processed packet broadcasts a tournament update carrying this game's
 * id.
 */
package nl.zalnovik.wordon.game;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;

import nl.zalnovik.wordon.broadcasters.LocalBroadcast;

import org.json.JSONException;
import org.json.JSONObject;

public final class TournamentGameData extends ExtendedGameData {
    public final String scoreId;
    public final int dayIndex;

    public long theRndZ;
    public long theRndW;

    public TournamentGameData(String theGameId, String theTournamentId,
                              String theScoreId, ArrayList thePile, int theHintsAllowed, long theDate,
                              int theDayIndex, int theTitleHash, WordList.DictionaryId theDictionaryId) {
        super(3, theGameId, theTournamentId, theDictionaryId);

        scoreId = theScoreId;
        dayIndex = theDayIndex;
        theHintsAllowedAmount = theHintsAllowed;

        // Start pile
        // -------------------
        // Initialize the seed
        long theTotalSeed = ((long) theDayIndex) * 100 + theDate + theTitleHash;
        this.thePile = thePile;
        theInitialPileSize = thePile.size();

        // Sort the initial pile
        Collections.sort(thePile, (aMutItemA, aMutItemB) -> {
            String a = (String) aMutItemA;
            String b = (String) aMutItemB;
            return a.compareToIgnoreCase(b);
        });

        // Seed random
        theRndZ = (123456789L - theTotalSeed) & 0xFFFFFFFFL;
        theRndW = (987654321L + theTotalSeed) & 0xFFFFFFFFL;

        // Shuffle using a Fisher-Yates shuffle
        for (int i = 0; i < thePile.size() - 1; i++) {
            // Each state advances by multiplying its low 16 bits by a fixed factor and adding its
            // high 16 bits, so the sequence repeats exactly for a given seed.
            theRndZ = 36969 * (theRndZ & 65535) + (theRndZ >> 16);
            theRndW = 18000 * (theRndW & 65535) + (theRndW >> 16);
            // The two states combine into one masked 32-bit value. That value plus one is scaled
            // by the constant and by the count of positions not yet shuffled, then floored and
            // offset by i to pick the swap index.
            int r = (int) (i + Math.floor(((((theRndZ << 16) + theRndW) & 0xFFFFFFFFL) + 1) * 2.328306435454494e-10 * (thePile.size() - i)));

            String tmp = (String) thePile.get(i);
            thePile.set(i, thePile.get(r));
            thePile.set(r, tmp);
        }
    }

    @Override
    public JSONObject getAsJson() {
        JSONObject thePacket = super.getAsJson();

        try {
            thePacket.put("scoreid", scoreId);
            thePacket.put("day", dayIndex);
        } catch (JSONException ignored) {
        }

        return thePacket;
    }

    public TournamentGameData(JSONObject theData) {
        super(theData);
        // Missing keys read as day 0 and an empty score id.
        dayIndex = theData.optInt("day");
        scoreId = theData.optString("scoreid");
    }

    @Override
    public void process(JSONObject thePacket) {
        super.process(thePacket);

        LocalBroadcast.sendBroadcast(
                new Intent("WordOnTournamentDidUpdate").putExtra("id", theGameId));
    }
}
