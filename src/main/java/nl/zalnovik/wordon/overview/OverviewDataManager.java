/*
 * Keeps the in-memory list of overview items (versus games, tournaments and challenges, keyed by
 * object id) as a process-wide singleton and mirrors it into the "overview" table and user
 * key/value rows. Server JSON becomes items through createOverviewItem, and add merges them: it
 * marks changed games dirty, prunes tournaments and challenges on a full sync, saves when the
 * newest timestamp moves, and queues surplus finished games for deletion. Deletions, resigns of
 * timed-out games and random-match status checks each run one request at a time; the next step
 * starts from the response callback. Changes are announced through local broadcasts.
 */
package nl.zalnovik.wordon.overview;

import air.com.flaregames.wordon.R;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;

import nl.zalnovik.wordon.game.GameDataManager;
import nl.zalnovik.wordon.storage.DatabaseManager;

import unnamed.a$$ExternalSyntheticLambda12;
import nl.zalnovik.wordon.interfaces.ICallbackCall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

import nl.zalnovik.wordon.broadcasters.LocalBroadcast;

import nl.zalnovik.wordon.AppParams;
import nl.zalnovik.wordon.Application;
import nl.zalnovik.wordon.chat.ChatManager;
import nl.zalnovik.wordon.game.VersusGameData;
import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.net.commData.Request;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;
import nl.zalnovik.wordon.quickmessage.QuickMessage;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.RemoteUserLambda2;
import nl.zalnovik.wordon.user.RemoteUser$1;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserStats;
import nl.zalnovik.wordon.user.controllers.AppCommController;

import unnamed.Util$$ExternalSyntheticLambda1;

import org.json.JSONObject;

import unnamed.FriendsFragment$$ExternalSyntheticLambda2;
import unnamed.FriendsFragment$$ExternalSyntheticOutline0;

public final class OverviewDataManager
{
    /**
     * Set once under the class lock in getInstance; volatile so other threads see the fully built
     * object.
     */
    public static volatile OverviewDataManager theInstance;
    /**
     * Persisted under "chatUnseenHash" only while non-null; clear resets it together with the
     * count.
     */
    public String theChatUnseenHash;
    public int theChatUnseenModCount;
    /**
     * Newest item timestamp seen outside notify updates. A change in it is what makes add persist,
     * and it is saved as "overviewTimestamp".
     */
    public long theLatestTimestamp;
    /**
     * Busy flags. theRemovingGamesFlag and theCheckingRandomGameListFlag are set before their
     * request goes out, so a second call does nothing meanwhile. theProcessingTimeOutsFlag is only
     * cleared here, once the time-out queue is empty.
     */
    public boolean theProcessingTimeOutsFlag = false;
    public boolean theRemovingGamesFlag = false;
    public boolean theCheckingRandomGameListFlag = false;
    public final RemoteUser$1 onApplicationEnterBackground = new RemoteUser$1(this, 11);
    /**
     * Every item by object id, including tournaments and challenges, which are also indexed in the
     * two maps below.
     */
    public HashMap theList;
    public HashMap theChallengeList;
    public HashMap theTournamentList;
    /**
     * Game ids waiting to be resigned by processNextGameTimeOut, taken from the front.
     */
    public ArrayList theTimedOutGameIds;
    /**
     * Finished game ids waiting for a server delete. add caps the queue at 5, cleanupFinishedGames
     * takes from the front, and getGames hides these games.
     */
    public ArrayList theGamesForRemoval;
    /**
     * Rebuilt on each add: games that were stored unfinished and arrive finished in a full sync.
     * They are left out of the removal queue in that pass.
     */
    public ArrayList theNewlyFinishedGameIds;
    /**
     * Dictionary ids with an active random-match search, without duplicates; only the first one is
     * polled.
     */
    public ArrayList theSearchingForRandomGameList;

    public OverviewDataManager() {
        this.theList = new HashMap();
        this.theChallengeList = new HashMap();
        this.theTournamentList = new HashMap();
        this.theTimedOutGameIds = new ArrayList();
        this.theGamesForRemoval = new ArrayList();
        this.theNewlyFinishedGameIds = new ArrayList();
        this.theSearchingForRandomGameList = new ArrayList();
    }

    /**
     * notify marks a pushed update, which neither advances theLatestTimestamp nor prunes. fullSync
     * marks a complete list, which allows pruning and the newly-finished check.
     */
    public final void add(ArrayList<OverviewItemData> dataList, boolean notify, boolean fullSync) {
        long previousLatestTimestamp = this.theLatestTimestamp;
        this.theNewlyFinishedGameIds = new ArrayList();
        // Runs only on a full sync over a non-empty list while the session flag is set; the flag
        // is reset at once, so later syncs skip the check.
        if (fullSync && this.theList.size() > 0 && ((UserStats) User.getInstance().theUserStats).session.shouldCheckForNewlyFinishedGames) {
            ((UserStats) User.getInstance().theUserStats).session.shouldCheckForNewlyFinishedGames = false;
            for(OverviewItemData data : dataList)
            {
                if(data instanceof VersusOverviewItemData)
                {
                    VersusOverviewItemData newData = (VersusOverviewItemData) data;
                    VersusOverviewItemData oldData = (VersusOverviewItemData)this.theList.get(data.theObjectId);
                    if(oldData != null &&
                     !oldData.isFinished() &&
                     newData.isFinished())
                    {
                        this.theNewlyFinishedGameIds.add(data.theObjectId);
                    }
                }
            }
        }

        ArrayList tournamentIdList = new ArrayList();
        ArrayList challengeIdList = new ArrayList();
        Iterator dataIterator = dataList.iterator();

        while(dataIterator.hasNext()) {
            OverviewItemData data = (OverviewItemData) dataIterator.next();
            Object existingData = theList.get(data.theObjectId);

            String itemId = data.theObjectId;
            // Known items are not replaced. createOverviewItem updates the stored object in place
            // and returns it, so an item built there is already current.
            if(existingData == null) {
                theList.put(itemId, data);
            }

            VersusOverviewItemData versusData;
            if(data instanceof VersusOverviewItemData) {
                versusData = (VersusOverviewItemData)data;

                VersusGameData gameData = GameDataManager.getInstance().getGameById(versusData.theObjectId);
                // A cycle mismatch with the loaded game data marks that data dirty; only the game
                // on screen is fetched again at once via "game/get".
                if(gameData != null && gameData.theCycle != versusData.theCycle) {
                    gameData.theDirtyFlag = true;
                    // Reload the game that is currently being played
                    if(gameData.isPlayedNow()) {
                        HashMap params = new HashMap();
                        params.put("g", gameData.theGameId);
                        Request request = new Request(params, "game/get");
                        a$$ExternalSyntheticLambda12 callback = new a$$ExternalSyntheticLambda12(0);
                        ((RemoteUser) User.getInstance().theRemoteUser).sendRequest(request, callback);
                    }
                }
            } else if(data instanceof TournamentOverviewItemData) {
                // Ids are collected for the pruning pass below, including items that are already
                // known.
                tournamentIdList.add(itemId);
                if(theTournamentList.get(itemId) == null) {
                    theTournamentList.put(itemId, (TournamentOverviewItemData)data);
                }
            } else if (data instanceof ChallengeOverviewItemData) {
                challengeIdList.add(itemId);
                if(theChallengeList.get(itemId) == null) {
                    theChallengeList.put(itemId, (ChallengeOverviewItemData)data);
                }
            }

            // Example: with a stored 100 and batch timestamps 90 and 120, notify false gives 120;
            // notify true keeps 100.
            if(!notify && data.theObjectTimestamp > theLatestTimestamp) {
                theLatestTimestamp = data.theObjectTimestamp;
            }
        }

        // Drop tournaments and challenges that are no longer in the full list
        if (fullSync && !notify) {
            if(theTournamentList.size() > 0) {
                Iterator iterator = theTournamentList.entrySet().iterator();
                while(iterator.hasNext()) {
                    if(!tournamentIdList.contains(((Map.Entry)iterator.next()).getKey())) {
                        iterator.remove();
                    }
                }
            }

            if(theChallengeList.size() > 0) {
                Iterator iterator = theChallengeList.entrySet().iterator();
                while(iterator.hasNext()) {
                    if(!challengeIdList.contains(((Map.Entry)iterator.next()).getKey())) {
                        iterator.remove();
                    }
                }
            }
        }

        // Saves overview and game data only when the newest timestamp moved, so a notify batch
        // never saves here.
        if (this.theLatestTimestamp != previousLatestTimestamp) {
            this.save();
            GameDataManager.getInstance().save();
        }

        Iterator iterator;

        // Queue finished games beyond the allowed maximum for deletion, at most 5 at a time
        if (this.theGamesForRemoval.size() < 5) {
            iterator = this.theList.entrySet().iterator();
            ArrayList finishedGames = new ArrayList();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                if(entry.getValue() instanceof VersusOverviewItemData) {
                    VersusOverviewItemData data = (VersusOverviewItemData)entry.getValue();
                    // Games in theNewlyFinishedGameIds are left out of this count and are never
                    // queued in this pass.
                    if(data.isFinished() && !this.theNewlyFinishedGameIds.contains(data.theObjectId)) {
                        finishedGames.add(data);
                    }
                }
            }

            // Example: 13 eligible finished games and a limit of 10 with an empty queue put the
            // first 3 sorted games in the queue; with 20 eligible and 2 already queued, 3 more go
            // in before the cap of 5 stops the loop.
            int maxFinishedGames = AppParams.getInstance().get(10, "max_finished_games");
            if(finishedGames.size() > maxFinishedGames) {
                // The order comes from OverviewItemComparator(false), and the front of the sorted
                // list is queued first. An id that is already queued is skipped but still counts
                // toward reaching the limit.
                Collections.sort(finishedGames, new OverviewItemComparator(false));

                while(finishedGames.size() > maxFinishedGames && this.theGamesForRemoval.size() < 5) {
                    String gameId = ((VersusOverviewItemData)finishedGames.remove(0)).theObjectId;
                    if(!this.theGamesForRemoval.contains(gameId)) {
                        this.theGamesForRemoval.add(gameId);
                    }
                }

                this.theGamesForRemoval.size();
            }
        }

        // Starts draining the removal queue; it does nothing while a delete is already in flight.
        this.cleanupFinishedGames();
        // Polls the match queue only for a batch of several items, or for a single versus item at
        // cycle 1.
        if (dataList.size() > 0 && (dataList.size() > 1 || dataList.get(0) instanceof VersusOverviewItemData && ((VersusOverviewItemData)dataList.get(0)).theCycle == 1)) {
            this.checkRandomSearchStatus();
        }

        // Sent on every call, even when nothing changed.
        LocalBroadcast.sendBroadcast("WordOnOverviewDidUpdate");
    }
    /** Remembers a random-match search in the dictionary; listeners hear of it when it is new. */
    public final void addSearchForRandomGame(WordList.DictionaryId dictionaryId) {
        if (!this.theSearchingForRandomGameList.contains(dictionaryId)) {
            this.theSearchingForRandomGameList.add(dictionaryId);
            LocalBroadcast.sendBroadcast("WordOnRandomSearchStatusUpdate");
        }
    }

    /**
     * Asks the server about the first queued dictionary only. The flag stays set after sending, so
     * further calls do nothing until it is reset.
     */
    public final void checkRandomSearchStatus() {
        if (this.theSearchingForRandomGameList.size() > 0 && !this.theCheckingRandomGameListFlag) {
            this.theCheckingRandomGameListFlag = true;
            HashMap params = new HashMap();
            params.put("d", ((WordList.DictionaryId)this.theSearchingForRandomGameList.get(0)).theDictionaryId);
            RemoteUser remoteUser = (RemoteUser) User.getInstance().theRemoteUser;
            Request request = new Request(params, "game/matchQueueStatus");
            Util$$ExternalSyntheticLambda1 callback = new Util$$ExternalSyntheticLambda1(this, 5);
            remoteUser.sendRequest(request, callback);
        }
    }
    /**
     * Deletes queued games on the server one at a time. Each response clears the flag and drops
     * the game locally on success or error code 6, then calls back in for the next id. A failed
     * delete is not put back in the queue.
     */
    public final void cleanupFinishedGames() {
        if (!this.theRemovingGamesFlag && this.theGamesForRemoval.size() > 0) {
            this.theRemovingGamesFlag = true;
            final String gameId = (String)this.theGamesForRemoval.remove(0);
            HashMap params = FriendsFragment$$ExternalSyntheticOutline0.m_7("g", gameId);
            ((RemoteUser) User.getInstance().theRemoteUser).sendRequest(new Request(params, "game/delete"), new IRequestCallback() {
                @Override
                public void onResponse(Response response) {
                    theRemovingGamesFlag = false;
                    if (response.isSuccess() || response.theErrorCode == 6) {
                        OverviewDataManager.this.remove(gameId);
                    }
                    cleanupFinishedGames();
                }
            });
        }

    }

    /**
     * Wipes overview state and the whole "overview" table. With mode true, tournaments, challenges
     * and the stored random-search list go too. With mode false, tournaments and challenges are
     * put back into theList in memory, though their table rows stay gone until the next save.
     */
    public final void clear(boolean mode) {
        ((UserStats) User.getInstance().theUserStats).session.shouldResignTimedOutGames = true;
        this.theList.clear();
        DatabaseManager dbManager = DatabaseManager.getInstance();
        dbManager.openDatabase().delete("overview",
                        (String)null, (String[])null);
        dbManager.closeDatabase();
        this.theChatUnseenHash = null;
        this.theChatUnseenModCount = 0;
        this.theLatestTimestamp = 0L;
        // theChallengeList and theTournamentList are not reset here; mode decides their fate
        // below.
        this.theSearchingForRandomGameList = new ArrayList();
        this.theGamesForRemoval = new ArrayList();
        this.theTimedOutGameIds = new ArrayList();
        // User keys handed to the background task together with the database manager;
        // "randomSearchList" joins them only when mode is true.
        ArrayList keys = new ArrayList();
        keys.add("chatUnseenHash");
        keys.add("chatUnseenModCount");
        keys.add("overviewTimestamp");
        if (mode) {
            keys.add("randomSearchList");
            this.theChallengeList.clear();
            this.theTournamentList.clear();
        } else {
            // Keep tournaments and challenges in the overview
            Iterator keyIterator = this.theTournamentList.keySet().iterator();

            String key;
            while(keyIterator.hasNext()) {
                key = (String)keyIterator.next();
                this.theList.put(key, this.theTournamentList.get(key));
            }

            keyIterator = this.theChallengeList.keySet().iterator();

            while(keyIterator.hasNext()) {
                key = (String)keyIterator.next();
                this.theList.put(key, this.theChallengeList.get(key));
            }
        }

        dbManager = DatabaseManager.getInstance();
        RemoteUserLambda2 task = new RemoteUserLambda2(11, dbManager, keys);
        AsyncTask.execute(task);
    }

    /**
     * Turns one JSON entry into an item. A known id reuses and updates the stored object; the
     * result is null when the entry is stale or its type is unknown. what enables a quick message
     * for versus games.
     */
    public final OverviewItemData createOverviewItem(JSONObject jsonData, boolean what) {
        String id = jsonData.optString("id");

        OverviewItemData data = this.getObjectById(id);
        if (data != null) {
            // Ignore updates for an older cycle than the known one
            if (data instanceof VersusOverviewItemData && ((VersusOverviewItemData)data).theCycle > jsonData.optInt("cy")) {
                // Example: with a stored cycle of 7, "cy" 5 gives null, while "cy" 7 or 8 falls
                // through to update.
                data = null;
            } else {
                data.update(jsonData);
            }
        } else {
            // Null when "ty" is missing or matches no known type.
            data = OverviewItemData.create(jsonData);
        }

        if (data != null) {
            if (data instanceof VersusOverviewItemData) {
                if (what) {

                    VersusOverviewItemData versusData = (VersusOverviewItemData)data;
                    Context context = Application.theContext;
                    String viewedGameId = (String)GameDataManager.getInstance().theViewedGameId;
                    // No message is shown for the game the user is viewing.
                    if (viewedGameId == null || !viewedGameId.equals(versusData.theObjectId)) {
                        String objectId = versusData.theObjectId;
                        String template;
                        // Unfinished: cycle 1 announces a new game. Otherwise a message appears
                        // only when it is now the user's turn: a play message when theLastWord
                        // holds at least two entries, else a skip message.
                        if (!versusData.isFinished()) {
                            if (versusData.theCycle == 1) {
                                template = context.getString(R.string.quickmessage_game_started, new Object[]{versusData.theObjectName});
                                QuickMessage.getInstance().showGameUpdate(template, objectId);
                            } else if (versusData.theMyTurnFlag) {
                                if (versusData.theLastWord.size() >= 2) {
                                    template = context.getString(R.string.quickmessage_game_play, new Object[]{versusData.theObjectName, versusData.getLastWordClean(), versusData.theLastScore});
                                } else {
                                    template = context.getString(R.string.quickmessage_game_skip, new Object[]{versusData.theObjectName});
                                }

                                QuickMessage.getInstance().showGameUpdate(template, objectId);
                            }
                        } else {
                            // Finished: bit 4 of the state picks a resign message, by you when bit
                            // 64 is also set and by the opponent otherwise. Without bit 4 a plain
                            // finished message is shown.
                            if ((versusData.theObjectState & 4) == 4) {
                                if ((versusData.theObjectState & 4) == 4 && (versusData.theObjectState & 64) == 64) {
                                    template = context.getString(R.string.quickmessage_game_resigned_by_you, new Object[]{versusData.theObjectName});
                                } else {
                                    template = context.getString(R.string.quickmessage_game_resigned_by_opponent, new Object[]{versusData.theObjectName});
                                }
                            } else {
                                template = context.getString(R.string.quickmessage_game_finished, new Object[]{versusData.theObjectName});
                            }

                            QuickMessage.getInstance().showGameUpdate(template, objectId);
                        }
                    }
                }
            } else if (data instanceof TournamentOverviewItemData) {
                TournamentOverviewItemData tournamentData = (TournamentOverviewItemData)data;
                // Tournaments start a sync on every create or update, passing no callback.
                tournamentData.sync(null);
            }
        }

        return data;
    }

    /**
     * Splits versus games into the yourTurn, theirTurn and finished lists; finished games queued
     * for removal are hidden. Finished games sort with OverviewItemComparator(true), the others
     * with false.
     */
    public final HashMap getGames() {
        HashMap games = new HashMap();
        ArrayList yourTurn = new ArrayList();
        ArrayList theirTurn = new ArrayList();
        ArrayList finished = new ArrayList();
        Iterator iterator = this.theList.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if (entry.getValue() instanceof VersusOverviewItemData) {
                VersusOverviewItemData data = (VersusOverviewItemData)entry.getValue();
                if (data.isFinished()) {
                    if (!this.theGamesForRemoval.contains(data.theObjectId)) {
                        finished.add(data);
                    }
                } else if (data.theMyTurnFlag) {
                    yourTurn.add(data);
                } else {
                    theirTurn.add(data);
                }
            }
        }

        Collections.sort(yourTurn, new OverviewItemComparator(false));
        Collections.sort(theirTurn, new OverviewItemComparator(false));
        Collections.sort(finished, new OverviewItemComparator(true));
        games.put("yourTurn", yourTurn);
        games.put("theirTurn", theirTurn);
        games.put("finished", finished);
        return games;
    }
    /**
     * Linear scan of theList; null when no item has this chat id.
     */
    public final OverviewItemData getObjectByChatId(String chatId) {
        Iterator iterator = this.theList.values().iterator();
        OverviewItemData data;
        do
        {
            if(!iterator.hasNext()) {
                return null;
            }
            data = (OverviewItemData)iterator.next();
        } while(!data.theObjectChatId.equals(chatId));

        return data;
    }
    public final OverviewItemData getObjectById(String id) {
        return (OverviewItemData)this.theList.get(id);
    }

    /**
     * Type 1 goes to "skill" and every other type to "casual"; each list is sorted with
     * OverviewItemComparator(false).
     */
    public final HashMap getTournaments() {
        HashMap dataMap = new HashMap();
        ArrayList skillGames = new ArrayList();
        ArrayList casualGames = new ArrayList();

        Iterator iterator = this.theTournamentList.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            TournamentOverviewItemData tournament = (TournamentOverviewItemData)entry.getValue();
            if (tournament.theTournamentType == 1) {
                skillGames.add(tournament);
            } else {
                casualGames.add(tournament);
            }
        }

        Collections.sort(skillGames, new OverviewItemComparator(false));
        Collections.sort(casualGames, new OverviewItemComparator(false));
        dataMap.put("skill", skillGames);
        dataMap.put("casual", casualGames);
        return dataMap;
    }

    /**
     * Double-checked locking: the unlocked read skips the lock once the instance exists, and the
     * second check stops two threads from each building one.
     */
    public static OverviewDataManager getInstance() {
        if (theInstance == null) {
            synchronized(OverviewDataManager.class) {
                if (theInstance == null) {
                    OverviewDataManager theInstance = new OverviewDataManager();
                    OverviewDataManager.theInstance = theInstance;
                }
            }
        }

        return theInstance;
    }
    /**
     * Resigns timed-out games one at a time, each response calling back in. Success hands the
     * response data to AppCommController.handleItemAction; error 6 removes the game locally and
     * broadcasts; error 999 empties the queue so the next call stops. Other errors just move on.
     */
    public final void processNextGameTimeOut() {
        if (this.theTimedOutGameIds.size() > 0) {
            final String gameId = (String)this.theTimedOutGameIds.remove(0);
            HashMap params = FriendsFragment$$ExternalSyntheticOutline0.m_7("g", gameId);
            RemoteUser remoteUser = (RemoteUser) User.getInstance().theRemoteUser;
            Request request = new Request(params, "game/resign");
            IRequestCallback callback = new IRequestCallback() {
                @Override
                public void onResponse(Response response) {
                    int errorCode;
                    if (response.isSuccess()) {
                        AppCommController.handleItemAction(response.theData);
                    } else if ((errorCode = response.theErrorCode) == 6) {
                        OverviewItemData data;
                        if ((data = OverviewDataManager.this.getObjectById(gameId)) != null) {
                            OverviewDataManager.this.remove(data);
                            LocalBroadcast.sendBroadcast("WordOnOverviewDidUpdate");
                        }
                    } else if (errorCode == 999) {
                        OverviewDataManager.this.theTimedOutGameIds = new ArrayList();
                    }

                    OverviewDataManager.this.processNextGameTimeOut();
                }
            };
            remoteUser.sendRequest(request, callback);
        } else {
            this.theProcessingTimeOutsFlag = false;
        }
    }

    /**
     * Does nothing for an unknown id.
     */
    public final void remove(String id) {
        OverviewItemData data;
        if ((data = (OverviewItemData)this.theList.get(id)) != null) {
            this.remove(data);
        }
    }

    /**
     * Acts only while the id is still in theList, so a repeat call does nothing. Otherwise it
     * drops the item from all three maps, cancels a tournament's sync timer, deletes the table
     * row, and removes the game data and chat container.
     */
    public final void remove(OverviewItemData data) {
        String objectId = data.theObjectId;
        OverviewItemData removed = (OverviewItemData)this.theList.remove(objectId);
        if (removed != null) {
            TournamentOverviewItemData tournament = (TournamentOverviewItemData)this.theTournamentList.remove(objectId);
            if (tournament != null) {
                Timer syncTimer = tournament.theSyncTimer;
                if (syncTimer != null) {
                    syncTimer.cancel();
                    tournament.theSyncTimer = null;
                }
            }

            this.theChallengeList.remove(objectId);
            DatabaseManager dbManager = DatabaseManager.getInstance();
            SQLiteDatabase database = dbManager.openDatabase();
            String removedId = removed.theObjectId;
            database.delete("overview", "id = ?", new String[]{removedId});
            dbManager.closeDatabase();
            GameDataManager.getInstance().removeGameById(removedId);
            ChatManager.getInstance().removeChatContainer(removed.theObjectChatId);
        }
    }
    /**
     * Writes every item in one transaction, replacing rows with the same id. It then stores the
     * timestamp and, when set, the chat hash and count as user keys.
     */
    public final void save() {
        DatabaseManager dbManager = DatabaseManager.getInstance();
        HashMap items = this.theList;
        SQLiteDatabase database;
        (database = dbManager.openDatabase()).beginTransaction();
        Iterator iterator = items.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            ContentValues values;
            (values = new ContentValues()).put("id", (String)entry.getKey());
            values.put("json", ((OverviewItemData)entry.getValue()).serialize());
            // 5 = SQLiteDatabase.CONFLICT_REPLACE
            database.insertWithOnConflict("overview", (String)null, values, 5);
        }

        database.setTransactionSuccessful();
        database.endTransaction();
        dbManager.closeDatabase();
        DatabaseManager.getInstance().userInsertOrUpdate("overviewTimestamp", String.valueOf(this.theLatestTimestamp));
        if (this.theChatUnseenHash != null) {
            DatabaseManager.getInstance().userInsertOrUpdate("chatUnseenHash", this.theChatUnseenHash);
            DatabaseManager.getInstance().userInsertOrUpdate("chatUnseenModCount", String.valueOf(this.theChatUnseenModCount));
        }

        // Dictionary ids are stored comma-joined, so ids a and b become "a,b"; an empty list
        // deletes the key instead.
        if (this.theSearchingForRandomGameList.size() > 0) {
            ArrayList dictionaryIds = new ArrayList();
            Iterator searchIterator = this.theSearchingForRandomGameList.iterator();

            while(searchIterator.hasNext()) {
                WordList.DictionaryId dictionaryId = (WordList.DictionaryId)searchIterator.next();
                dictionaryIds.add(dictionaryId.theDictionaryId);
            }

            DatabaseManager.getInstance().userInsertOrUpdate("randomSearchList", String.valueOf(TextUtils.join(",", dictionaryIds)));
        } else {
            DatabaseManager.getInstance().delete("user", "key = ?", new String[]{"randomSearchList"});
        }
    }
    /**
     * Sends the comma-joined chat ids of versus items to "game/chatOverview"; the response
     * callback receives this manager and onComplete. With no versus items, onComplete runs at once
     * if one was given.
     */
    public final void syncChatUnseenInfo(ICallbackCall onComplete) {
        ArrayList chatIds = new ArrayList();
        Iterator iterator = this.theList.values().iterator();

        while(iterator.hasNext()) {
            OverviewItemData data;
            if ((data = (OverviewItemData)iterator.next()) instanceof VersusOverviewItemData) {
                chatIds.add(data.theObjectChatId);
            }
        }

        if (chatIds.size() > 0) {
            HashMap params;
            (params = new HashMap()).put("list", TextUtils.join(",", chatIds));
            RemoteUser remoteUser = (RemoteUser) User.getInstance().theRemoteUser;
            Request request = new Request(params, "game/chatOverview");
            FriendsFragment$$ExternalSyntheticLambda2 callback = new FriendsFragment$$ExternalSyntheticLambda2(28, this, onComplete);
            remoteUser.sendRequest(request, callback);
        } else if (onComplete != null) {
            onComplete.invoke();
        }

    }
}
