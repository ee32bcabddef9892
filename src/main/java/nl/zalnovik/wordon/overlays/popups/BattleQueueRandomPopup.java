/*
 * Model for the random opponent queue popup; it passes the new-game battle fragment and the
 * callback to the base class and creates the random queue view.
 */
package nl.zalnovik.wordon.overlays.popups;

import androidx.fragment.app.FragmentActivity;

import nl.zalnovik.wordon.overlays.OverlayData;
import nl.zalnovik.wordon.ui.battle.BattleNewGameFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BattleQueueRandomPopup extends BattleQueuePopup {

    public BattleQueueRandomPopup(BattleNewGameFragment battleNewGameFragment, Function0<Unit> callback) {
        super(battleNewGameFragment, callback);
    }

    @Override
    public final OverlayData.OverlayView createView(FragmentActivity fragmentActivity) {
        // Each call builds a new view bound to this popup.
        return new BattleQueueRandomPopup$BattleQueueRandomPopupView(this, fragmentActivity);
    }
}
