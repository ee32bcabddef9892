/*
 * Runs deferred board actions chosen by kind. Kind 0 hides the emote, kind 1 slides and fades in
 * the avatar and fades in the name over 400 ms, and any other value reveals the battle card with a
 * direction-dependent fade; when that fade ends, PlayerBoardAnimationEndListener mode 0 flashes
 * the card.
 */
package nl.zalnovik.wordon.game.board;

import air.com.flaregames.wordon.R;

import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

public final class PlayerBoardViewRunnable implements Runnable {
	public final int kind;

	public final PlayerBoardView board;

	public PlayerBoardViewRunnable(PlayerBoardView playerBoardView, int kind) {
		this.kind = kind;
		this.board = playerBoardView;
	}

	@Override
	public final void run() {
		int kind = this.kind;
		PlayerBoardView playerBoardView = this.board;
		switch (kind) {
			case 0:
				playerBoardView.hideEmote();
				return;
			case 1:
				View view = playerBoardView.theAvatar;
				// Moves the avatar one full width from its resting place, right for your own board
				// and left otherwise, and then animates the translation back to 0.
				view.setTranslationX(playerBoardView.theIsYourPlayerBoard ? view.getWidth() : -view.getWidth());
				playerBoardView.theAvatar.animate().setDuration(400L).alpha(1.0F).translationX(0.0F);
				playerBoardView.theDisplayName.animate().setDuration(400L).alpha(1.0F);
				return;
			default:
				playerBoardView.theBattleCard.setVisibility(0);
				AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(playerBoardView.getContext(), playerBoardView.theIsYourPlayerBoard ? R.anim.fade_bottom_in : R.anim.fade_top_in);
				animationSet.setAnimationListener(new PlayerBoardAnimationEndListener(playerBoardView, 0));
				playerBoardView.theBattleCard.startAnimation(animationSet);
				return;
		}
	}
}
