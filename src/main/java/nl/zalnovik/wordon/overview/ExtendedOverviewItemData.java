/*
 * Keeps the time-limited state shared by extended overview items: a dictionary, a duration in
 * days, and a daily ticket allowance computed from games played. Day number and time left in the
 * day are derived from the server timestamp of the remote user and the item's own timestamp, in
 * whole 24-hour periods. getActiveGame looks up the game with the same id in the game data manager
 * and filters it by user and submission state.
 */
package nl.zalnovik.wordon.overview;

import nl.zalnovik.wordon.game.GameDataManager;

import nl.zalnovik.wordon.game.ExtendedGameData;
import nl.zalnovik.wordon.game.GameData;
import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;

import org.json.JSONObject;

public abstract class ExtendedOverviewItemData extends OverviewItemData {
    public WordList.DictionaryId theDictionaryId;
    public int theDurationInDays = 0;
    public int theGamesPlayedToday = 0;
    public int theMaxTicketsPerDay = 0;
    public int theTicketsLeftForToday = 0;

    public ExtendedOverviewItemData(JSONObject object) {
        super(object);
        // The dictionary is read only here; update never changes it.
        theDictionaryId = WordList.DictionaryId.fromString(object.optString("d"));
        // This call dispatches to a subclass override while that subclass is still being
        // constructed.
        update(object);
    }

    public final WordList.DictionaryId getDictionaryId() {
        return theDictionaryId;
    }

    public GameData getActiveGame() {
        String userId = ((UserInfo) User.getInstance().theUserInfo).theUserId;

        ExtendedGameData gameData = (ExtendedGameData) GameDataManager.getInstance().getGameById(theObjectId);
        if (gameData != null) {
            // Ignore games that belong to another user.
            if (gameData.theUserId.equals(userId)) {
                // Ignore finished games whose score has been submitted.
                if (!gameData.isFinished() || !gameData.theSubmitScoreFlag) {
                    return gameData;
                }
            }
        }

        return null;
    }

    public final int getCurrentDay() {
        // Integer division floors the elapsed time; 1.5 days elapsed gives day 1.
        return (int) ((((RemoteUser) User.getInstance().theRemoteUser).getServerTimestamp() - theObjectTimestamp) / 86400000);
    }

    public final long getTimeLeftForDayInMs() {
        // 1.5 days elapsed leaves 12 hours; exactly on a day boundary the remainder is 0, giving a
        // full day.
        return 86400000 - (((RemoteUser) User.getInstance().theRemoteUser).getServerTimestamp() - theObjectTimestamp) % 86400000;
    }

    public boolean isFinished() {
        return getCurrentDay() >= theDurationInDays;
    }

    @Override
    public void update(JSONObject object) {
        super.update(object);
        // Duration and ticket fields change only when the JSON carries this item's own id.
        if (object.optString("id").equals(theObjectId)) {
            theDurationInDays = object.optInt("du", theDurationInDays);
            theMaxTicketsPerDay = object.optInt("dt", theMaxTicketsPerDay);
            theGamesPlayedToday = object.optInt("gc", theGamesPlayedToday);

            // Clamped so extra games never give a negative count; 3 tickets and 5 games gives 0.
            theTicketsLeftForToday = Math.max(0, theMaxTicketsPerDay - theGamesPlayedToday);
        }
    }
}
