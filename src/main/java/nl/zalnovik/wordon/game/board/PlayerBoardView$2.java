package nl.zalnovik.wordon.game.board;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import nl.zalnovik.wordon.game.boardanimations.AnimationControllerBase;
import nl.zalnovik.wordon.game.tile.Tile;
import nl.zalnovik.wordon.game.tile.TileView;

/**
 * Ends a tile's move to its slot (kind 0): the view lands exactly on the slot's spot and the
 * listener is dropped, so a later move starts clean.
 */
public final class PlayerBoardView$2 extends AnimatorListenerAdapter {
	public final int theKind;
	public final PlayerBoardView theBoardView;
	public final Tile theTile;

	public PlayerBoardView$2(int kind, PlayerBoardView boardView, Tile tile) {
		this.theKind = kind;
		this.theBoardView = boardView;
		this.theTile = tile;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		TileView view = theTile.theView;
		if (view == null) return;
		view.animate().setListener(null);
		if (theTile.theSlot != null && theTile.theSlot.theView != null) {
			int[] position = AnimationControllerBase.getTileViewPosition(theTile.theSlot.theView, view);
			view.setX(position[0]);
			view.setY(position[1]);
		}
	}
}
