/*
 * Runs one of seven cleanup actions when an animation ends, chosen by classId. The actions remove
 * a finished text view from the board, credit a coin and count down a shared reference count,
 * store a word string, remove an image from a reward screen, remove a marker, fade a label back
 * in, or clear message state and invoke an optional callback. The target and label fields hold
 * whichever objects the chosen case casts them to, so each classId must be paired with matching
 * argument types.
 */
package nl.zalnovik.wordon.game.board;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import nl.zalnovik.wordon.databinding.ScreenWelcomeBinding;
import nl.zalnovik.wordon.game.WordOfTheDayElement;
import nl.zalnovik.wordon.game.boardanimations.CoinAnimation;
import nl.zalnovik.wordon.game.tile.TileViewProxyFinishListener;
import nl.zalnovik.wordon.interfaces.ICallbackCall;
import nl.zalnovik.wordon.list.items.ListItemWordOfTheDayHolder;
import nl.zalnovik.wordon.listeners.AnimatorEndListener;
import nl.zalnovik.wordon.ui.battle.BattleRewardFragment;
import nl.zalnovik.wordon.ui.components.HBTextView;
import nl.zalnovik.wordon.ui.components.InfoCenter.InfoMarker;
import nl.zalnovik.wordon.ui.components.InfoCenter.InfoMessage;
import nl.zalnovik.wordon.ui.components.InventoryBar;
import nl.zalnovik.wordon.utils.Util;

public final class YourPlayerBoardView$2 extends AnimatorEndListener
{
	/**
	 * Values 0 to 5 each have their own case, and any other value falls to the default branch.
	 */
	public final int classId;
	public final Object target;
	public final Object label;

	public YourPlayerBoardView$2(final int classId, final Object target, final Object label) {
		this.classId = classId;
		this.target = target;
		this.label = label;
	}

	/**
	 * Builds the case-3 listener, so label must be the reward fragment and target the image to
	 * remove.
	 */
	public YourPlayerBoardView$2(final BattleRewardFragment label, final ImageView target) {
		this.classId = 3;
		this.label = label;
		this.target = target;
	}

	@Override
	public final void onAnimationEnd(final Animator animator) {
		switch (this.classId) {
			case 0: {
				final HBTextView view = (HBTextView)this.label;
				// Clears the listener on the view's property animator before the view leaves the
				// board.
				view.animate().setListener(null);
				((YourPlayerBoardView)this.target).removeView(view);
				return;
			}
			case 1: {
				// Drops every listener from this animator, including this one, before the coin
				// view is removed.
				animator.removeAllListeners();
				Util.removeViewFromParent((View)this.label);
				final CoinAnimation coinAnimation = (CoinAnimation)this.target;
				final InventoryBar theInventoryBar = coinAnimation.theInventoryBar;
				if (theInventoryBar != null) {
					theInventoryBar.addCoins(1);
				}
				// Each finished coin lowers the shared count by one, and only the end that reaches
				// 0 calls finish; with a count of 2, the first end leaves 1 and the second reaches
				// 0.
				final int theRefCount = coinAnimation.theRefCount;
				coinAnimation.theRefCount = theRefCount - 1;
				if (theRefCount - 1 == 0) {
					coinAnimation.finish();
				}
				return;
			}
			case 2: {
				final String wordAsString = ((WordOfTheDayElement)this.label).wordAsString;
				ListItemWordOfTheDayHolder.theWordOfTheDayString = wordAsString;
				return;
			}
			case 3: {
				// Fails fast with an exception if the animator passed in is null.
				Intrinsics.checkNotNullParameter(animator, "animation");
				final ScreenWelcomeBinding screenWelcomeBinding2 = ((BattleRewardFragment)this.label)._binding;
				Intrinsics.checkNotNull(screenWelcomeBinding2);
				((ConstraintLayout)screenWelcomeBinding2.container).removeView((ImageView)this.target);
				return;
			}
			case 4:
				Util.removeViewFromParent((InfoMarker)this.label);
				return;
			case 5:
				((InfoMessage)this.target).theLabel.animate().setDuration(150L).alpha(1.0f).setListener(new TileViewProxyFinishListener(this, 8));
				return;
			default: {
				// Clears the spawn point and label references on the message, then calls the
				// callback only when one was supplied.
				final InfoMessage infoMessage2 = (InfoMessage)this.target;
				infoMessage2.theSpawnPoint = null;
				infoMessage2.theLabel = null;
				final ICallbackCall callbackCall = (ICallbackCall)this.label;
				if (callbackCall != null) {
					callbackCall.invoke();
				}
				return;
			}
		}
	}
}
