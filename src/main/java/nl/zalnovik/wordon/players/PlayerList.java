package nl.zalnovik.wordon.players;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Collection;
import java.util.HashMap;

import nl.zalnovik.wordon.broadcasters.LocalBroadcast;

import nl.zalnovik.wordon.game.Opponent;
import nl.zalnovik.wordon.game.Player;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * thePlayers and theHash serve two roles. After initialize they hold an id-to-Player HashMap and
 * the hash string. With the delegate constructor they hold the delegate and the broadcast
 * receiver.
 */
public abstract class PlayerList {
    public Object thePlayers;
    public Object theHash;

    public PlayerList(JSONObject theJsonData) {
        initialize(theJsonData);
    }

    public PlayerList() {
        initialize(new JSONObject());
    }

    /**
     * Indicates whether the given player is in the list.
     *
     * @param thePlayerId The player id.
     * @return Indicates whether the given player is in the list.
     */
    public final boolean contains(String thePlayerId) {
        return ((HashMap) thePlayers).containsKey(thePlayerId);
    }

    /**
     * Gets the player with the given id (null if none found).
     *
     * @param theUserId The user id.
     * @return The player or null.
     */
    public final Player getPlayer(String theUserId) {
        // A null or empty id returns null without a lookup.
        return !(theUserId == null || theUserId.isEmpty()) ? (Player) ((HashMap) thePlayers).get(theUserId) : null;
    }

    /**
     * Returns the list as JSON data (empty if there is no hash).
     *
     * @return The hash and the serialized players.
     */
    public JSONObject getAsData() {
        final JSONObject theList = new JSONObject();
        // A null hash yields an empty object. Local adds and removes set the hash to null.
        if ((String) theHash != null) {
            final JSONArray theItems = new JSONArray();
            for (Player player : (Collection<Player>) ((HashMap) thePlayers).values()) {
                theItems.put(player.serialize());
            }
            try {
                theList.put("h", (String) theHash);
                theList.put("l", theItems);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return theList;
    }

    /**
     * Indicates which night mode should be set for the activity.
     *
     * @return Night mode.
     */
    public abstract int getApplyableNightMode();

    /**
     * Initializes the player list.
     *
     * @param theJson The JSON containing the list.
     */
    public void initialize(JSONObject theJson) {
        // optString yields "" when "h" is missing, so a fresh list still serializes with an empty
        // hash.
        theHash = theJson.optString("h");
        thePlayers = new HashMap<>();
        // Load players from JSON array.
        final JSONArray playerList = theJson.optJSONArray("l");
        if (playerList != null) {
            for (int i = 0; i < playerList.length(); ++i) {
                // Get player.
                Opponent player = null;
                // Entries that fail to parse are skipped. For a duplicate id the last entry wins.
                try {
                    player = new Player(new JSONObject(playerList.optString(i)));
                } catch (JSONException ignored) {
                }
                if (player != null) {
                    // Add player to list.
                    ((HashMap) thePlayers).put(player.id, player);
                }
            }
        }
    }

    /**
     * Extra receiver actions that should be handled are handled here.
     */
    public abstract void onChange();

    /**
     * Adds the player to the local list and sends out a broadcast.
     *
     * @param thePlayer The player that should be added
     */
    public final void addPlayerLocally(Player thePlayer, Intent theIntent) {
        ((HashMap) thePlayers).put(thePlayer.id, thePlayer);
        // The list no longer matches the server hash once changed locally.
        theHash = null;
        if (theIntent != null) {
            LocalBroadcast.sendBroadcast(theIntent);
        }
    }

    /**
     * Removes the player from the local list and sends out a broadcast.
     *
     * @param theUserId The id of the player that should be removed
     */
    public final void removePlayerLocally(String theUserId, Intent theIntent) {
        // An unknown id changes nothing and sends no broadcast.
        if (((HashMap) thePlayers).containsKey(theUserId)) {
            ((HashMap) thePlayers).remove(theUserId);
            theHash = null;
            if (theIntent != null) {
                LocalBroadcast.sendBroadcast(theIntent);
            }
        }
    }

    /**
     * Creates an intent filter for the default broadcast receiver.
     *
     * @return Created filter or null if not to be initialized.
     */
    public abstract IntentFilter createIntentFilterForBroadcastReceiver();
}
