/*
 * Serves several animator effects from one Android Animator.AnimatorListener, and each lifecycle
 * callback switches on the kind fixed at construction. The target and payload are cast only inside
 * the branch that uses them, so a mismatched constructor argument fails with a ClassCastException
 * on the first callback that reaches that branch, not at construction. The button-reset branch
 * runs on both cancel and end, and the flash branch pairs start with end.
 */
package nl.zalnovik.wordon.game.board;

import android.animation.Animator;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import kotlin.jvm.internal.Intrinsics;

import nl.zalnovik.wordon.interfaces.ICallbackCall;
import nl.zalnovik.wordon.ui.battle.elements.BattleCard;
import nl.zalnovik.wordon.ui.components.HBButton;

/**
 * Shared listener selected by kind: 1 leaves a CircularProgressDrawable ring to the drawable's own animator listener (started by its start()), 2 toggles a
 * BattleCard flash image, and 3 or any other value resets an HBButton press effect. The types of
 * target and payload depend on kind and are cast unchecked.
 */
public final class PlayerBoardAnimatorListener implements Animator.AnimatorListener {

	public final int kind;

	public final Object payload;
	public final Object target;

	public PlayerBoardAnimatorListener(int kind, Object target, Object payload) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
		switch (kind) {
			case 0:
			case 1:
			case 2:
				return;
			default:
				Intrinsics.checkNotNullParameter(animator, "animation");
				// Cancel and end both undo the press effect, so the button returns to scale 1.0
				// with no tint whether the animation finishes or is interrupted.
				Button button = (Button) payload;
				button.setScaleX(1.0f);
				button.setScaleY(1.0f);
				((Drawable) target).setColorFilter(null);
		}
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		int kind = this.kind;
		Object payload = this.payload;
		Object target = this.target;
		switch (kind) {
			case 0:
				((PlayerBoardView) target).getClass();
				return;
			case 1:
				return;
			case 2:
				BattleCard battleCard = (BattleCard) target;
				// Alpha 0 and visibility 8 (View.GONE) reverse what onAnimationStart set, so the
				// flash image is hidden and takes no layout space once the flash ends.
				battleCard.theFlashImage.setAlpha(0.0f);
				battleCard.theFlashImage.setVisibility(8);
				ICallbackCall callback = (ICallbackCall) payload;
				// The callback is optional; when it is null the flash simply ends without
				// notifying anyone.
				if (callback != null) {
					callback.invoke();
					return;
				}
				return;
			default:
				Intrinsics.checkNotNullParameter(animator, "animation");
				Button button = (Button) payload;
				button.setScaleX(1.0f);
				button.setScaleY(1.0f);
				((Drawable) target).setColorFilter(null);
		}
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
		switch (kind) {
			case 0:
				return;
			case 1:
				break;
			case 2:
				return;
			default:
				Intrinsics.checkNotNullParameter(animator, "animation");
		}
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		int kind = this.kind;
		Object target = this.target;
		switch (kind) {
			case 0:
				return;
			case 1:
				return;
			case 2:
				BattleCard battleCard = (BattleCard) target;
				// Alpha 1 and visibility 0 (View.VISIBLE) make the flash image appear as soon as
				// the animator starts, whatever state an earlier flash left it in.
				battleCard.theFlashImage.setAlpha(1.0f);
				battleCard.theFlashImage.setVisibility(0);
				return;
			default:
				Intrinsics.checkNotNullParameter(animator, "animation");
		}
	}

	/**
	 * Fixes kind to 3 and stores the button as payload and the drawable as target, the order in
	 * which the default branches cast them.
	 */
	public PlayerBoardAnimatorListener(HBButton hBButton, Drawable drawable) {
		this.kind = 3;
		this.payload = hBButton;
		this.target = drawable;
	}
}
