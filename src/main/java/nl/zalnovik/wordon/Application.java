/*
 * Restores the app's saved state when the process starts and saves it again as the whole process
 * moves between foreground and background. onCreate reads key-value entries from DatabaseManager
 * into the shared singletons: device id, launch stats, word of the day, app params, user, overview
 * list and sound setting. It also wires Picasso to the challenge image cache and registers this
 * object with ProcessLifecycleOwner. onStateChanged then reacts to resume, pause and stop: it
 * saves state, starts a new session, swaps launcher shortcuts, connects or disconnects billing,
 * mutes or unmutes sound and broadcasts the foreground or background event. onLowMemory drops
 * tile, sound and image caches; the static theContext and theIsSuspended are shared with the rest
 * of the app.
 */
package nl.zalnovik.wordon;

import air.com.flaregames.wordon.R;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.LruCache;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import nl.zalnovik.wordon.game.GameDataManager;
import nl.zalnovik.wordon.user.messages.Inbox;
import nl.zalnovik.wordon.storage.DatabaseManager;

import unnamed.o$$ExternalSyntheticLambda0;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.yariksoffice.lingver.Lingver;
import com.yariksoffice.lingver.store.PreferenceLocaleStore;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import nl.zalnovik.wordon.broadcasters.LocalBroadcast;
import kotlin.text.StringsKt;

import nl.zalnovik.wordon.audio.SoundManager;
import nl.zalnovik.wordon.broadcasters.LocalBroadcast;
import nl.zalnovik.wordon.game.Challenge;
import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.game.WordOfTheDay;
import nl.zalnovik.wordon.game.WordOfTheDayElement;
import nl.zalnovik.wordon.game.tile.TilesetManager;
import nl.zalnovik.wordon.notifications.NotificationManager;
import nl.zalnovik.wordon.overview.OverviewDataManager;
import nl.zalnovik.wordon.overview.OverviewItemData;
import nl.zalnovik.wordon.overview.VersusOverviewItemData;
import nl.zalnovik.wordon.players.ManagedPlayerList;
import nl.zalnovik.wordon.purchase.IABManager;
import nl.zalnovik.wordon.social.FriendService;
import nl.zalnovik.wordon.social.Social;
import nl.zalnovik.wordon.ui.OverviewActivity;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;
import nl.zalnovik.wordon.user.UserStats;
import nl.zalnovik.wordon.user.authenticators.Authenticator;
import nl.zalnovik.wordon.user.inventory.Inventory;
import nl.zalnovik.wordon.user.invite.InviteHandler;
import nl.zalnovik.wordon.utils.Util;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FriendsFragment$$ExternalSyntheticOutline0;

/**
 * Because onCreate adds this object to ProcessLifecycleOwner, onStateChanged receives process-wide
 * events rather than per-activity ones.
 */
public class Application extends android.app.Application implements LifecycleEventObserver {
    /**
     * Set as the first step of onCreate and never cleared, so it stays null until onCreate has
     * run.
     */
    public static Application theContext = null;

    /**
     * Returns the same instance as theContext, typed as Context; null before onCreate.
     */
    public static Context getContext() {
        return theContext;
    }

    /** Sends a local broadcast with the action to the app's receivers. */
    public static void sendBroadcast(String action) {
        LocalBroadcast.sendBroadcast(action);
    }
    /**
     * True from onCreate until the first ON_RESUME, and set true again on each ON_STOP. ON_PAUSE
     * leaves it unchanged, so a paused but still visible app reads as not suspended.
     */
    public static boolean theIsSuspended;


    /********************************************************************************************
     * Create and store a new shortcut
     ********************************************************************************************/
    public static void createShortcut(Context context, String shortcutId, String shortcutTitle, int iconRawResId, Intent[] shortcutIntentArray) {
        // Publishes a dynamic shortcut from the given id, label, icon and intents; one with the same
        // id is replaced, and the lowest ranked one makes room when the system's limit is reached.
        ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat.Builder(context, shortcutId)
                .setShortLabel(shortcutTitle)
                .setIcon(IconCompat.createWithResource(context, iconRawResId))
                .setIntents(shortcutIntentArray)
                .build();
        // The ids passed from onStateChanged are fixed strings, so each stop replaces the previous
        // shortcut with that id rather than adding another.
        ShortcutManagerCompat.pushDynamicShortcut(context, shortcutInfo);
    }


    /********************************************************************************************
     * Initialize the WordOn application and internal helper classes
     ********************************************************************************************/
    @Override
    public final void onCreate() {
        // Assigned before super.onCreate and every helper below, so any code reading theContext or
        // getContext during start-up gets this instance instead of null.
        Application.theContext = this;
        // The app counts as suspended until the lifecycle delivers its first ON_RESUME.
        Application.theIsSuspended = true;

        super.onCreate();
        // The SDKs' start-up providers are not merged in: start them from the values in the resources.
        FirebaseApp.initializeApp(this);
        FacebookSdk.sdkInitialize(this);

        /* Create or reuse the unique device identifier */
        Settings.theDeviceId = DatabaseManager.getInstance().appGet("deviceId");

        // When nothing is stored under deviceId, a random UUID string is used as the id.
        if (Settings.theDeviceId == null) {
            Settings.theDeviceId = UUID.randomUUID().toString();
        }

        AsyncTask.execute(new o$$ExternalSyntheticLambda0(18));

        /* Update the install date and launch counter */
        AppStats theStats = AppStats.getInstance();
        // Read before anything is written, so the null test further down can still tell whether
        // this launch found a stored install date.
        String installDate = DatabaseManager.getInstance().appGet("installDate");

        if (installDate == null) {
            // Only when no date was stored: the AppStats value is saved as the install date.
            DatabaseManager.getInstance().appInsertOrUpdate("installDate", Long.toString(theStats.theAppInstallDate));
        }

        String launchCounter = DatabaseManager.getInstance().appGet("launchCounter");
        // Reads, increments and writes back the counter, with 0 passed as the fallback for a value
        // that does not parse; a stored "4" is written back as "5".
        DatabaseManager.getInstance().appInsertOrUpdate("launchCounter", Integer.toString(Util.parseInt(launchCounter, 0) + 1));

        long theAppInstallDate = theStats.theAppInstallDate;

        // On later launches the stored date replaces the AppStats value. A stored "123" becomes
        // 123L; text that toLongOrNull rejects leaves the AppStats value in place.
        if (installDate != null) {
            Long storedInstallDate = StringsKt.toLongOrNull(installDate);

            if (storedInstallDate != null) {
                theAppInstallDate = storedInstallDate;
            }
        }

        theStats.theAppInstallDate = theAppInstallDate;
        theStats.theFacebookAnalytics = AppEventsLogger.newLogger(theContext);
        theStats.theFirebaseAnalytics = FirebaseAnalytics.getInstance(theContext);

        /* Initialize helper classes */
        WordOfTheDay theWordOfTheDay = WordOfTheDay.getInstance();

        // Only the parse of the outer wotdInfo text can reach this catch. If it fails, the word
        // list, init time and sync moment keep whatever WordOfTheDay already held, because the
        // list is replaced only after a successful parse.
        try {
            String wotdInfo = DatabaseManager.getInstance().appGet("wotdInfo");

            if (wotdInfo != null) {
                JSONObject wotdData = new JSONObject(wotdInfo);
                theWordOfTheDay.theWordList = new ArrayList<>();
                // Missing "lt" or "st" default to 0, giving an init time at the epoch and a zero
                // sync moment.
                theWordOfTheDay.theInitTime = new Date(wotdData.optLong("lt", 0L));
                theWordOfTheDay.theServerSyncMomentInMS = wotdData.optLong("st", 0L);
                JSONArray wordArray = wotdData.optJSONArray("w");

                if (wordArray != null) {
                    for (int i = 0; i < wordArray.length(); i++) {
                        // Each array entry is read as text and parsed on its own. An empty or
                        // malformed entry throws inside the inner try and is left out, so one bad
                        // word does not drop the rest.
                        String wordData = wordArray.optString(i, "");
                        WordOfTheDayElement wordElement;

                        if (wordData != null) {
                            try {
                                wordElement = new WordOfTheDayElement(new JSONObject(wordData));
                            } catch (JSONException e) {
                                wordElement = null;
                            }
                        } else {
                            wordElement = null;
                        }

                        if (wordElement != null) {
                            theWordOfTheDay.theWordList.add(wordElement);
                        }
                    }
                }
            }
        } catch (JSONException e) {}

        AppParams theParams = AppParams.getInstance();
        // Read with userGet, not appGet, under the same key that ON_PAUSE writes back.
        String appParams = DatabaseManager.getInstance().userGet("appParams");

        if (appParams != null) {
            JSONObject paramData;

            try {
                // Stored text that fails to parse replaces the params with an empty object. A
                // missing value skips replace entirely, so AppParams keeps its own attributes.
                paramData = new JSONObject(appParams);
            } catch (JSONException e) {
                paramData = new JSONObject();
            }

            theParams.replace(paramData);
        }

        /* Set up the image loader with the challenge image cache */
        Challenge theChallenge = Challenge.getInstance();
        // Both the disk and memory challenge image caches are emptied on every start, so no images
        // carry over from an earlier run.
        Challenge.clearDiskCache(this);
        theChallenge.theImageCache.clear();

        Context applicationContext = getApplicationContext();
        com.squareup.picasso.LruCache imageCache = theChallenge.theImageCache;

        if (imageCache == null) {
            throw new IllegalArgumentException("Memory cache must not be null.");
        }

        // Picasso is given the same LruCache object, so clearing theImageCache in onLowMemory also
        // empties Picasso's memory cache.
        Picasso picasso = new Picasso.Builder(applicationContext).memoryCache(imageCache).build();

        // The singleton may be set only once per process; a host that starts the application again
        // in the same process (a test runner) keeps the first one.
        try { Picasso.setSingletonInstance(picasso); } catch (IllegalStateException keptFirst) { }

        /* Load the stored user */
        User theUser = User.getInstance();
        String userData = DatabaseManager.getInstance().userGet("user");
        // Cleared before the stored user is read, whatever that read finds.
        User.getInstance().theNewUserFlag = false;

        // With no stored user text, theUserInfo and theAuthenticator keep the values User starts
        // with.
        if (userData != null && !userData.isEmpty()) {
            try {
                JSONObject userObject = new JSONObject(userData);
                // The stored user is one JSON object with the serialized info under "inf" and the
                // authenticator under "auth". A missing key throws and takes the catch below.
                User.getInstance().theUserInfo = UserInfo.unserialize(userObject.getString("inf"));
                User.getInstance().theAuthenticator = Authenticator.create(userObject.getString("auth"));
            } catch (JSONException e) {
                e.printStackTrace();
                // On a parse failure the authenticator is dropped and the info is rebuilt from
                // null, so the user is reloaded without credentials.
                User.getInstance().theAuthenticator = null;
                User.getInstance().theUserInfo = UserInfo.unserialize(null);
            }
        }

        ((UserInfo) theUser.theUserInfo).hasBasicInfo();

        // Per-user data is restored only when the loaded info has basic info; otherwise the else
        // branch gives the user empty stats, inventory, inbox and invites.
        if (((UserInfo) theUser.theUserInfo).hasBasicInfo()) {
            String statsData = DatabaseManager.getInstance().userGet("stats");
            UserStats userStats;

            try {
                // Stats text that fails to parse falls back to a default UserStats; inventory and
                // invites below follow the same pattern.
                userStats = new UserStats(new JSONObject(statsData));
            } catch (JSONException e) {
                userStats = new UserStats();
            }

            theUser.theUserStats = userStats;

            String inventoryData = DatabaseManager.getInstance().userGet("inventory");
            JSONObject inventoryObject;

            try {
                inventoryObject = new JSONObject(inventoryData);
            } catch (JSONException e) {
                inventoryObject = new JSONObject();
            }

            try {
                // A second fallback covers the Inventory constructor itself throwing on a parsed
                // but unsuitable object.
                theUser.theInventory = new Inventory(inventoryObject, 0);
            } catch (JSONException e) {
                theUser.theInventory = new Inventory();
            }

            String inboxData = DatabaseManager.getInstance().userGet("inbox");
            Inbox inbox = null;

            // A missing inbox entry and one that fails to parse both end in a new empty Inbox.
            if (inboxData != null) {
                try {
                    inbox = new Inbox(new JSONObject(inboxData));
                } catch (JSONException e) {}
            }

            if (inbox == null) {
                inbox = new Inbox();
            }

            theUser.theInbox = inbox;

            String invitesData = DatabaseManager.getInstance().userGet("invites");
            JSONObject invitesObject;

            try {
                invitesObject = new JSONObject(invitesData);
            } catch (JSONException e) {
                invitesObject = new JSONObject();
            }

            theUser.theInvites = new InviteHandler(invitesObject);

            /* Load the stored overview */
            OverviewDataManager theOverviewDataManager = OverviewDataManager.getInstance();
            // The lists are replaced with new empty ones before this load fills them.
            theOverviewDataManager.theTimedOutGameIds = new ArrayList<>();
            theOverviewDataManager.theGamesForRemoval = new ArrayList<>();
            theOverviewDataManager.theSearchingForRandomGameList = new ArrayList<>();

            String randomSearchList = DatabaseManager.getInstance().userGet("randomSearchList");

            // Stored as comma separated dictionary ids, converted with
            // WordList.DictionaryId.fromString in stored order.
            if (randomSearchList != null) {
                // For example, "x,y" gives fromString("x") then fromString("y"). An empty stored
                // string still makes one call, with "".
                for (String dictionaryId : randomSearchList.split(",")) {
                    theOverviewDataManager.theSearchingForRandomGameList.add(WordList.DictionaryId.fromString(dictionaryId));
                }
            }

            String overviewTimestamp = DatabaseManager.getInstance().userGet("overviewTimestamp");
            long latestTimestamp = 0L;

            // A missing or unparsable timestamp leaves 0.
            if (overviewTimestamp != null) {
                Long storedTimestamp = StringsKt.toLongOrNull(overviewTimestamp);

                if (storedTimestamp != null) {
                    latestTimestamp = storedTimestamp;
                }
            }

            theOverviewDataManager.theLatestTimestamp = latestTimestamp;
            // The three maps and the finished-games list start empty; the add call below fills
            // them from the stored rows.
            theOverviewDataManager.theList = new HashMap<>();
            theOverviewDataManager.theChallengeList = new HashMap<>();
            theOverviewDataManager.theTournamentList = new HashMap<>();
            theOverviewDataManager.theNewlyFinishedGameIds = new ArrayList<>();

            DatabaseManager theStorage = DatabaseManager.getInstance();
            ArrayList<String> overviewJsonList = new ArrayList<>();
            // openDatabase is paired with closeDatabase in the finally block, so the database is
            // closed even if the query throws. The cursor closes first, through
            // try-with-resources.
            SQLiteDatabase database = theStorage.openDatabase();

            try {
                try (Cursor cursor = database.query("overview", null, null, null, null, null, null)) {
                    if (cursor.moveToFirst()) {
                        do {
                            // Collects only the "json" column of each row; getColumnIndexOrThrow
                            // throws if the table lacks it.
                            overviewJsonList.add(cursor.getString(cursor.getColumnIndexOrThrow("json")));
                        } while (cursor.moveToNext());
                    }
                }
            } finally {
                theStorage.closeDatabase();
            }

            ArrayList<OverviewItemData> overviewItems = new ArrayList<>();

            // Rows are parsed after the database is closed. A row that fails to parse is printed
            // and skipped, and a null from create is skipped too.
            for (String itemJson : overviewJsonList) {
                OverviewItemData itemData;

                try {
                    itemData = OverviewItemData.create(new JSONObject(itemJson));
                } catch (JSONException e) {
                    e.printStackTrace();
                    itemData = null;
                }

                if (itemData != null) {
                    overviewItems.add(itemData);
                }
            }

            // After the stored items are added, the current session is flagged so newly finished
            // games are checked.
            theOverviewDataManager.add(overviewItems, false, true);
            ((UserStats) User.getInstance().theUserStats).session.shouldCheckForNewlyFinishedGames = true;

            String chatUnseenHash = DatabaseManager.getInstance().userGet("chatUnseenHash");
            String chatUnseenModCount = DatabaseManager.getInstance().userGet("chatUnseenModCount");

            // The chat unseen state is restored only when both values exist; with one alone the
            // manager keeps its own values.
            if (chatUnseenHash != null && chatUnseenModCount != null) {
                theOverviewDataManager.theChatUnseenHash = chatUnseenHash;
                theOverviewDataManager.theChatUnseenModCount = Util.parseInt(chatUnseenModCount, 0);
            }

            // The receiver gets the background broadcast that onStateChanged sends on ON_STOP. It
            // is registered only for a user with basic info.
            LocalBroadcast.registerReceiver(theOverviewDataManager.onApplicationEnterBackground, "WordOnApplicationEnterBackground");
            // Initialized only in this branch; ON_PAUSE saves it only when User.store() returns
            // true.
            GameDataManager.getInstance().initialize();
        } else {
            theUser.theUserStats = new UserStats();
            theUser.theInventory = new Inventory();
            theUser.theInbox = new Inbox();
            theUser.theInvites = new InviteHandler();
        }

        /* Initialize managers */
        SoundManager theSoundManager = SoundManager.getInstance();
        // parseBoolean gives false for null or any text other than "true" in any case, so sound is
        // on unless "true" was stored.
        theSoundManager.theDisabledFlag = Boolean.parseBoolean(DatabaseManager.getInstance().appGet("soundDisabled"));

        /* Add a lifecycle observer so that we can catch app minimize events */
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Runs after the lifecycle observer is added; Lingver, once per process, keeps its first start.
        updateLocale();
    }


    /********************************************************************************************
     * LifecycleObserver interface
     ********************************************************************************************/
    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // After onCreate this is the same instance as this.
        final Application self = nl.zalnovik.wordon.Application.theContext;

        if (event == Lifecycle.Event.ON_RESUME) {
            // Sound stays suppressed and theIsSuspended stays true from ON_STOP until this event.
            Application.theIsSuspended = false;

            /* Refresh shortcut: the ones of the last session go */
            ShortcutManagerCompat.removeAllDynamicShortcuts(self);

            /* Notify the IABManager that we're back in the app */
            IABManager.getInstance().startConnection();

            /* Stop suppressing sounds */
            SoundManager theSoundManager = SoundManager.getInstance();
            theSoundManager.theSuppressFlag = false;

            /* Broadcast the WordOnApplicationEnterForeground event */
            NotificationManager.getInstance().cancelAll();
            LocalBroadcast.sendBroadcast("WordOnApplicationEnterForeground");
        }

        else if (event == Lifecycle.Event.ON_PAUSE) {
            // Overview, game data, params and social lists are saved only when store() returns
            // true. The session reset further down runs in either case.
            if (User.getInstance().store()) {
                /* Store the user's overview list */
                OverviewDataManager theOverviewDataManager = OverviewDataManager.getInstance();
                theOverviewDataManager.save();

                GameDataManager theGameDataManager = GameDataManager.getInstance();
                theGameDataManager.save();

                /* Store the app parameters */
                AppParams theAppParams = AppParams.getInstance();
                // Written under the same "appParams" key that onCreate reads back.
                DatabaseManager.getInstance().userInsertOrUpdate("appParams", ((JSONObject) theAppParams.theAttributes).toString());

                /* Store the user's social data */
                Social theSocial = Social.getInstance();
                String blockListData = ((ManagedPlayerList) theSocial.theBlockedUsers).getAsData().toString();
                String friendListData = ((FriendService) theSocial.theFriends).getAsData().toString();

                // An empty string is not written, so a list stored earlier remains.
                if (!blockListData.isEmpty()) {
                    DatabaseManager.getInstance().userInsertOrUpdate("blockListData", blockListData);
                }

                if (!friendListData.isEmpty()) {
                    DatabaseManager.getInstance().userInsertOrUpdate("friendListData", friendListData);
                }
            }

            /* Start a new session */
            UserStats theUserStats = (UserStats) User.getInstance().theUserStats;
            // Every pause replaces the session object, including the one flagged in onCreate. The
            // new session checks for finished games and marks player suggestions as seen.
            UserStats.SessionStats theSession = new UserStats.SessionStats();
            theUserStats.session = theSession;
            theSession.shouldCheckForNewlyFinishedGames = true;
            theSession.hasSeenPlayerSuggestions = true;
        }

        else if (event == Lifecycle.Event.ON_STOP) {
            Application.theIsSuspended = true;

            // No shortcuts are published until the user is initialized, though billing, sound and
            // broadcast steps below still run.
            if (User.getInstance().isInitialized()) {
                /* Add a shortcut to the first game where it's the user's turn */
                ArrayList theList = (ArrayList) OverviewDataManager.getInstance().getGames().get("yourTurn");

                if (theList != null && theList.size() > 0) {
                    VersusOverviewItemData theData = (VersusOverviewItemData) theList.get(0);

                    Intent shortCutIntent = new Intent(this, OverviewActivity.class);
                    shortCutIntent.setAction(Intent.ACTION_VIEW);
                    shortCutIntent.setData(Uri.parse("wordon://versus/" + theData.theObjectId));
                    String shortcutTitle = getString(R.string.shortcut_item_game, theData.theObjectName);
                    nl.zalnovik.wordon.Application.createShortcut(this, "shortcut_id_game", shortcutTitle, R.drawable.quickaction_icon_game, new Intent[] { shortCutIntent });
                }

                // The fixed shortcuts open the overview with path 2 for challenges and path 1 for
                // tournaments, then the profile.
                Intent shortCutIntent = new Intent(this, OverviewActivity.class);
                shortCutIntent.setAction(Intent.ACTION_VIEW);
                shortCutIntent.setData(Uri.parse("wordon://overview/2"));
                String shortcutTitle = getString(R.string.game_overview_list_type_challenges);
                nl.zalnovik.wordon.Application.createShortcut(this, "shortcut_id_challenge", shortcutTitle, R.drawable.quickaction_icon_challenge, new Intent[] { shortCutIntent });

                shortCutIntent = new Intent(this, OverviewActivity.class);
                shortCutIntent.setAction(Intent.ACTION_VIEW);
                shortCutIntent.setData(Uri.parse("wordon://overview/1"));
                shortcutTitle = getString(R.string.shortcut_item_tournaments);
                nl.zalnovik.wordon.Application.createShortcut(this, "shortcut_id_tournaments", shortcutTitle, R.drawable.quickaction_icon_tournaments, new Intent[] { shortCutIntent });

                shortCutIntent = new Intent(this, OverviewActivity.class);
                shortCutIntent.setAction(Intent.ACTION_VIEW);
                shortCutIntent.setData(Uri.parse("wordon://profile"));
                shortcutTitle = getString(R.string.shortcut_item_profile);
                nl.zalnovik.wordon.Application.createShortcut(this, "shortcut_id_profile", shortcutTitle, R.drawable.quickaction_icon_profile, new Intent[] { shortCutIntent });
            }

            /* Disconnect the IABManager */
            IABManager.getInstance().endConnection();

            /* Suppress all sounds */
            SoundManager theSoundManager = SoundManager.getInstance();
            // Stays true until the next ON_RESUME clears it.
            theSoundManager.theSuppressFlag = true;

            /* Broadcast the WordOnApplicationEnterBackground event */
            NotificationManager.getInstance().scheduleLocalReminders(nl.zalnovik.wordon.Application.theContext);
            LocalBroadcast.sendBroadcast("WordOnApplicationEnterBackground");
        }
    }


    /********************************************************************************************
     * Handle low memory method
     ********************************************************************************************/
    @Override
    public final void onLowMemory() {
        super.onLowMemory();

        /* Clear the tileset manager image cache */
        TilesetManager theTilesetManager = TilesetManager.getInstance();
        // Replacing the array drops every cached tile image reference at once.
        theTilesetManager.theCachedTileImages = new SparseArray<>();

        /* Release the soundpool */
        SoundManager theSoundManager = SoundManager.getInstance();
        Handler theHandler = theSoundManager.theHandler;

        if (theHandler != null) {
            // A queued soundPoolLoadAudioFilesAsync is cancelled before the handler reference is
            // dropped, so it cannot run after the pool below is released.
            theHandler.removeCallbacks(theSoundManager.soundPoolLoadAudioFilesAsync);
            theSoundManager.theHandler = null;
        }

        // Sound ids belong to the pool that loaded them, so the id list is reset together with
        // releasing that pool.
        theSoundManager.theAudioList = new SparseIntArray();
        SoundPool theSoundPool = theSoundManager.theSoundPool;

        if (theSoundPool != null) {
            theSoundPool.release();
            theSoundManager.theSoundPool = null;
        }

        /* Clear the image cache */
        Challenge theChallenge = Challenge.getInstance();
        // This is the same cache object Picasso uses, so both image caches empty here.
        theChallenge.theImageCache.clear();
    }


    /********************************************************************************************
     * Set up the Lingver locale component
     ********************************************************************************************/
    private void updateLocale() {
        // Read from the "<package>_preferences" file. With no stored choice, the device's current
        // language is used.
        final String DEFAULT_LOCALE_KEY = "Locale.Helper.Selected.Language";

        /*
         * Prepare the default locale, i.e. language would be set to the defaultLanguage parameter.
         * If you want to set your locale as the device locale then use Locale.getDefault().getLanguage() parameter instead
         */
        String language = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE).getString(DEFAULT_LOCALE_KEY, Locale.getDefault().getLanguage());
        // Builds a language-only locale, such as "nl" with no country part.
        Locale defaultLocale = new Locale(language);

        // The store starts from that locale as its default before Lingver is initialized with it.
        PreferenceLocaleStore mLocaleStore = new PreferenceLocaleStore(this, defaultLocale);

        /* Initialize LangVer */
        try { Lingver.init(this, mLocaleStore); } catch (IllegalStateException keptFirst) { }
    }
}
