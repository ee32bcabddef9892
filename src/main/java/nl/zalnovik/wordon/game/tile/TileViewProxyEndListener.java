/*
 * Ends the AnimatorSet animations of TileViewProxy states: kind 0 after Entry, kind 1 after the
 * opponent send pulse, kind 2 after WordOnPenalty, and kind 3, which falls to default, after
 * OpponentDrop. Each case first removes the set's listeners and then calls finished(), enters
 * Disappear, or, for a tile in a SendAsWordOn slot, posts a separate step 500 ms later.
 */
package nl.zalnovik.wordon.game.tile;

import android.animation.Animator;
import android.animation.AnimatorSet;

import nl.zalnovik.wordon.game.GameInfoViewRunnable;
import nl.zalnovik.wordon.game.slot.Slot;
import nl.zalnovik.wordon.listeners.AnimatorEndListener;

public final class TileViewProxyEndListener extends AnimatorEndListener {

    private final int kind;

    private final AnimatorSet animatorSet;

    public final TileViewProxy proxy;

    public TileViewProxyEndListener(TileViewProxy proxy, AnimatorSet animatorSet, int kind) {
        super();

        this.kind = kind;
        this.proxy = proxy;
        this.animatorSet = animatorSet;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Case order does not matter; kind 3 and any unlisted kind reach default.
        switch (this.kind) {
            case 2: {

                this.animatorSet.removeAllListeners();
                proxy.setState(TileViewProxy$State.Disappear);
                
            } break;

            default: {

                this.animatorSet.removeAllListeners();
                // The tile's slot must be non-null here, since its modifier is read directly.
                if (this.proxy.theView.getTile().theSlot.theModifier.equals(Slot.Modifier.SendAsWordOn)) {
                    this.proxy.postDelayed(new GameInfoViewRunnable(this, 12), 500);
                } else {
                    this.proxy.finished();
                }

            } break;

            case 0: {

                this.animatorSet.removeAllListeners();
                this.proxy.finished();

            }
            break;

            case 1: {

                this.animatorSet.removeAllListeners();
                this.proxy.finished();

            }
            break;
        }
    }
}
