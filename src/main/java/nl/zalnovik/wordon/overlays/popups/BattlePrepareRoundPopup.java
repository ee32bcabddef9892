package nl.zalnovik.wordon.overlays.popups;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import nl.zalnovik.wordon.overlays.OverlayData;
import nl.zalnovik.wordon.ui.battle.BattleGameFragment;

/**
 * Lets the player pick one boost for the coming round. activateCallback gets the picked
 * BattleGameData$Boost, or null when the player skips.
 */
public final class BattlePrepareRoundPopup extends BattlePreparePopup {

    public final ArrayList boostList;
    public final Function1 activateCallback;

    public BattlePrepareRoundPopup(BattleGameFragment fragment, ArrayList boostList, Function1 activateCallback) {
        super(fragment);
        this.boostList = boostList;
        this.activateCallback = activateCallback;
    }

    @Override
    public OverlayData.OverlayView createView(FragmentActivity activity) {
        return new BattlePrepareRoundPopup$BattlePrepareRoundPopupView(this, activity);
    }
}
