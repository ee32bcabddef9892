/*
 * Holds one challenge entry of the overview, adding to the shared day and ticket state a progress
 * index, a claimed reward index and a game finish cycle, all read from and written back to JSON
 * under short keys. The constructor, update and serialize use the same keys ("pi", "cri", "gfc"),
 * so a serialized item can be parsed again. getRewardToClaim compares progress against the last
 * opponent of each reward from the Challenge singleton. getActiveGame narrows the base lookup to
 * the game on the opponent that matches the current progress.
 */
package nl.zalnovik.wordon.overview;

import java.util.ArrayList;

import nl.zalnovik.wordon.game.BundleArgumentChecker;
import nl.zalnovik.wordon.game.Challenge;
import nl.zalnovik.wordon.game.ChallengeGameData;
import nl.zalnovik.wordon.game.ChallengeOpponent;

import okio._UtilKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChallengeOverviewItemData extends ExtendedOverviewItemData {
    public int theProgressIndex;
    public int theGameFinishCycle;
    public int theClaimedRewardIndex;

    public ChallengeOverviewItemData(JSONObject object) {
        super(object);

        // The superclass constructor calls update virtually before these lines run, so these reads
        // with explicit defaults replace whatever that early update set.
        theProgressIndex = object.optInt("pi", 0);
        theGameFinishCycle = object.optInt("gfc", 10);
        theClaimedRewardIndex = object.optInt("cri", -1);
    }

    public final int getProgressIndex() {
        return theProgressIndex;
    }

    public final int getClaimedRewardIndex() {
        return theClaimedRewardIndex;
    }

    public final boolean hasTicketsLeftForToday() {
        return theTicketsLeftForToday > 0;
    }

    /** Milliseconds until the challenge's last day ends, 0 once it is over. */
    public final long getTimeLeftInMs() {
        // Example: duration 3 days, current day 0, 5 hours left today gives 2 full days plus 5
        // hours.
        return Math.max(0, (theDurationInDays - getCurrentDay() - 1) * 86400000L + getTimeLeftForDayInMs());
    }

    /**
     * Returns the first of the three rewards whose last opponent is already passed and that is
     * above the claimed index, or null if none; e.g. progress 5, last opponent index 4, claimed -1
     * returns that reward.
     */
    public final Integer getRewardToClaim() {
        int[] rewards = Challenge.Reward.values;
        for (int i = 0; i < 3; i++) {
            int theReward = rewards[i];
            ArrayList opponentsForReward = Challenge.getInstance().getOpponentsListForReward(theReward);
            // A reward with no opponents can never be claimed, so it is skipped.
            if (!opponentsForReward.isEmpty()) {
                ChallengeOpponent maxOpponent = (ChallengeOpponent) opponentsForReward.get(opponentsForReward.size() - 1);

                if (theProgressIndex > maxOpponent.index && theReward > theClaimedRewardIndex) {
                    return theReward;
                }
            }
        }

        return null;
    }

    @Override
    public final String serialize() {
        JSONObject object = new JSONObject();

        try {
            object.put("id", theObjectId);
            object.put("cid", theObjectChatId);
            object.put("ty", BundleArgumentChecker.getTheType(theObjectType));
            object.put("n", theObjectName);
            object.put("s", theObjectState);
            object.put("c", theUnseenChatAmount);
            object.put("ts", theObjectTimestamp);
            object.put("d", theDictionaryId.theDictionaryId);
            object.put("du", theDurationInDays);
            object.put("dt", theMaxTicketsPerDay);
            object.put("gc", theGamesPlayedToday);
            object.put("pi", theProgressIndex);
            object.put("cri", theClaimedRewardIndex);
            object.put("gfc", theGameFinishCycle);
        }
        catch (JSONException e) {
            // Callers get null instead of partial JSON if any put fails.
            return null;
        }

        return object.toString();
    }

    @Override
    public final void update(JSONObject object) {
        super.update(object);

        theProgressIndex = object.optInt("pi", theProgressIndex);
        theGameFinishCycle = object.optInt("gfc", theGameFinishCycle);
        theClaimedRewardIndex = object.optInt("cri", theClaimedRewardIndex);
    }

    @Override
    public final ChallengeGameData getActiveGame() {
        // The base method already returns null for games of another user and for finished games
        // whose score was submitted.
        ChallengeGameData gameData = (ChallengeGameData) super.getActiveGame();

        OverviewDataManager overviewDataManager = OverviewDataManager.getInstance();
        overviewDataManager.getClass();
        ChallengeOverviewItemData challenge = this;

        // A game on another opponent than this challenge's progress is not reported as
        // active.
        if (gameData != null && gameData.theOpponentIndex != challenge.theProgressIndex) {
            return null;
        }
        return gameData;
    }
}
