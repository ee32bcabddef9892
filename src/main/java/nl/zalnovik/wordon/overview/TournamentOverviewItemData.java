/*
 * Holds the overview state of one tournament, built from a server JSON object with short keys and
 * written back to those keys by serialize. The constructor decodes the type, dictionary, chat id
 * and overall results. It fills the player map and the daily results only when the payload carries
 * both a hash and its list. It then calls update for the counters and setTimer to arm the next
 * sync. sync sends both hashes to the server and refuses new requests while theIsSyncingFlag stays
 * set; hasInfo, and through it isFinished, requires both hashes to be non-empty.
 */
package nl.zalnovik.wordon.overview;

import android.util.SparseBooleanArray;

import androidx.constraintlayout.core.SolverVariable$Type$EnumUnboxingSharedUtility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Timer;

import nl.zalnovik.wordon.game.BundleArgumentChecker;
import nl.zalnovik.wordon.game.Opponent;
import nl.zalnovik.wordon.game.Player;
import nl.zalnovik.wordon.game.SharedTimerTask;
import nl.zalnovik.wordon.game.TournamentGameData;
import nl.zalnovik.wordon.game.TournamentResultInfo;
import nl.zalnovik.wordon.game.WordList.DictionaryId;
import nl.zalnovik.wordon.net.commData.Request;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.utils.Util;

import nl.zalnovik.wordon.net.interfaces.IRequestCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SyncResponseHandler;

public final class TournamentOverviewItemData extends ExtendedOverviewItemData {
    public final int theTournamentType;
    /**
     * Set when sync sends a request; while it is true, further sync calls answer their callback at
     * once instead of sending.
     */
    public boolean theIsSyncingFlag;
    /**
     * Pending timer from setTimer; each setTimer call cancels it before deciding whether to create
     * a new one.
     */
    public Timer theSyncTimer;
    public TournamentResultInfo theOverallResults;
    /**
     * Both hashes stay empty until their list arrives, which keeps hasInfo false.
     */
    public String theScoreHash;
    public String theUsersHash;
    public int theMaxPlayerCount;
    public int theDiscardAmount;
    public SparseBooleanArray theDiscardedDayIndices;
    /**
     * Keyed by player id, so a later entry with the same id replaces an earlier one.
     */
    public HashMap thePlayerList;
    public ArrayList<TournamentResultInfo> theDailyResults;

    public TournamentOverviewItemData(JSONObject theJsonData) {
        super(theJsonData);
        theIsSyncingFlag = false;
        theScoreHash = "";
        theUsersHash = "";
        theDiscardAmount = 0;
        theMaxPlayerCount = 0;
        thePlayerList = new HashMap();
        theDailyResults = new ArrayList();
        // Find the tournament type matching the serialized value (0 if none matches).
        final int typeValue = theJsonData.optInt("tt");
        int tournamentType = 0;
        // Only the first candidate whose server value equals "tt" is taken; a missing "tt" reads
        // as 0 through optInt.
        for (int type : SolverVariable$Type$EnumUnboxingSharedUtility.values(2)) {
            if (typeValue == BundleArgumentChecker.getTournamentType(type)) {
                tournamentType = type;
                break;
            }
        }
        theTournamentType = tournamentType;
        theDictionaryId = DictionaryId.fromString(theJsonData.optString("d"));
        // The chat id falls back to the object id when "cid" is absent.
        theObjectChatId = theJsonData.optString("cid", theJsonData.optString("id"));
        theOverallResults = TournamentResultInfo.unserialize(theJsonData.optString("or"));
        // Both keys must be present; otherwise the map stays empty and theUsersHash stays empty,
        // so hasInfo reports no info.
        if (theJsonData.has("uh") && theJsonData.has("ul")) {
            // Parse player list.
            final JSONArray jsonPlayerList = theJsonData.optJSONArray("ul");
            if (jsonPlayerList != null) {
                // The hash is taken only once the list has been read as an array, so a hash is
                // never kept for a list that was not read.
                theUsersHash = theJsonData.optString("uh", "");
                thePlayerList = new HashMap();
                for (int i = 0; i < jsonPlayerList.length(); ++i) {
                    Opponent player = null;
                    try {
                        // Each entry is read as a string and parsed again; an entry that fails to
                        // parse is skipped, so the map can hold fewer players than the array.
                        player = new Player(new JSONObject(jsonPlayerList.optString(i)));
                    } catch (JSONException ignored) {
                    }
                    if (player != null) {
                        thePlayerList.put(player.id, player);
                    }
                }
            }
        }
        if (theJsonData.has("sh") && theJsonData.has("sl")) {
            // Parse score list.
            final JSONArray jsonScoreList = theJsonData.optJSONArray("sl");
            if (jsonScoreList != null) {
                theScoreHash = theJsonData.optString("sh", "");
                // Results keep the array order, one per position, and no entry is skipped here.
                theDailyResults = new ArrayList();
                for (int i = 0; i < jsonScoreList.length(); ++i) {
                    theDailyResults.add(TournamentResultInfo.unserialize(jsonScoreList.optString(i)));
                }
            }
        }
        // Order matters: setTimer calls isFinished, which depends on the hashes parsed above and
        // the state set by update.
        update(theJsonData);
        setTimer();
    }

    /**
     * Determines whether this is a casual tournament.
     *
     * @return Boolean indicating whether this is a casual tournament
     */
    public final boolean isCasualTournament() {
        return SolverVariable$Type$EnumUnboxingSharedUtility.equals(2, theTournamentType);
    }

    @Override
    public final boolean isFinished() {
        // A tournament the base class reports as finished still counts as running until both
        // hashes are known, e.g. a finished state with an empty score hash returns false.
        return super.isFinished() && hasInfo();
    }

    /**
     * Determines whether this is a skill tournament.
     *
     * @return Boolean indicating whether this is a skill tournament
     */
    public final boolean isSkillTournament() {
        return SolverVariable$Type$EnumUnboxingSharedUtility.equals(1, theTournamentType);
    }

    @Override
    public final String serialize() {
        // Writes the keys that the constructor and update read, so the string can be passed back
        // to the constructor; the type is stored as its server value.
        final JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("id", theObjectId);
            jsonData.put("cid", theObjectChatId);
            jsonData.put("ty", BundleArgumentChecker.getType(theObjectType));
            jsonData.put("n", theObjectName);
            jsonData.put("s", theObjectState);
            jsonData.put("c", theUnseenChatAmount);
            jsonData.put("ts", theObjectTimestamp);
            jsonData.put("tt", BundleArgumentChecker.getTournamentType(theTournamentType));
            jsonData.put("d", theDictionaryId.theDictionaryId);
            jsonData.put("sh", theScoreHash);
            jsonData.put("uh", theUsersHash);
            jsonData.put("du", theDurationInDays);
            jsonData.put("dc", theDiscardAmount);
            jsonData.put("dt", theMaxTicketsPerDay);
            jsonData.put("si", theMaxPlayerCount);
            jsonData.put("gc", theGamesPlayedToday);
            jsonData.put("or", theOverallResults.serialize());
            // Add player list.
            final JSONArray jsonPlayerList = new JSONArray();
            // Players are written as serialized strings, matching the constructor, which parses
            // each "ul" entry again with new JSONObject.
            for (Player player : (Collection<Player>) thePlayerList.values()) {
                jsonPlayerList.put(player.serialize());
            }
            jsonData.put("ul", jsonPlayerList);
            // Add score list.
            final JSONArray jsonScoreList = new JSONArray();
            for (TournamentResultInfo dailyResult : (ArrayList<TournamentResultInfo>) theDailyResults) {
                jsonScoreList.put(dailyResult.serialize());
            }
            jsonData.put("sl", jsonScoreList);
            return jsonData.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when a put throws JSONException.
        return null;
    }

    /**
     * Restarts the refresh timer.
     */
    public final void setTimer() {
        // Cancelling first keeps at most one timer per object, so repeated calls do not stack
        // syncs.
        if (theSyncTimer != null) {
            theSyncTimer.cancel();
            theSyncTimer = null;
        }
        // No timer is armed for a finished tournament, or for one that OverviewDataManager does
        // not hold under this id.
        if (!isFinished() && OverviewDataManager.getInstance().getObjectById(theObjectId) != null) {
            // Make sure this object is in the list.
            theSyncTimer = new Timer("syncTimer");
            // The delay is the time left in the current day plus a random 250 to 1250 ms, e.g.
            // 60000 ms left gives a run at about 60250 to 61250 ms; the task receives this object
            // and the value 6.
            theSyncTimer.schedule(new SharedTimerTask(this, 6),
                    (getTimeLeftForDayInMs() + Util.getRandomInt(250, 1250)));
        }
    }

    /**
     * Sends a request for updated data to the server, passing our current hashes.
     *
     * @param theOnResponseCallback The method that should be called when the response value was received,
     *                              null if not required.
     */
    public final void sync(IRequestCallback theOnResponseCallback) {
        // Only one request at a time is sent; the flag is set before sending.
        if (!theIsSyncingFlag) {
            // Create the request data to sync.
            theIsSyncingFlag = true;
            HashMap requestData = new HashMap();
            requestData.put("o", theObjectId);
            // The hashes are sent as currently held; they are empty strings when no list has been
            // received yet.
            requestData.put("sh", theScoreHash);
            requestData.put("uh", theUsersHash);
            final Request request = new Request(requestData, "game/getTournamentInfo");
            ((RemoteUser) User.getInstance().theRemoteUser).sendRequest(request,
                    new SyncResponseHandler(29, this, theOnResponseCallback)
            );
        } else {
            if (theOnResponseCallback != null) {
                // A caller that arrives during a sync still gets a callback at once, with a
                // Response built from a fixed string.
                theOnResponseCallback.onResponse(new Response(":("));
            }
        }
    }

    @Override
    public final void update(JSONObject theJsonData) {
        super.update(theJsonData);
        // Counters change only when the JSON id matches this object, and missing keys keep their
        // current values through the optInt fallbacks.
        if (theJsonData.optString("id").equals(theObjectId)) {
            theDurationInDays = theJsonData.optInt("du", theDurationInDays);
            theDiscardAmount = theJsonData.optInt("dc", theDiscardAmount);
            theMaxTicketsPerDay = theJsonData.optInt("dt", theMaxTicketsPerDay);
            theMaxPlayerCount = theJsonData.optInt("si", theMaxPlayerCount);
            theGamesPlayedToday = theJsonData.optInt("gc", theGamesPlayedToday);
            // Never below 0, e.g. 3 tickets per day with 5 games played gives max(0, -2) = 0, and
            // with 1 game played gives 2.
            theTicketsLeftForToday = Math.max(0, theMaxTicketsPerDay - theGamesPlayedToday);
        }
    }

    @Override
    public final TournamentGameData getActiveGame() {
        TournamentGameData theGameData = (TournamentGameData) super.getActiveGame();
        // A stored game from another day is hidden, e.g. dayIndex 2 while getCurrentDay returns 3
        // yields null.
        if (theGameData != null && theGameData.dayIndex != this.getCurrentDay()) {
            // There's an active game, but its index is for a different day.
            theGameData = null;
        }
        return theGameData;
    }

    /**
     * True only when both hashes are non-empty, which requires both lists to have been received.
     */
    public final boolean hasInfo() {
        return !theScoreHash.isEmpty() && !theUsersHash.isEmpty();
    }
}
