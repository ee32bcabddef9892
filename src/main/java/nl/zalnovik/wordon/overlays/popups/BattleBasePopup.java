package nl.zalnovik.wordon.overlays.popups;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import nl.zalnovik.wordon.overlays.PopupData;

/**
 * Base of the battle popups (queue, invite): callback runs when the popup closes because the
 * battle starts.
 */
public abstract class BattleBasePopup extends PopupData {

    public final Function0<Unit> callback;

    public BattleBasePopup(Fragment fragment, Function0<Unit> callback) {
        super(fragment);
        this.callback = callback;
    }
}
