/*
 * Runs the random opponent queue. onInitialized logs a search event and sends "battle/queue" with
 * the last used dictionary and the default tileset. A successful reply sets the waiting flag,
 * takes the estimated wait from the response and starts a one-second Timer; a failure aborts with
 * an update-required or error-code message. Cancelling stops the timer, clears the waiting flag
 * and asks the server to leave the queue, then aborts when that reply arrives. stopTimer tears the
 * Timer down and can be called more than once.
 */
package nl.zalnovik.wordon.overlays.popups;

import air.com.flaregames.wordon.R;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Timer;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

import nl.zalnovik.wordon.AppStats;
import nl.zalnovik.wordon.game.SharedTimerTask;
import nl.zalnovik.wordon.game.tile.TilesetManager;
import nl.zalnovik.wordon.net.RequestWrapper$$ExternalSyntheticLambda4;
import nl.zalnovik.wordon.net.commData.Request;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;

public final class BattleQueueRandomPopup$BattleQueueRandomPopupView extends BattleQueuePopup$BattleQueuePopupView {
    /**
     * Seconds still shown as the estimate; updateTimeLeft lowers it by one per call and resets it
     * to 0 once it runs out.
     */
    public int theEstimatedTimeLeft;
    /**
     * Null when no countdown is running; stopTimer sets it back to null.
     */
    public Timer theUpdateTimer;

    public BattleQueueRandomPopup$BattleQueueRandomPopupView(BattleQueueRandomPopup battleQueueRandomPopup, FragmentActivity fragmentActivity) {
        super(battleQueueRandomPopup, fragmentActivity);
    }

    @Override
    public final void battleWillStart() {
        AppStats.getInstance().logFirebaseEvent("battle_game_start", null, null);
        super.battleWillStart();
    }

    @Override
    public final void onCancelTap() {
        // After the battle has started, a cancel is ignored.
        if (this.theBattleDidStart) {
            return;
        }
        // The timer is stopped and the flag cleared before the leave request, so no further
        // countdown text is written while the popup leaves the queue.
        stopTimer();
        theIsWaitingFlag = false;
        getTheCancelButton().setEnabled(false);
        ((RemoteUser) User.getInstance().theRemoteUser).sendRequest(new Request(null, "battle/leaveQueue"), new RequestWrapper$$ExternalSyntheticLambda4(this, new IRequestCallback() {
            @Override
            public final void onResponse(Response response) {
                BattleQueueRandomPopup$BattleQueueRandomPopupView.this.abort(null, null, false);
            }
        }, 0));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 0 is View.VISIBLE, which shows the estimate line that the friend popup hides.
        getTheInfoLabel().setVisibility(0);
        getTheContentLabel().setText(R.string.popup_battle_queue_message);
        // Writes the first info text; it is blank while the waiting flag is false.
        updateTimeLeft();
    }

    @Override
    public final void onInitialized() {
        String dictionaryId = ((UserInfo) User.getInstance().theUserInfo).theLastDictionaryId.theDictionaryId;
        int tilesetId = TilesetManager.getInstance().defaultTileStyle.tilesetId;
        Intrinsics.checkNotNull(dictionaryId);
        IRequestCallback onQueued = new IRequestCallback() {
            @Override
            public final void onResponse(Response response) {
                // The flag follows success, so after a failed queue request onStop does not try to
                // leave a queue that was never joined.
                theIsWaitingFlag = response.isSuccess();
                // avg is divided by 1000 before the int cast, so 45500 gives 45 seconds, and
                // anything under 1000 gives 0, which updateTimeLeft turns into the taking-longer
                // text.
                if (response.isSuccess()) {
                    // Count down the estimated wait once per second
                    theEstimatedTimeLeft = (int) (response.theData.optLong("avg") / 1000);
                    (theUpdateTimer = new Timer()).schedule(new SharedTimerTask(BattleQueueRandomPopup$BattleQueueRandomPopupView.this, 5), 0L, 1000L);
                } else if (response.theErrorCode == 101) {
                    // Error code 101 gets its own update-required message; any other failure shows
                    // the generic failure text with the numeric code.
                    abort(getContext().getString(R.string.popup_update_required_for_feature_title), getContext().getString(R.string.popup_update_required_for_feature_message), true);
                } else {
                    abort(getContext().getString(R.string.popup_battle_queue_failed_title), getContext().getString(R.string.popup_battle_queue_failed_message, Integer.valueOf(response.theErrorCode)), true);
                }
            }
        };
        AppStats.getInstance().logFirebaseEvent("battle_game_search", null, null);
        // The dictionary goes under d and the tileset under ts, the same keys the friend invite
        // uses.
        Pair[] pairs = {new Pair("d", dictionaryId), new Pair("ts", Integer.valueOf(tilesetId))};
        RemoteUser remoteUser = (RemoteUser) User.getInstance().theRemoteUser;
        HashMap params = MapsKt.hashMapOf(pairs);
        remoteUser.sendRequest(new Request(params, "battle/queue"), new RequestWrapper$$ExternalSyntheticLambda4(this, onQueued, 5));
    }

    @Override
    public final void stopTimer() {
        super.stopTimer();
        // cancel stops future runs and purge drops cancelled tasks; setting the field to null
        // turns a second call into a no-op apart from super.stopTimer.
        Timer timer = this.theUpdateTimer;
        if (timer != null) {
            timer.cancel();
        }
        Timer updateTimer = this.theUpdateTimer;
        if (updateTimer != null) {
            updateTimer.purge();
        }
        this.theUpdateTimer = null;
    }

    public final void updateTimeLeft() {
        // The label stays blank while not waiting.
        if (!theIsWaitingFlag) {
            getTheInfoLabel().setText("");
        } else {
            int i = this.theEstimatedTimeLeft;
            // Shows the current value, then counts down: from 2 the label reads 2 seconds, then 1
            // second, and on the third call the else branch runs.
            if (i > 0) {
                String string = getContext().getString(R.string.short_seconds, String.valueOf(i));
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                getTheInfoLabel().setText(getContext().getString(R.string.line_estimated_time_left, string));
                this.theEstimatedTimeLeft--;
            } else {
                // At zero the countdown stops for good and the text switches to the taking-longer
                // line.
                stopTimer();
                this.theEstimatedTimeLeft = 0;
                getTheInfoLabel().setText(R.string.line_taking_longer);
            }
        }
    }
}
