/*
 * Abstract popup data for the battle-prepare popup; its constructor accepts only a
 * BattleGameFragment, which it passes to PopupData.
 */
package nl.zalnovik.wordon.overlays.popups;

import androidx.annotation.NonNull;

import nl.zalnovik.wordon.overlays.PopupData;
import nl.zalnovik.wordon.ui.battle.BattleGameFragment;

public abstract class BattlePreparePopup extends PopupData {

    public BattlePreparePopup(@NonNull BattleGameFragment battleGameFragment) {
        super(battleGameFragment);
    }
}
