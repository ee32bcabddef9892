/*
 * Keeps the app's key-value settings, per-user data, overview entries, game state, notifications
 * and chat containers in SQLite behind a lazily created singleton. Every operation pairs
 * openDatabase with closeDatabase, and a shared open counter keeps one writable connection alive
 * while any caller holds it, closing it when the last caller releases it. Reads and the overview
 * and game writes run on the calling thread. The generic insert and delete helpers and the batch
 * user writes are queued through AsyncTask and return before the write happens, so a read made
 * right after them may not see the change.
 */
package nl.zalnovik.wordon.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import nl.zalnovik.wordon.Application;
import nl.zalnovik.wordon.overview.OverviewItemData;

public class DatabaseManager {

    /**
     * Counts the callers currently holding the database; it goes from 0 to 1 on the first open and
     * back to 0 on the last close.
     */
    private final AtomicInteger theOpenCounter = new AtomicInteger();
    /**
     * Static but assigned in the private constructor, so it is set once the singleton is first
     * created.
     */
    private static SQLiteOpenHelper theDatabaseHelper;
    private SQLiteDatabase theDatabase;

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile DatabaseManager theInstance;

    /**
     * Keys for the app table, device-level values read and written through appGet and
     * appInsertOrUpdate.
     */
    public static class AppKeys {
        public static final String DeviceId = "deviceId";
        public static final String DeviceToken = "deviceToken";
        public static final String LaunchCounter = "launchCounter";
        public static final String PreferredLanguage = "preferredLanguage";
        public static final String LastDictionaryId = "lastDictionaryId";
        public static final String LastTilesetId = "lastTilesetId";
        public static final String LastVerifiedVersion = "lastVerifiedVersion";
        public static final String InstallDate = "installDate";
        public static final String NotificationsSoundDisabled = "notificationsSoundDisabled";
        public static final String NotificationsVibrateDisabled = "notificationsVibrateDisabled";
        public static final String NotificationsDisabled = "notificationsDisabled";
        public static final String SoundDisabled = "soundDisabled";
        public static final String WordOfTheDayInfo = "wotdInfo";
        public static final String VisibleWotDDisabled = "visibleWotDDisabled";
        public static final String PreferChatDisabled = "preferChatDisabled";
        public static final String QuickMessageDisabled = "quickMessageDisabled";
        public static final String SeenBattleAnnounce = "seenBattleAnnounce";
        public static final String SeenGroupChat = "seenGroupChat";
        public static final String Tutorial = "tutorial";
        public static final String RateReminder = "rateReminder";
        public static final String RatingValue = "ratingValue";
        public static final String GameTipsDisabled = "gameTipsDisabled";
        public static final String SeenChallengesFewTurnsInfo = "seenChallengesFewTurnsInfo";
        public static final String SeenChallengesHowToPlay = "seenChallengesHowToPlay";
        public static final String NotificationsSeenPrePermission = "notificationsSeenPrePermission";
        public static final String NotificationsAcceptedPrePermission = "notificationsAcceptedPrePermission";
        public static final String NotificationsDeclinedPrePermission = "notificationsDeclinedPrePermission";
        public static final String SeenTournamentRules = "seenTournamentRules";
    }

    /**
     * Keys for the user table; userClear removes all of these rows at once.
     */
    public static class UserKeys {
        public static final String UserStats = "stats";
        public static final String Inventory = "inventory";
        public static final String UserInfo = "user";
        public static final String ChatUnseenHash = "chatUnseenHash";
        public static final String ChatUnseenModCount = "chatUnseenModCount";
        public static final String ServerHandshakeTimestamp = "serverHandshakeTimestamp";
        public static final String DeviceHandshakeTimestamp = "deviceHandshakeTimestamp";
        public static final String Inbox = "inbox";
        public static final String Invites = "invites";
        public static final String RandomSearchList = "randomSearchList";
        public static final String OverviewTimestamp = "overviewTimestamp";
        public static final String FriendListData = "friendListData";
        public static final String BlockListData = "blockListData";
        public static final String ShopHash = "shopHash";
        public static final String AppParams = "appParams";
        public static final String RawShopData = "shopRawData";
        public static final String UserAdFreePeriodTimestamp = "userAdFreePeriodTimestamp";
    }

    private DatabaseManager() {
        theDatabaseHelper = new DatabaseHelper(Application.getContext());
    }

    /**
     * Checks once without the lock as the common fast path and again inside it, so two threads
     * racing on first use still create only one instance.
     */
    public static DatabaseManager getInstance() {
        if (theInstance == null) {
            synchronized (DatabaseManager.class) {
                if (theInstance == null) {
                    theInstance = new DatabaseManager();
                }
            }
        }
        return theInstance;
    }

    /**
     * Only the caller that moves the count to 1 obtains the connection; later callers share it
     * until the count drops back to zero. Each call must be matched by exactly one closeDatabase,
     * or the connection is closed too early or never.
     */
    public synchronized SQLiteDatabase openDatabase() {
        if (theOpenCounter.incrementAndGet() == 1) {
            theDatabase = theDatabaseHelper.getWritableDatabase();
        }
        return theDatabase;
    }

    public synchronized void closeDatabase() {
        // Closes the connection only when the last holder releases it: counts of 2 and then 1 keep
        // it open, and the step to 0 closes it.
        if (theOpenCounter.decrementAndGet() == 0) {
            theDatabase.close();
        }
    }

    // Selection with one placeholder per argument --

    private String buildSelection(String field, int numberOfArgs) {
        // Builds an IN clause with one placeholder per argument, so ("key", 3) gives key IN
        // (?,?,?) and zero arguments give key IN (). The caller's array supplies the bound values
        // in the same order.
        StringBuilder builder = new StringBuilder(field + " IN (");
        for (int x = 0; x < numberOfArgs; x++) {
            builder.append("?");
            if (x < numberOfArgs - 1) {
                builder.append(",");
            }
        }
        builder.append(")");
        return builder.toString();
    }

    // Delete --

    public void delete(String table, String where, String[] whereArgs) {
        // Runs on an AsyncTask background thread, so the caller returns before any rows are
        // removed; a null where deletes every row of the table.
        AsyncTask.execute(() -> {
            SQLiteDatabase db = openDatabase();
            db.delete(table, where, whereArgs);
            closeDatabase();
        });
    }

    // Insert --

    public void insert(String table, ContentValues values) {
        // Queued in the same way as delete; on a unique-constraint conflict the existing row is
        // replaced instead of the insert failing.
        AsyncTask.execute(() -> {
            SQLiteDatabase db = openDatabase();
            db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            closeDatabase();
        });
    }

    // User

    public String userGet(String key) {
        // Returns null when no row has this key; the finally block releases the connection even if
        // the query throws.
        String value = null;
        SQLiteDatabase db = openDatabase();
        try (Cursor cursor = db.query("user", null, "key = ?", new String[]{key}, null, null, null)) {
            if (cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
            }
        } finally {
            closeDatabase();
        }
        return value;
    }

    public HashMap<String, String> userGet(String... keys) {
        // Keys with no row are simply absent from the map, so get on the result returns null for
        // them.
        HashMap<String, String> map = new HashMap<>();
        SQLiteDatabase db = openDatabase();
        String selection = buildSelection("key", keys.length);
        try (Cursor cursor = db.query("user", null, selection, keys, null, null, null)) {
            while (cursor.moveToNext()) {
                int keyIndex = cursor.getColumnIndexOrThrow("key");
                int valueIndex = cursor.getColumnIndexOrThrow("value");
                map.put(cursor.getString(keyIndex), cursor.getString(valueIndex));
            }
        } finally {
            closeDatabase();
        }
        return map;
    }

    public void userInsertOrUpdate(String key, String value) {
        // Null or empty values are dropped without a write, so any stored value stays as it was;
        // userRemoveByKey is the way to delete one.
        if (value != null && !value.isEmpty()) {
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", value);
            insert("user", values);
        }
    }

    public void userInsertOrUpdate(HashMap<String, String> items) {
        // Unlike the single-key form, values are not filtered here, so a null value is written as
        // is. All rows go in one transaction, committed because setTransactionSuccessful runs
        // before endTransaction. An empty map skips the background task entirely.
        if (!items.isEmpty()) {
            AsyncTask.execute(() -> {
                SQLiteDatabase db = openDatabase();
                db.beginTransaction();
                for (Map.Entry<String, String> item : items.entrySet()) {
                    ContentValues values = new ContentValues();
                    values.put("key", item.getKey());
                    values.put("value", item.getValue());
                    db.insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
                db.endTransaction();
                closeDatabase();
            });
        }
    }

    public void userRemoveByKey(String key) {
        delete("user", "key = ?", new String[]{key});
    }

    public void userRemoveByKeys(ArrayList<String> keys) {
        // Deletes every key inside a single transaction, so the whole batch is committed together.
        AsyncTask.execute(() -> {
            SQLiteDatabase db = openDatabase();
            db.beginTransaction();
            for (String key : keys) {
                db.delete("user", "key = ?", new String[]{key});
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            closeDatabase();
        });
    }

    public void userClear() {
        // Removes every user row and leaves the app table untouched.
        delete("user", null, null);
    }

    // App

    public String appGet(String key) {
        String value = null;
        SQLiteDatabase db = openDatabase();
        try (Cursor cursor = db.query("app", null, "key = ?", new String[]{key}, null, null, null)) {
            if (cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
            }
        } finally {
            closeDatabase();
        }
        return value;
    }

    public HashMap<String, String> appGet(String... keys) {
        HashMap<String, String> map = new HashMap<>();
        SQLiteDatabase db = openDatabase();
        String selection = buildSelection("key", keys.length);
        try (Cursor cursor = db.query("app", null, selection, keys, null, null, null)) {
            while (cursor.moveToNext()) {
                int keyIndex = cursor.getColumnIndexOrThrow("key");
                int valueIndex = cursor.getColumnIndexOrThrow("value");
                map.put(cursor.getString(keyIndex), cursor.getString(valueIndex));
            }
        } finally {
            closeDatabase();
        }
        return map;
    }

    public void appInsertOrUpdate(String key, String value) {
        if (value != null && !value.isEmpty()) {
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", value);
            insert("app", values);
        }
    }

    /**
     * A missing key gives the default. A stored value gives true only for "true" in any letter
     * case and false for anything else, so "yes" reads as false.
     */
    public boolean appGet(String key, Boolean defaultValue) {
        String value = appGet(key);
        if (value != null) {
            return Boolean.parseBoolean(value);
        }
        return defaultValue;
    }

    public void appInsertOrUpdate(String key, boolean value) {
        // Always writes, because String.valueOf gives "true" or "false" and never an empty string.
        appInsertOrUpdate(key, String.valueOf(value));
    }

    public void appRemove(String key) {
        delete("app", "key = ?", new String[]{key});
    }

    // Overview

    public void overviewClear() {
        // Runs synchronously on the calling thread, unlike the queued user and app writes.
        SQLiteDatabase db = openDatabase();
        db.delete("overview", null, null);
        closeDatabase();
    }

    public void overviewItemDelete(String roundToken) {
        SQLiteDatabase db = openDatabase();
        db.delete("overview", "id = ?", new String[]{roundToken});
        closeDatabase();
    }

    public void overviewItemInsertOrUpdate(HashMap<String, OverviewItemData> items) {
        // Each value is serialized to JSON and its map key becomes the row id; the whole batch
        // shares one transaction.
        SQLiteDatabase db = openDatabase();
        db.beginTransaction();
        for (Map.Entry<String, OverviewItemData> item : items.entrySet()) {
            ContentValues values = new ContentValues();
            values.put("id", item.getKey());
            values.put("json", item.getValue().serialize());
            db.insertWithOnConflict("overview", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        closeDatabase();
    }

    public ArrayList<String> overviewListGet() {
        ArrayList<String> list = new ArrayList<>();
        SQLiteDatabase db = openDatabase();
        // Returns the stored JSON strings unparsed, in the order the query yields them; an empty
        // table gives an empty list.
        try (Cursor cursor = db.query("overview", null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                String json = cursor.getString(cursor.getColumnIndexOrThrow("json"));
                list.add(json);
            }
        } finally {
            closeDatabase();
        }
        return list;
    }

    // Game

    public void gameClear() {
        SQLiteDatabase db = openDatabase();
        db.delete("game", null, null);
        closeDatabase();
    }

    public void gameItemDelete(String roundToken) {
        SQLiteDatabase db = openDatabase();
        db.delete("game", "id = ?", new String[]{roundToken});
        closeDatabase();
    }

    public HashMap<String, String> gameItemGet(String roundToken) {
        // Stays null when no row has this id, so callers can tell a missing game from one whose
        // columns are empty.
        HashMap<String, String> map = null;
        SQLiteDatabase db = openDatabase();
        try (Cursor cursor = db.query("game", null, "id = ?", new String[]{roundToken}, null, null, null)) {
            if (cursor.moveToFirst()) {
                // The double-brace initializer creates an anonymous HashMap subclass whose
                // initializer reads the cursor while it is still on the matched row.
                map = new HashMap<String, String>() {{
                    put("game", cursor.getString(cursor.getColumnIndexOrThrow("game")));
                    put("chat", cursor.getString(cursor.getColumnIndexOrThrow("chat")));
                    put("solver", cursor.getString(cursor.getColumnIndexOrThrow("solver")));
                    put("yourBoard", cursor.getString(cursor.getColumnIndexOrThrow("yourBoard")));
                    put("otherBoard", cursor.getString(cursor.getColumnIndexOrThrow("otherBoard")));
                }};
            }
        } finally {
            closeDatabase();
        }
        return map;
    }

    public ArrayList<HashMap<String, String>> gameListGet() {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        SQLiteDatabase db = openDatabase();
        try (Cursor cursor = db.query("game", null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // Builds one map per row, holding the same five columns as gameItemGet.
                HashMap<String, String> map = new HashMap<String, String>() {{
                    put("game", cursor.getString(cursor.getColumnIndexOrThrow("game")));
                    put("chat", cursor.getString(cursor.getColumnIndexOrThrow("chat")));
                    put("solver", cursor.getString(cursor.getColumnIndexOrThrow("solver")));
                    put("yourBoard", cursor.getString(cursor.getColumnIndexOrThrow("yourBoard")));
                    put("otherBoard", cursor.getString(cursor.getColumnIndexOrThrow("otherBoard")));
                }};
                list.add(map);
            }
        } finally {
            closeDatabase();
        }
        return list;
    }

    public void gameItemInsertOrUpdate(String roundToken, HashMap<String, String> items) {
        SQLiteDatabase db = openDatabase();
        ContentValues values = new ContentValues();
        // Only the columns present in items are written, so a partial update leaves the other
        // stored columns unchanged.
        if (items.containsKey("game")) {
            values.put("game", items.get("game"));
        }
        if (items.containsKey("chat")) {
            values.put("chat", items.get("chat"));
        }
        if (items.containsKey("solver")) {
            values.put("solver", items.get("solver"));
        }
        if (items.containsKey("yourBoard")) {
            values.put("yourBoard", items.get("yourBoard"));
        }
        if (items.containsKey("otherBoard")) {
            values.put("otherBoard", items.get("otherBoard"));
        }
        // Updates first and inserts only when no row matched. For a new token with only chat in
        // items, the update touches zero rows, and then a row holding id and chat is inserted. An
        // empty items map writes nothing.
        if (values.size() > 0) {
            long affected = db.update("game", values, "id = ?", new String[]{roundToken});
            if (affected < 1) {
                values.put("id", roundToken);
                db.insert("game", null, values);
            }
        }
        closeDatabase();
    }

    // Notifications

    public void notificationsClear() {
        delete("notifications", null, null);
    }

    public ArrayList<HashMap<String, String>> notificationsGetByType(int type) {
        ArrayList<HashMap<String, String>> result;
        SQLiteDatabase db = openDatabase();
        // ORDER BY is appended to the selection text. Casting date to INTEGER sorts numerically,
        // oldest first, so 900 comes before 1000 even when both are stored as text.
        try (Cursor cursor = db.query(
                "notifications",
                null,
                "type = ? ORDER BY CAST(date AS INTEGER)",
                new String[]{String.valueOf(type)},
                null, null, null)) {
            result = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Only title and text are returned; type and date are left out of each map.
                HashMap<String, String> map = new HashMap<>();
                map.put("title", cursor.getString(cursor.getColumnIndexOrThrow("title")));
                map.put("text", cursor.getString(cursor.getColumnIndexOrThrow("text")));
                result.add(map);
            }
        } finally {
            closeDatabase();
        }
        return result;
    }

    public void notificationsInsert(int type, String title, String text, long date) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("title", title);
        values.put("text", text);
        values.put("date", date);
        // Queued through insert, so the row appears only after this method has returned.
        insert("notifications", values);
    }

    public void notificationsRemove(int type) {
        delete("notifications", "type = ?", new String[]{String.valueOf(type)});
    }

    // ChatContainer

    public void chatContainerClear() {
        delete("chat_container", null, null);
    }

    public void chatContainerItemDelete(String id) {
        delete("chat_container", "id = ?", new String[]{id});
    }

    public String chatContainerItemGet(String id) {
        String json = null;
        SQLiteDatabase db = openDatabase();
        try (Cursor cursor = db.query("chat_container", null, "id = ?", new String[]{id}, null, null, null)) {
            // moveToNext on a new cursor lands on the first row, so only the first match is read;
            // the result is null when there is none.
            if (cursor.moveToNext()) {
                json = cursor.getString(cursor.getColumnIndexOrThrow("json"));
            }
        } finally {
            closeDatabase();
        }
        return json;
    }

    public void chatContainerItemInsertOrUpdate(String id, String json) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("json", json);
        insert("chat_container", values);
    }

    public HashMap<String, String> initialize() {
        // Loads the start-up values in two queries, one per table, and merges them. Keys with no
        // stored row are missing from the result.
        HashMap<String, String> map = new HashMap<>();
        map.putAll(getInstance().userGet(
                UserKeys.UserInfo, UserKeys.UserStats, UserKeys.Inventory, UserKeys.Inbox, UserKeys.Invites,
                UserKeys.RandomSearchList, UserKeys.OverviewTimestamp, UserKeys.ChatUnseenHash,
                UserKeys.ChatUnseenModCount, UserKeys.AppParams));
        map.putAll(getInstance().appGet(
                AppKeys.DeviceId, AppKeys.InstallDate, AppKeys.LaunchCounter, AppKeys.WordOfTheDayInfo,
                AppKeys.SoundDisabled));
        return map;
    }
}
