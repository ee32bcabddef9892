package nl.zalnovik.wordon;

import _COROUTINE._BOUNDARY;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import androidx.constraintlayout.core.SolverVariable;
import androidx.core.util.Pools$SimplePool;
import androidx.emoji2.text.EmojiMetadata;
import androidx.emoji2.text.MetadataRepo$Node;
import androidx.emoji2.text.flatbuffer.MetadataList;
import androidx.emoji2.text.flatbuffer.Table;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;
import nl.zalnovik.wordon.storage.DatabaseManager;
import androidx.work.impl.model.WorkProgress;
import androidx.work.impl.model.WorkProgressDao_Impl$2;
import androidx.work.impl.model.WorkTagDao_Impl$1;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AutoValue_SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Provider;

import kotlin.Result$Companion;

import nl.zalnovik.wordon.chat.ChatManager;
import nl.zalnovik.wordon.game.Challenge;
import nl.zalnovik.wordon.game.ChallengeOpponent;
import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.game.tile.TilesetManager;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.FriendsFragment$$ExternalSyntheticOutline0;

/**
 * Each constructor decides what the four untyped fields hold. Each method casts them to one
 * layout, so it works only on an instance built by the matching constructor.
 */
public final class AppParams implements Factory {
    public static AppParams snackbarManager;
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile AppParams theInstance;
    public Object theWordalyzerRating;
    public Object theWordScoreAchievementBounds;
    public Object theSkillBounds;
    public Object theAttributes;

    public AppParams(Provider contextProvider, Provider eventStoreProvider, ChatManager configProvider) {
        Result$Companion companion = _BOUNDARY.INSTANCE;
        this.theWordalyzerRating = contextProvider;
        this.theWordScoreAchievementBounds = eventStoreProvider;
        this.theSkillBounds = configProvider;
        this.theAttributes = companion;
    }

    public static AppParams getInstance() {
        if (theInstance == null) {
            synchronized (AppParams.class) {
                if (theInstance == null) {
                    theInstance = new AppParams(0);
                }
            }
        }
        return theInstance;
    }

    /**
     * Needs the Room layout. A null value is bound as SQL NULL through bindNull rather than passed
     * to bindString.
     */
    public final void delete(String value) {
        ((RoomDatabase) this.theWordalyzerRating).assertNotSuspendingTransaction();
        FrameworkSQLiteStatement statement = ((SharedSQLiteStatement) this.theSkillBounds).acquire();
        if (value == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value);
        }
        ((RoomDatabase) this.theWordalyzerRating).beginTransaction();
        try {
            // If the update throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back. The shared statement is released either way so it can be acquired again.
            statement.executeUpdateDelete();
            ((RoomDatabase) this.theWordalyzerRating).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) this.theWordalyzerRating).endTransaction();
            ((SharedSQLiteStatement) this.theSkillBounds).release(statement);
        }
    }

    public final void deleteAll() {
        ((RoomDatabase) this.theWordalyzerRating).assertNotSuspendingTransaction();
        FrameworkSQLiteStatement statement = ((SharedSQLiteStatement) this.theAttributes).acquire();
        ((RoomDatabase) this.theWordalyzerRating).beginTransaction();
        try {
            statement.executeUpdateDelete();
            ((RoomDatabase) this.theWordalyzerRating).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) this.theWordalyzerRating).endTransaction();
            ((SharedSQLiteStatement) this.theAttributes).release(statement);
        }
    }

    @Override
    public final Object get() {
        Context context = (Context) ((Provider) this.theWordalyzerRating).get();
        EventStore store = (EventStore) ((Provider) this.theWordScoreAchievementBounds).get();
        AutoValue_SchedulerConfig config = (AutoValue_SchedulerConfig) ((Provider) this.theSkillBounds).get();
        Clock clock = (Clock) ((Provider) this.theAttributes).get();
        return new JobInfoScheduler(context, store, config);
    }

    public final void insert(WorkProgress progress) {
        ((RoomDatabase) this.theWordalyzerRating).assertNotSuspendingTransaction();
        ((RoomDatabase) this.theWordalyzerRating).beginTransaction();
        try {
            ((EntityInsertionAdapter) this.theWordScoreAchievementBounds).insert(progress);
            ((RoomDatabase) this.theWordalyzerRating).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) this.theWordalyzerRating).endTransaction();
        }
    }

    /**
     * True only when battle_enabled lists the user's last dictionary ID as an exact string match.
     * A missing key or a non-array value gives false.
     */
    public final boolean isBattleEnabled() {
        JSONArray optJSONArray = ((JSONObject) this.theAttributes).optJSONArray("battle_enabled");
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                if (optJSONArray.optString(i).equals(((UserInfo) User.getInstance().theUserInfo).theLastDictionaryId.theDictionaryId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void pauseTimeout() {
        // Locks on the first field, which the kind 6 constructor sets to a plain Object used as a
        // monitor.
        synchronized (this.theWordalyzerRating) {
            FriendsFragment$$ExternalSyntheticOutline0.m(this.theSkillBounds);
        }
    }

    public final void replace(JSONObject params) {
        // Null or empty params are ignored. New params win only when no hash is stored or theirs
        // is larger by String.compareTo, which is lexicographic: "b" beats "a", but "10" loses to
        // "9".
        if (params != null && params.length() > 0) {
            String hash = params.optString("hash");
            if (((JSONObject) this.theAttributes).optString("hash", null) == null || hash.compareTo(((JSONObject) this.theAttributes).optString("hash", null)) > 0) {
                this.theAttributes = new JSONObject();
                // The persisted copy is dropped here and written again at the end, after every
                // derived value has been rebuilt from the new params.
                DatabaseManager.getInstance().delete("user", "key = ?", new String[]{"appParams"});
                this.theAttributes = params;
                // Must follow the assignment above, since get reads the new attributes. A missing
                // key keeps the previous array, and a non-array value throws ClassCastException.
                JSONArray ratings = (JSONArray) get("wordalyzer_rating");
                if (ratings != null) {
                    this.theWordalyzerRating = new double[ratings.length()];
                    for (int i = 0; i < ratings.length(); i++) {
                        ((double[]) this.theWordalyzerRating)[i] = ratings.optDouble(i);
                    }
                    // Kept ascending. Non-numeric entries become NaN through optDouble, and
                    // Arrays.sort places NaN last.
                    Arrays.sort((double[]) this.theWordalyzerRating);
                }
                JSONArray wordScoreBounds = (JSONArray) get("achievement_bounds_word_score");
                if (wordScoreBounds != null) {
                    this.theWordScoreAchievementBounds = new int[wordScoreBounds.length()];
                    for (int i = 0; i < wordScoreBounds.length(); i++) {
                        ((int[]) this.theWordScoreAchievementBounds)[i] = wordScoreBounds.optInt(i);
                    }
                    // Non-numeric entries become 0 through optInt before sorting.
                    Arrays.sort((int[]) this.theWordScoreAchievementBounds);
                }
                JSONArray lowerBounds = (JSONArray) get("skill_lower_boundaries");
                JSONArray upperBounds = (JSONArray) get("skill_upper_boundaries");
                // Replaced only when both arrays exist and have equal length; otherwise the
                // previous bounds stay.
                if (lowerBounds != null && upperBounds != null && lowerBounds.length() == upperBounds.length()) {
                    // row 0 holds the lower bounds, row 1 the upper bounds
                    int[] dimensions = {2, lowerBounds.length()};
                    this.theSkillBounds = (float[][]) Array.newInstance(float.class, dimensions);
                    for (int i = 0; i < lowerBounds.length(); i++) {
                        ((float[][]) this.theSkillBounds)[0][i] = (float) lowerBounds.optDouble(i);
                        ((float[][]) this.theSkillBounds)[1][i] = (float) upperBounds.optDouble(i);
                    }
                }
                String tilesetVersion = get("tileset_version", null);
                // Tiles refresh only when no hash is known yet or the version is larger by
                // String.compareTo. An equal version does nothing.
                if (tilesetVersion != null && (TilesetManager.getInstance().theHash == null || tilesetVersion.compareTo(TilesetManager.getInstance().theHash) > 0)) {
                    TilesetManager.getInstance().theHash = tilesetVersion;
                    TilesetManager.getInstance().refresh();
                }
                JSONArray challengeConfig = ((JSONObject) this.theAttributes).optJSONArray("challenge_config");
                if (challengeConfig != null) {
                    Challenge challenge = Challenge.getInstance$1();
                    challenge.getClass();
                    // The list is rebuilt from scratch. Each opponent gets its position in the
                    // flattened list, its value (0 if not an int) and its group index. For
                    // example, [[5,7],[9]] gives (0,5,0), (1,7,0), (2,9,1). Groups that are not
                    // arrays are skipped.
                    challenge.theOpponentsList = new ArrayList();
                    for (int i = 0; i < challengeConfig.length(); i++) {
                        JSONArray opponentGroup = challengeConfig.optJSONArray(i);
                        if (opponentGroup != null) {
                            for (int j = 0; j < opponentGroup.length(); j++) {
                                ((ArrayList) challenge.theOpponentsList).add(new ChallengeOpponent(((ArrayList) challenge.theOpponentsList).size(), opponentGroup.optInt(j, 0), i));
                            }
                        }
                    }
                }
                WordList.theInstance.checkDictionaryVersion(((UserInfo) User.getInstance().theUserInfo).theLastDictionaryId, null);
                DatabaseManager.getInstance().userInsertOrUpdate("appParams", ((JSONObject) this.theAttributes).toString());
            }
        }
    }

    public final Object get(String key) {
        return ((JSONObject) this.theAttributes).opt(key);
    }

    public final int get(int defaultValue, String key) {
        return ((JSONObject) this.theAttributes).optInt(key, defaultValue);
    }

    public final int get(String key, int defaultValue) {
        return get(defaultValue, key);
    }

    public final String get(String key, String defaultValue) {
        return ((JSONObject) this.theAttributes).optString(key, defaultValue);
    }

    /**
     * Room layout used by delete, deleteAll and insert: the database, an insertion adapter and two
     * shared statements.
     */
    public AppParams(RoomDatabase database) {
        this.theWordalyzerRating = database;
        this.theWordScoreAchievementBounds = new WorkTagDao_Impl$1(this, database, 5);
        this.theSkillBounds = new WorkProgressDao_Impl$2(this, database, 0);
        this.theAttributes = new WorkProgressDao_Impl$2(this, database, 1);
    }

    /**
     * Kind 1 leaves every field null. Kind 2 builds three pools of 256 and 32 SolverVariable
     * slots. Kind 6 sets a lock object and a main-looper Handler. Any other kind gets the
     * defaults, already ascending as replace keeps them.
     */
    public AppParams(int kind) {
        if (kind != 1) {
            if (kind != 2) {
                if (kind != 6) {
                    this.theWordalyzerRating = new double[]{0.25d, 0.58d, 0.8d, 0.95d};
                    this.theWordScoreAchievementBounds = new int[]{35, 60, 80};
                    this.theSkillBounds = new float[0][];
                    this.theAttributes = new JSONObject();
                    return;
                }
                this.theWordalyzerRating = new Object();
                this.theWordScoreAchievementBounds = new Handler(Looper.getMainLooper());
                return;
            }
            this.theWordalyzerRating = new Pools$SimplePool(256, 1);
            this.theWordScoreAchievementBounds = new Pools$SimplePool(256, 1);
            this.theSkillBounds = new Pools$SimplePool(256, 1);
            this.theAttributes = new SolverVariable[32];
        }
    }

    /**
     * Reads the metadata list once into a lookup tree and a char array holding two chars per
     * entry.
     */
    public AppParams(Typeface typeface, MetadataList metadataList) {
        this.theAttributes = typeface;
        this.theWordalyzerRating = metadataList;
        this.theSkillBounds = new MetadataRepo$Node(1024);
        // number of entries in the metadata vector (field 6)
        Table list = (MetadataList) this.theWordalyzerRating;
        int offset = list.__offset(6);
        int listLength;
        if (offset != 0) {
            int vectorPos = offset + list.bb_pos;
            // The vector offset is stored relative to its own position, and the first int at the
            // vector start is the element count.
            int vectorStart = list.bb.getInt(vectorPos) + vectorPos;
            listLength = list.bb.getInt(vectorStart);
        } else {
            listLength = 0;
        }
        // Two chars per entry because a supplementary code point needs a surrogate pair; for
        // example, 3 entries need 6 chars.
        this.theWordScoreAchievementBounds = new char[listLength * 2];
        Table sameList = (MetadataList) this.theWordalyzerRating;
        int sameOffset = sameList.__offset(6);
        int count;
        if (sameOffset != 0) {
            int vectorPos = sameOffset + sameList.bb_pos;
            int vectorStart = sameList.bb.getInt(vectorPos) + vectorPos;
            count = sameList.bb.getInt(vectorStart);
        } else {
            count = 0;
        }
        for (int i = 0; i < count; i++) {
            EmojiMetadata metadata = new EmojiMetadata(this, i);
            Table metadataItem = metadata.getMetadataItem();
            int idOffset = metadataItem.__offset(4);
            // Entry i's ID is written starting at index i*2. An absent ID field writes code point
            // 0.
            Character.toChars(idOffset != 0 ? metadataItem.bb.getInt(idOffset + metadataItem.bb_pos) : 0, (char[]) this.theWordScoreAchievementBounds, i * 2);
            // An entry with no code points is rejected here, because put takes the last index,
            // length - 1.
            _BOUNDARY.checkArgument(metadata.getCodepointsLength() > 0, "invalid metadata codepoint length");
            ((MetadataRepo$Node) this.theSkillBounds).put(metadata, 0, metadata.getCodepointsLength() - 1);
        }
    }
}
