/*
 * Abstract popup model for the two battle queue types; both constructors only forward the fragment
 * and callback, and the no-argument one passes null for both.
 */
package nl.zalnovik.wordon.overlays.popups;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class BattleQueuePopup extends BattleBasePopup {

    protected BattleQueuePopup() {
        super(null, null);
    }

    public BattleQueuePopup(Fragment fragment, Function0<Unit> callback) {
        super(fragment, callback);
    }
}
