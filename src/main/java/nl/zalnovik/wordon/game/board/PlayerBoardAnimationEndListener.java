/*
 * Handles the end of a view animation in one of two ways, chosen by mode. Mode 0 flashes the
 * owning PlayerBoardView's battle card, and any other mode asks the items-received popup view to
 * show its next result. The owner is cast without a check to whichever type the mode expects.
 */
package nl.zalnovik.wordon.game.board;

import android.view.KeyEvent;
import android.view.animation.Animation;

import kotlin.jvm.internal.Intrinsics;

import nl.zalnovik.wordon.listeners.AnimationEndListener;
import nl.zalnovik.wordon.overlays.popups.ItemsReceivedPopup$ItemsReceivedPopupView;

public final class PlayerBoardAnimationEndListener extends AnimationEndListener {
	public final KeyEvent.Callback owner;
	public final int mode;

	public PlayerBoardAnimationEndListener(KeyEvent.Callback owner, int mode) {
		super();
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		switch (mode) {
			case 0:
				((PlayerBoardView) owner).theBattleCard.flash(0, null);
				break;
			default:
				Intrinsics.checkNotNullParameter(animation, "animation");
				((ItemsReceivedPopup$ItemsReceivedPopupView) owner).showNextResult();
				break;
		}
	}
}
