/*
 * Keeps a player list whose changes come from server responses. remove sends a request named by
 * theRemoveAction and hands the id and callback to the response lambda. process reads the block
 * under theResponseKey and either merges one player or replaces the whole map. Both keys are set
 * from outside, and each method does nothing while its key is null. Changes are announced with a
 * WordOnManagedPlayerListUpdate broadcast that carries the affected ids.
 */
package nl.zalnovik.wordon.players;

import android.content.Intent;
import android.content.IntentFilter;

import unnamed.a$$ExternalSyntheticLambda6;

import java.util.HashMap;

import nl.zalnovik.wordon.broadcasters.LocalBroadcast;

import nl.zalnovik.wordon.game.Player;
import nl.zalnovik.wordon.interfaces.ICallbackResult;
import nl.zalnovik.wordon.net.commData.Request;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.User;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.FriendsFragmentOutline;

public final class ManagedPlayerList extends PlayerList {
    public String theResponseKey;
    public String theRemoveAction;
    public String theAddAction;

    public ManagedPlayerList() {
        super();
    }

    /** A list stored by getAsData. */
    public ManagedPlayerList(JSONObject data) {
        super(data);
    }

    /**
     * Removes the given user from the list by sending a request to the server.
     *
     * @param theUserId  The id of the user
     * @param theCallback The callback (can be null)
     */
    public final void remove(final String theUserId, final ICallbackResult theCallback) {
        // Without a remove action nothing is sent and theCallback is never called.
        if (theRemoveAction != null) {
            HashMap requestData = FriendsFragmentOutline.hashMapOf("id", theUserId);
            Request theRequest = new Request(requestData, theRemoveAction);
            ((RemoteUser) User.getInstance().theRemoteUser).sendRequest(
                    theRequest,
                    new a$$ExternalSyntheticLambda6(this, theUserId,
                            theCallback, 20));
        }
    }

    /**
     * Processes a item or an array of players. Triggers the update intent if required.
     *
     * @param data The json data.
     */
    public final void process(final JSONObject data) {
        if (theResponseKey != null && data != null) {
            final JSONObject jsonData = data.optJSONObject(theResponseKey);
            if (jsonData != null) {
                final String hash = jsonData.optString("hash", "");
                // A response with a missing or empty hash is ignored entirely, and the stored hash
                // is kept.
                if (!hash.isEmpty()) {
                    // Process the request
                    final JSONObject item = jsonData.optJSONObject("item");
                    final JSONArray array = jsonData.optJSONArray("list");
                    if (item != null) {
                        // Single item
                        final Player player = new Player(item);
                        // A single item is merged into the existing map, replacing any player with
                        // the same id, and the broadcast lists just that id.
                        addPlayerLocally(player, new Intent("WordOnManagedPlayerListUpdate").putExtra("idList", new String[]{player.id}));
                    } else if (array != null) {
                        // Multiple items
                        theHash = null;
                        ((HashMap<String, Player>) thePlayers).clear();
                        final String[] idList = new String[array.length()];
                        for (int i = 0; i < array.length(); ++i) {
                            final Player player = new Player(array.optJSONObject(i));
                            idList[i] = player.id;
                            // No intent is passed here, so the loop broadcasts nothing; one
                            // broadcast with all ids follows, e.g. a three-player list yields one
                            // intent with three ids.
                            addPlayerLocally(player, null);
                        }
                        LocalBroadcast.sendBroadcast(new Intent("WordOnManagedPlayerListUpdate").putExtra("idList", idList));
                    }
                    // Must come last because addPlayerLocally clears theHash on each add; it is
                    // also stored when neither an item nor a list was present.
                    theHash = hash;
                }
            }
        }
    }

    @Override
    public IntentFilter createIntentFilterForBroadcastReceiver() {
        // This list uses no receiver filter, a night mode of 0 and no extra change handling.
        return null;
    }

    @Override
    public int getApplyableNightMode() {
        return 0;
    }

    @Override
    public void onChange() {
    }
}
