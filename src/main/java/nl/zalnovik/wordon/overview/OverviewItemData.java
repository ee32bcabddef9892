/*
 * Base type for overview items built from server JSON. create maps the "ty" value to one of three
 * subclasses; the constructor reads id, chat id, type and unseen count, then update fills in name,
 * state and timestamp. Subclasses supply serialize for storage, and unseen-chat changes are
 * broadcast keyed by chat id.
 */
package nl.zalnovik.wordon.overview;

import android.content.Intent;

import androidx.constraintlayout.core.SolverVariable$Type$EnumUnboxingSharedUtility;

import nl.zalnovik.wordon.broadcasters.LocalBroadcast;

import nl.zalnovik.wordon.game.Challenge$$ExternalSynthetic$IA0;

import org.json.JSONObject;

public abstract class OverviewItemData
{
    public final String theObjectId;
    public final int theObjectType;
    public String theObjectChatId;
    public String theObjectName;
    public int theUnseenChatAmount;
    public long theObjectTimestamp;
    public int theObjectState;


    /**
     * Matches "ty" against the type value of each of the three kinds and switches on the position
     * of the match. Returns null for null JSON, a missing "ty" or no match.
     */
    public static OverviewItemData create(JSONObject jsonObject) {
        if (jsonObject != null && jsonObject.has("ty")) {
            int typeValue = jsonObject.optInt("ty");
            int typedVar = 0;
            int candidate;
            int[] types = SolverVariable$Type$EnumUnboxingSharedUtility.values(3);
            int typeCount = types.length;

            for(int index = 0; index < typeCount; ++index) {
                candidate = types[index];
                if (typeValue == Challenge$$ExternalSynthetic$IA0.getTheType(candidate)) {
                    typedVar = candidate;
                    break;
                }
            }

            // 0 means no kind matched.
            if (typedVar != 0) {
                switch(SolverVariable$Type$EnumUnboxingSharedUtility.ordinal(typedVar)) {
                    case 0:
                        return new VersusOverviewItemData(jsonObject);
                    case 1:
                        return new TournamentOverviewItemData(jsonObject);
                    case 2:
                        return new ChallengeOverviewItemData(jsonObject);
                }
            }
        }

        return null;
    }

    public final int getUnseenChat() {
        return this.theUnseenChatAmount;
    }

    /**
     * Broadcasts only on a real change; the intent extra is keyed by this item's chat id and holds
     * the new count.
     */
    public final void setUnseenChat(int unseenChat) {
        if (unseenChat != this.theUnseenChatAmount) {
            this.theUnseenChatAmount = unseenChat;
            Intent intent = new Intent("WordOnChatUnseenUpdate");
            intent.putExtra(this.theObjectChatId, this.theUnseenChatAmount);
            LocalBroadcast.sendBroadcast(intent);
        }

    }

    public final String getId() {
        return theObjectId;
    }

    public final String getChatId() {
        return theObjectChatId;
    }

    public final long getTimestamp() {
        return theObjectTimestamp;
    }

    public abstract String serialize();

    /**
     * Ignores JSON whose "id" differs, so data for another item never overwrites this one.
     */
    public void update(JSONObject jsonObject) {
        if (jsonObject.optString("id").equals(this.theObjectId)) {
            this.theObjectName = jsonObject.optString("n");
            this.theObjectState = jsonObject.optInt("s");
            this.theObjectTimestamp = jsonObject.optLong("ts");
        }
    }

    public OverviewItemData(JSONObject jsonObject) {
        this.theObjectId = jsonObject.optString("id");
        this.theObjectChatId = jsonObject.optString("cid");
        int typeValue = jsonObject.optInt("ty");
        int typedVar = 0;
        int candidate;
        int[] types = SolverVariable$Type$EnumUnboxingSharedUtility.values(3);
        int typeCount = types.length;

        for(int index = 0; index < typeCount; ++index) {
            candidate = types[index];
            if (typeValue == Challenge$$ExternalSynthetic$IA0.getTheType(candidate)) {
                typedVar = candidate;
                break;
            }
        }

        // Stays 0 when "ty" matches no kind; create returns null for such JSON.
        this.theObjectType = typedVar;
        // A missing "c" counts as 0 unseen messages.
        this.theUnseenChatAmount = jsonObject.optInt("c", 0);
        // Runs after theObjectId is set, so the id check in update passes.
        this.update(jsonObject);
    }
}
