package unnamed;

import android.content.Intent;

import java.util.Iterator;

import nl.zalnovik.wordon.broadcasters.LocalBroadcast;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;
import nl.zalnovik.wordon.overview.OverviewDataManager;
import nl.zalnovik.wordon.overview.TournamentOverviewItemData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a sync request. Kind 29: a tournament's "game/getTournamentInfo". The answer holds
 * the tournament's fields under the keys the overview stores it with; the player and score lists
 * (with their hashes) come only when the hashes sent no longer match. They are read as the stored
 * tournament is, the tournament is saved, the overview and the tournament's screens hear of it, and
 * the sync may start again before the given callback gets the answer.
 */
public final class SyncResponseHandler implements IRequestCallback
{
    private final int theKind;
    private final TournamentOverviewItemData theTournament;
    private final IRequestCallback theCallback;

    public SyncResponseHandler(int kind, TournamentOverviewItemData tournament, IRequestCallback callback)
    {
        theKind = kind;
        theTournament = tournament;
        theCallback = callback;
    }

    @Override
    public void onResponse(Response response)
    {
        theTournament.theIsSyncingFlag = false;
        if (response.isSuccess() && response.theData != null)
        {
            try
            {
                // The stored form with the answer's keys over it, read by the tournament's own parser.
                JSONObject merged = new JSONObject(theTournament.serialize());
                Iterator<String> keys = response.theData.keys();
                while (keys.hasNext())
                {
                    String key = keys.next();
                    if (!key.equals("id"))
                    {
                        merged.put(key, response.theData.get(key));
                    }
                }
                TournamentOverviewItemData fresh = new TournamentOverviewItemData(merged);
                if (fresh.theSyncTimer != null)
                {
                    fresh.theSyncTimer.cancel();
                }
                theTournament.theScoreHash = fresh.theScoreHash;
                theTournament.theUsersHash = fresh.theUsersHash;
                theTournament.thePlayerList = fresh.thePlayerList;
                theTournament.theDailyResults = fresh.theDailyResults;
                theTournament.theOverallResults = fresh.theOverallResults;
                theTournament.update(merged);
                theTournament.setTimer();
                OverviewDataManager.getInstance().save();
                LocalBroadcast.sendBroadcast("WordOnOverviewDidUpdate");
                // The tournament's own screens rebuild on their tournament's update.
                LocalBroadcast.sendBroadcast(new Intent("WordOnTournamentDidUpdate").putExtra("id", theTournament.theObjectId));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        if (theCallback != null)
        {
            theCallback.onResponse(response);
        }
    }
}
