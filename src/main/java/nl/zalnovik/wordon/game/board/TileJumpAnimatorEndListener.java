/*
 * Chains a second y movement onto a TileViewProxy animation. When the first animator ends, the
 * proxy moves by jumpHeight pixels over 150 ms with accelerate-decelerate timing, and
 * TileViewProxyFinishListener with kind 1 receives that movement's callbacks.
 */
package nl.zalnovik.wordon.game.board;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;

import nl.zalnovik.wordon.game.tile.TileViewProxy;
import nl.zalnovik.wordon.game.tile.TileViewProxyFinishListener;
import nl.zalnovik.wordon.listeners.AnimatorEndListener;

public final class TileJumpAnimatorEndListener extends AnimatorEndListener {
	public final TileViewProxy tileViewProxy;
	public final float jumpHeight;

	public TileJumpAnimatorEndListener(TileViewProxy tileViewProxy, float jumpHeight) {
		super();
		this.tileViewProxy = tileViewProxy;
		this.jumpHeight = jumpHeight;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		tileViewProxy.animate().yBy(jumpHeight).setDuration(150).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new TileViewProxyFinishListener(this, 1));
	}
}
