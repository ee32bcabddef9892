/*
 * When invoked, fades a proxy's snapshot filter: an int ValueAnimator runs the filter alpha from 0
 * to 255 when fading in, or from 255 to 0 when fading out, and TileViewProxyAnimatorUpdate applies
 * each value as a white tint.
 */
package nl.zalnovik.wordon.game.tile;

import android.animation.ValueAnimator;

import nl.zalnovik.wordon.interfaces.ICallbackCall;

public final class TileViewProxySnapshotCallback implements ICallbackCall {

    private final TileViewProxy proxy;

    private final boolean fadeIn;

    private final long durationMs;

    private final ICallbackCall callback;

    public TileViewProxySnapshotCallback(TileViewProxy proxy, boolean fadeIn, long durationMs, ICallbackCall callback) {

        this.proxy = proxy;
        this.fadeIn = fadeIn;
        this.durationMs = durationMs;
        this.callback = callback;
    }

    @Override
    public final void invoke() {

        TileViewProxy proxy = this.proxy;
        // Animate based on the snapshot.
        int[] lRay = new int[2];
        lRay[0] = fadeIn ? 0 : 255;
        lRay[1] = !fadeIn ? 0 : 255;

        // With fadeIn and 500 ms, the default interpolator gives a value of 127 halfway through;
        // when the fade ends, the optional inner callback runs.
        final ValueAnimator lAnim = ValueAnimator.ofInt(lRay);
        lAnim.setDuration(durationMs);
        lAnim.addUpdateListener(new TileViewProxyAnimatorUpdate(0, proxy, lAnim));
        lAnim.addListener(new TileViewProxyCallbackEndListener(lAnim, callback));
        lAnim.start();

    }
}
