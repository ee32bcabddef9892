/*
 * At the end of a snapshot fade, removes the ValueAnimator's lifecycle listeners, this one
 * included, and then runs the optional callback; update listeners stay attached, because
 * removeAllListeners does not touch them.
 */
package nl.zalnovik.wordon.game.tile;

import android.animation.Animator;
import android.animation.ValueAnimator;

import nl.zalnovik.wordon.interfaces.ICallbackCall;
import nl.zalnovik.wordon.listeners.AnimatorEndListener;

public final class TileViewProxyCallbackEndListener extends AnimatorEndListener {

    private final ValueAnimator anim;

    private final ICallbackCall callback;

    public TileViewProxyCallbackEndListener(ValueAnimator anim, ICallbackCall callback) {
        super();

        this.anim = anim;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Remove anim.
        this.anim.removeAllListeners();
        // Execute callback.
        ICallbackCall callback = this.callback;
        // A null callback is allowed and is simply skipped.
        if (callback != null) {
            callback.invoke();
        }
    }
}
