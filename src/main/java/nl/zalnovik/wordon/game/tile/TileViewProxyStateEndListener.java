/*
 * Ends the ViewPropertyAnimator animations of TileViewProxy states, always clearing the proxy's
 * animator listener first so later animate() calls don't fire it again. Kind 0 follows
 * PreparePassWordOn into SendAsWordOn, and kind 1 calls finished() after Disappear. Kind 2 fades
 * out the DoublePoints snapshot and posts a step 900 ms plus 150 ms per index later. Any other
 * kind, used after Points, posts a step after 100 ms.
 */
package nl.zalnovik.wordon.game.tile;

import android.animation.Animator;

import nl.zalnovik.wordon.game.GameInfoViewRunnable;
import nl.zalnovik.wordon.listeners.AnimatorEndListener;

public final class TileViewProxyStateEndListener extends AnimatorEndListener {

    private final int kind;

    public final TileViewProxy proxy;

    public TileViewProxyStateEndListener(int kind, TileViewProxy proxy) {
        super();

        this.kind = kind;
        this.proxy = proxy;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0: {

                TileViewProxy proxy = this.proxy;
                proxy.animate().setListener(null);
                proxy.setState(TileViewProxy$State.SendAsWordOn);

            } break;

            case 1: {

                TileViewProxy proxy = this.proxy;
                proxy.animate().setListener(null);
                proxy.finished();

            } break;

            case 2: {

                TileViewProxy proxy = this.proxy;
                proxy.animate().setListener(null);
                proxy.snapshot(null, new TileViewProxySnapshotCallback(proxy, false, 500, null));
                // Example: index 2 waits 1200 ms.
                proxy.postDelayed(new GameInfoViewRunnable(this, 10), 900 + (150 * proxy.theIndex));

            } break;

            default: {

                TileViewProxy tileViewProxy = this.proxy;
                tileViewProxy.animate().setListener(null);
                tileViewProxy.postDelayed(new GameInfoViewRunnable(this, 11), 100);

            } break;
        }
    }
}
