/*
 * One end listener shared by unrelated animations, where kind chooses how owner is cast and what
 * happens next. Kinds 0 and 3 finish a TileViewProxy reached through its ConvertListener, 1 fades
 * a jumped tile's snapshot, 2 removes a points counter, 4 reveals a WordalyzerBaseView icon, 5
 * resets popup cards, 6 hides a timer bar, 7 rebuilds an info marker's pulsing outline and 8 hooks
 * a click on an info message label. Any other kind detaches a View from its parent. owner must be
 * the type that the chosen kind casts to, or a ClassCastException follows.
 */
package nl.zalnovik.wordon.game.tile;

import air.com.flaregames.wordon.R;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import nl.zalnovik.wordon.ui.components.InfoCenter;

import unnamed.WebDialog$$ExternalSyntheticLambda1;

import nl.zalnovik.wordon.avatar.AvatarViewOnClickAnimationListener;
import nl.zalnovik.wordon.game.board.TileJumpAnimatorEndListener;
import nl.zalnovik.wordon.game.board.YourPlayerBoardView$2;
import nl.zalnovik.wordon.game.boardanimations.PointsCounter;
import nl.zalnovik.wordon.game.slot.SlotView;
import nl.zalnovik.wordon.game.slot.SlotViewTarget;
import nl.zalnovik.wordon.game.wordalyzer.WordalyzerBaseView;
import nl.zalnovik.wordon.listeners.AnimatorEndListener;
import nl.zalnovik.wordon.overlays.popups.BattlePrepareRoundPopup$BattlePrepareRoundPopupView;
import nl.zalnovik.wordon.ui.battle.elements.BattleTimerBar;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.InfoCenter;
import nl.zalnovik.wordon.ui.components.InfoCenter;
import nl.zalnovik.wordon.utils.Util;

public final class TileViewProxyFinishListener extends AnimatorEndListener {

    /**
     * Chooses the branch in onAnimationEnd and must match the type of owner.
     */
    private final int kind;

    private final Object owner;

    public TileViewProxyFinishListener(Object owner, int kind) {
        super();

        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0: {

                TileViewProxy proxy = ((TileViewProxyConvertListener) this.owner).proxy;
                // A view's property animator keeps its listener for later animate() calls, so the
                // listener is cleared before finished(), or the proxy's next animation would call
                // finished() again.
                proxy.animate().setListener(null);
                proxy.finished();

            }
            break;

            case 1: {

                TileViewProxy aTileViewProxy = ((TileJumpAnimatorEndListener) this.owner).tileViewProxy;
                // Fades the white filter of the jumped tile's snapshot out over 400 ms.
                aTileViewProxy.snapshot(null, new TileViewProxySnapshotCallback(aTileViewProxy, false, 400, null));

            } break;

            case 2: {

                PointsCounter pointsCounter = (PointsCounter)this.owner;
                // Clears the label's animator listener, then detaches the counter if it still has
                // a parent.
                pointsCounter.thePointsLabel.animate().setListener(null);
                // Remove it from the board.
                ViewGroup parent = (ViewGroup) pointsCounter.getParent();
                if (parent != null) {
                    parent.removeView(pointsCounter);
                }

            } break;

            case 3: {

                // The same steps as kind 0, used by kind 1 of TileViewProxyConvertListener.
                TileViewProxy proxy = ((TileViewProxyConvertListener) this.owner).proxy;
                proxy.animate().setListener(null);
                proxy.finished();

            }
            break;

            case 4: {

                WordalyzerBaseView wordalyzerBaseView = (WordalyzerBaseView)this.owner;
                wordalyzerBaseView.animate().setListener(null);
                wordalyzerBaseView.theIcon.setVisibility(View.VISIBLE);
                wordalyzerBaseView.theIcon.setAlpha(0.0F);
                // The icon is made visible at alpha 0 first, so the 75 ms fade runs from fully
                // transparent to opaque.
                wordalyzerBaseView.theIcon.animate().setDuration(75).alpha(1.0F);

            } break;

            case 5: {

                // This kind removes every listener from the animator that just ended, not from a
                // view's property animator.
                animator.removeAllListeners();
                BattlePrepareRoundPopup$BattlePrepareRoundPopupView view = (BattlePrepareRoundPopup$BattlePrepareRoundPopupView) this.owner;
                view.resetCardViews();

            } break;

            case 6: {

                BattleTimerBar timerBar = (BattleTimerBar) this.owner;
                timerBar.animate().setListener(null);
                // INVISIBLE keeps the bar's layout space, unlike GONE.
                timerBar.setVisibility(View.INVISIBLE);

            } break;

            case 7: {

                InfoCenter.InfoMarker _this = (InfoCenter.InfoMarker)this.owner;
                // Clear.
                if (_this.theOutlineView != null) {
                    // Any earlier outline is stopped and detached before a new one replaces it, so
                    // repeated runs keep one outline at a time.
                    _this.theOutlineView.clearAnimation();
                    Util.removeViewFromParent(_this.theOutlineView);
                    _this.theOutlineView = null;
                }

                // Construct.
                _this.theOutlineView = new ImageView(_this.getContext());
                // The outline copies the marker's current size; rule 13 with -1 is
                // RelativeLayout.CENTER_IN_PARENT set to TRUE, which centers it.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(_this.getWidth(), _this.getHeight());
                layoutParams.addRule(13, -1);
                _this.theOutlineView.setLayoutParams(layoutParams);
                _this.addView(_this.theOutlineView);

                // The outline grows to 2x by default; outlines for button, slot and tile targets
                // grow only to 1.35x, and a marker with the default-image flag uses the generic
                // outline at 2x.
                float toScale = 2.0f;
                if (!_this.theIsDefaultImageFlag) {
                    if (_this.theTargetView instanceof HBButton) {
                        _this.theOutlineView.setBackgroundResource(R.drawable.button_outline);
                        toScale = 1.35f;
                    } else if ((_this.theTargetView instanceof SlotView) || (_this.theTargetView instanceof SlotViewTarget)) {
                        _this.theOutlineView.setBackgroundResource(R.drawable.slot_outline);
                        toScale = 1.35f;
                    } else if (_this.theTargetView instanceof TileView) {
                        _this.theOutlineView.setBackgroundResource(R.drawable.tile_outline);
                        toScale = 1.35f;
                    } else {
                        _this.theOutlineView.setBackgroundResource(R.drawable.info_marker_outline);
                    }
                } else {
                    _this.theOutlineView.setBackgroundResource(R.drawable.info_marker_outline);
                }

                // Construct the outline animation.
                _this.theOutlineAnimation = new AnimationSet(true);
                // Setting the duration on the set applies the 1000 ms to both children, so with
                // toScale 1.35 the outline grows from 1x to 1.35x while its alpha falls from 1 to
                // 0.
                _this.theOutlineAnimation.setDuration(1000);
                _this.theOutlineAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

                // Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5 and 0.5 put the pivot at the
                // outline's center.
                Animation scaleAnimation = new ScaleAnimation(1, toScale, 1, toScale, 1, 0.5f, 1, 0.5f);
                _this.theOutlineAnimation.addAnimation(scaleAnimation);

                Animation alphaAnimation = new AlphaAnimation(1, 0);
                _this.theOutlineAnimation.addAnimation(alphaAnimation);

                _this.theOutlineAnimation.setAnimationListener(new AvatarViewOnClickAnimationListener(_this, 2));

                // Animate.
                _this.theOutlineView.startAnimation(_this.theOutlineAnimation);

            } break;

            case 8: {

                YourPlayerBoardView$2 listener = (YourPlayerBoardView$2) this.owner;
                View theLabel = ((InfoCenter.InfoMessage) listener.target).theLabel;
                // The click is hooked only when the message has a label view; the listener is
                // built from the InfoCenter request.
                if (theLabel != null) {
                    InfoCenter request = (InfoCenter) listener.label;
                    theLabel.setOnClickListener(new WebDialog$$ExternalSyntheticLambda1(request, 17));
                }

            } break;

            default: {

                View view = (View) this.owner;
                view.animate().setListener(null);
                // Remove the view from its parent.
                ViewParent parent = view.getParent();
                // getParent may return null or a ViewParent that is not a ViewGroup, and only a
                // ViewGroup can remove the view.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }

            } break;

        }
    }
}
