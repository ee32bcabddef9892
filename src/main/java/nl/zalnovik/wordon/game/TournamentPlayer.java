/*
 * Pairs a player with a tournament score. The JSON constructor reads the player from a nested JSON
 * string under "p" and the score under "s". It leaves thePlayer null if that string does not
 * parse, and the score 0 when it is absent.
 */
package nl.zalnovik.wordon.game;

import org.json.JSONException;
import org.json.JSONObject;

public final class TournamentPlayer {
    public final Player thePlayer;
    public final int theScore;

    public TournamentPlayer(Player thePlayer, int theScore) {
        this.thePlayer = thePlayer;
        this.theScore = theScore;
    }

    public TournamentPlayer(JSONObject jsonObject) {
        Player thePlayer1 = null;

        String theRawPlayer = jsonObject.optString("p");
        try {
            thePlayer1 = new Player(new JSONObject(theRawPlayer));
        } catch (JSONException ignored) {
        }

        thePlayer = thePlayer1;
        theScore = jsonObject.optInt("s");
    }
}
