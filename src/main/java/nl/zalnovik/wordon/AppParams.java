/*
 * Holds server-supplied configuration as a JSON object and keeps sorted numeric arrays derived
 * from it. replace accepts new parameters only when their hash string sorts after the current one.
 * It then rebuilds the rating, word-score and skill arrays, refreshes the tileset when its version
 * is newer, rebuilds the challenge opponent list, checks the dictionary version and saves the JSON
 * under the user-table key appParams. Getters read the current attributes with defaults, and one
 * shared instance comes from getInstance.
 */
package nl.zalnovik.wordon;

import java.lang.reflect.Array;
import java.util.Arrays;

import nl.zalnovik.wordon.game.Challenge;
import nl.zalnovik.wordon.game.ChallengeOpponent;
import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.game.tile.TilesetManager;
import nl.zalnovik.wordon.storage.DatabaseManager;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's parameters from the server (login key "c", push app/config), with the values derived
 * from them.
 */
public final class AppParams {
    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully built
     * instance visible to other threads.
     */
    public static volatile AppParams theInstance;
    public double[] theWordalyzerRating;
    public int[] theWordScoreAchievementBounds;
    /**
     * Empty until a replace call brings lower and upper lists of the same length; then it has two
     * rows of that length.
     */
    public float[][] theSkillBounds;
    public JSONObject theAttributes;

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
     * Returns true only when the battle_enabled array contains the user's last dictionary id as a
     * string; a missing key or a non-array value gives false.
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

    public final void replace(JSONObject params) {
        if (params != null && params.length() > 0) {
            String hash = params.optString("hash");
            // Hashes compare as plain strings, so "b1" replaces "a9" but "a10" does not replace
            // "a9"; with no stored hash, any non-empty params are taken.
            if (((JSONObject) this.theAttributes).optString("hash", null) == null || hash.compareTo(((JSONObject) this.theAttributes).optString("hash", null)) > 0) {
                this.theAttributes = new JSONObject();
                // Removes the saved copy first; the new attributes are written back under the same
                // key at the end of this method.
                DatabaseManager.getInstance().delete("user", "key = ?", new String[]{"appParams"});
                this.theAttributes = params;
                // The value must be a JSON array or absent; when it is absent, the previous array
                // stays. Sorting keeps ascending order, e.g. [0.9, 0.3] becomes [0.3, 0.9].
                JSONArray ratings = (JSONArray) get("wordalyzer_rating");
                if (ratings != null) {
                    this.theWordalyzerRating = new double[ratings.length()];
                    for (int i = 0; i < ratings.length(); i++) {
                        ((double[]) this.theWordalyzerRating)[i] = ratings.optDouble(i);
                    }
                    Arrays.sort((double[]) this.theWordalyzerRating);
                }
                JSONArray wordScoreBounds = (JSONArray) get("achievement_bounds_word_score");
                if (wordScoreBounds != null) {
                    this.theWordScoreAchievementBounds = new int[wordScoreBounds.length()];
                    for (int i = 0; i < wordScoreBounds.length(); i++) {
                        ((int[]) this.theWordScoreAchievementBounds)[i] = wordScoreBounds.optInt(i);
                    }
                    Arrays.sort((int[]) this.theWordScoreAchievementBounds);
                }
                JSONArray lowerBounds = (JSONArray) get("skill_lower_boundaries");
                JSONArray upperBounds = (JSONArray) get("skill_upper_boundaries");
                // A missing list or mismatched lengths leave the previous bounds in place.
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
                // Versions also compare as strings, and the new hash is stored before refresh
                // runs.
                if (tilesetVersion != null && (TilesetManager.getInstance().theHash == null || tilesetVersion.compareTo(TilesetManager.getInstance().theHash) > 0)) {
                    TilesetManager.getInstance().theHash = tilesetVersion;
                    TilesetManager.getInstance().refresh();
                }
                JSONArray challengeConfig = ((JSONObject) this.theAttributes).optJSONArray("challenge_config");
                if (challengeConfig != null) {
                    Challenge challenge = Challenge.getInstance$1();
                    challenge.getClass();
                    // The previous opponent list is discarded even if every group turns out empty
                    // or is not an array.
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

    /**
     * Returns the raw value, or null when the key is absent.
     */
    public final Object get(String key) {
        return ((JSONObject) this.theAttributes).opt(key);
    }

    /**
     * Falls back to defaultValue when the key is absent or not an int; the (String, int) overload
     * below just swaps the arguments.
     */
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
     * The defaults, already ascending as replace keeps them.
     */
    public AppParams(int kind) {
        this.theWordalyzerRating = new double[]{0.25d, 0.58d, 0.8d, 0.95d};
        this.theWordScoreAchievementBounds = new int[]{35, 60, 80};
        this.theSkillBounds = new float[0][];
        this.theAttributes = new JSONObject();
    }
}
