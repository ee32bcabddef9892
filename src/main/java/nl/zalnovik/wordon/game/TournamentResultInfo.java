/*
 * Keeps a tournament leaderboard along with the current user's score and rank, and converts it to
 * and from a JSON string. Built from a list, it sorts players by descending score, breaking ties
 * by player id, then finds the user's position. Built from JSON, it takes the stored "yr" and "ys"
 * values as they are and does not sort. serialize writes each entry as a nested JSON string, the
 * shape that the JSON constructor and TournamentPlayer read back.
 */
package nl.zalnovik.wordon.game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TournamentResultInfo {
    public final ArrayList<TournamentPlayer> thePlayerList;

    /**
     * The rank is a zero-based index. If the user is not in the list, rank and score stay 0, the
     * same values as first place with no points.
     */
    public int theYourRank = 0;
    public int theYourScore = 0;

    public TournamentResultInfo(ArrayList thePlayerList) {
        this.thePlayerList = thePlayerList;

        // Sort the stored leaderboard list:
        Collections.sort(this.thePlayerList, new Comparator() {
            @Override
            public int compare(Object mutA, Object mutB) {
                TournamentPlayer
                        a = (TournamentPlayer) mutA,
                        b = (TournamentPlayer) mutB;

                // Higher scores come first, and equal scores are ordered by player id. Scores 30
                // (id "c"), 50 (id "b") and 50 (id "a") become a, b, c.
                return (a.theScore > b.theScore)
                        ? -1
                        : (b.theScore > a.theScore)
                        ? 1
                        : a.thePlayer.id.compareTo(b.thePlayer.id);
            }
        });

        // Store the nifty stats
        for (int i = 0; i < this.thePlayerList.size(); i++) {
            TournamentPlayer tPlayer = (TournamentPlayer) this.thePlayerList.get(i);
            if (tPlayer.thePlayer.id.equals(
                    ((UserInfo) User.getInstance().theUserInfo).theUserId)) {
                theYourScore = tPlayer.theScore;
                // The first match stops the search; the top player gets rank 0.
                theYourRank = i;
                break;
            }
        }
    }

    public TournamentResultInfo(JSONObject jsonObject) {
        this.theYourRank = jsonObject.optInt("yr");
        this.theYourScore = jsonObject.optInt("ys");
        this.thePlayerList = new ArrayList();

        // Parse the list:
        JSONArray jsonArray = jsonObject.optJSONArray("l");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each array element is itself a JSON string. Elements that do not parse are
                // skipped, so the list can be shorter than the array.
                String theRawTournamentPlayer = jsonArray.optString(i);
                TournamentPlayer tPlayer = null;
                try {
                    tPlayer = new TournamentPlayer(
                            new JSONObject(theRawTournamentPlayer));
                } catch (JSONException ignored) {
                }

                if (tPlayer != null) {
                    this.thePlayerList.add(tPlayer);
                }
            }
        }
    }

    public static TournamentResultInfo unserialize(String theRawValue) {
        // Null, empty or unparsable text gives an empty leaderboard with rank and score 0 instead
        // of null.
        if (theRawValue != null && !theRawValue.isEmpty()) {
            try {
                return new TournamentResultInfo(new JSONObject(theRawValue));
            } catch (JSONException theException) {
                theException.printStackTrace();
            }
        }

        return new TournamentResultInfo(new ArrayList());
    }

    public String serialize() {
        try {
            JSONObject theJsonObject = new JSONObject();
            JSONArray theJsonArray = new JSONArray();
            for (Object theMut : thePlayerList) {
                TournamentPlayer tPlayer = (TournamentPlayer) theMut;
                JSONObject theLobby = null;

                JSONObject theJsonObject_1 = new JSONObject();
                try {
                    // The player is stored as a string, which TournamentPlayer parses back from
                    // "p".
                    theJsonObject_1.put("p", tPlayer.thePlayer.serialize());
                    theJsonObject_1.put("s", tPlayer.theScore);
                    theLobby = theJsonObject_1;
                } catch (JSONException ignored) {
                }

                // If either put fails, a null slot is written in that entry's place.
                theJsonArray.put(theLobby != null
                        ? theLobby.toString()
                        : null);
            }

            theJsonObject.put("yr", theYourRank);
            theJsonObject.put("ys", theYourScore);
            theJsonObject.put("l", theJsonArray);

            return theJsonObject.toString();
        } catch (JSONException theException) {
            theException.printStackTrace();
        }

        // Null comes back only if writing a top-level field fails.
        return null;
    }
}
