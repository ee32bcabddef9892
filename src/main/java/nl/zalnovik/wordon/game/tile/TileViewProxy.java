/*
 * Wraps one tile view in a small layout of its own so animations can move, scale and fade the tile
 * apart from its slot. setState works as a state machine: each state starts an animation or a
 * delayed step, and its runnable or end listener either calls setState again with the next state
 * or calls finished(). Points are worked out by setPoints when the proxy is built and shown
 * through the delegate's points counter and board by showPoints. When a tile is sent as a word-on
 * tile, convertToWordOn swaps in a new symbol and tile view at the end of the move. finished()
 * counts down a tile count shared on the delegate, and the last tile to report moves the
 * EntryAnimation on.
 */
package nl.zalnovik.wordon.game.tile;

import air.com.flaregames.wordon.R;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import android.animation.ObjectAnimator;

import unnamed.g$a$$ExternalSyntheticLambda6;

import nl.zalnovik.wordon.game.BundleArgumentChecker;
import nl.zalnovik.wordon.game.GameData;
import nl.zalnovik.wordon.game.Symbol;
import nl.zalnovik.wordon.game.board.PlayerBoard;
import nl.zalnovik.wordon.game.board.PlayerBoardView;
import nl.zalnovik.wordon.game.board.YourPlayerBoardView;
import nl.zalnovik.wordon.game.boardanimations.AnimationControllerBase;
import nl.zalnovik.wordon.game.boardanimations.BoardAnimationBase;
import nl.zalnovik.wordon.game.boardanimations.EntryAnimation;
import nl.zalnovik.wordon.game.slot.Slot;
import nl.zalnovik.wordon.game.slot.SlotContainer;
import nl.zalnovik.wordon.game.slot.SlotView;
import nl.zalnovik.wordon.ui.components.HBTextView;
import nl.zalnovik.wordon.utils.Util;

public final class TileViewProxy extends RelativeLayout {

    // PUBLIC ========================================

    public TileView theView;

    /**
     * Symbol of the wrapped tile, read when the proxy is built; convertToWordOn replaces it with a
     * word-on symbol.
     */
    public Symbol theSymbol;

    /**
     * Slot index of the tile; it staggers the delays of several states (index 2 waits 300 ms
     * before Points) and is the position removed from the slot container in Disappear.
     */
    public int theIndex;

    /**
     * True when the tile's slot carried the SendAsWordOn modifier at construction; fixed for the
     * life of the proxy.
     */
    public final boolean theSendAsWordOnFlag;

    /**
     * Whether the tile's symbol is itself a word-on symbol; together with theDoublePointsFlag it
     * selects DoublePoints in PrepareTable.
     */
    public final boolean theIsWordOnFlag;

    /**
     * Given by the caller; makes PrepareTable set the points multiplier to 2.
     */
    public final boolean theDoublePointsFlag;

    /**
     * Index into the boards' word-on slot arrays; SendAsWordOn and OpponentSendAsWordOn read
     * theSlots at this index, so it must lie inside that array.
     */
    public int theWordOnIndex;

    /**
     * Signed points for this tile from setPoints; a value of zero makes showPoints show nothing.
     */
    public int thePoints;

    /**
     * Image whose white color filter TileViewProxyAnimatorUpdate fades; while it is null those
     * updates are skipped.
     */
    public AppCompatImageView theSnapshot;

    /**
     * Animation that owns this proxy; several states read its boards and points counter, and
     * finished() casts it to EntryAnimation.
     */
    public BoardAnimationBase theDelegate;

    // =================================================

    public TileViewProxy (Context aContext, TileView aView, int aIndex, int aWordOnIndex, boolean aDoublePointsFlag) {

        // The wrapped view leaves its parent and becomes this layout's child at (0, 0), while the
        // proxy takes the view's old x and y, so moving the proxy moves the tile. aView must hold
        // a tile, because its symbol is read before any check.
        super(aContext);

		// Set properties.
		theView = aView;
        theSymbol = aView.getTile().theSymbol;
		theIndex = aIndex;
        theWordOnIndex = aWordOnIndex;
        theDoublePointsFlag = aDoublePointsFlag;
        theIsWordOnFlag = aView.getTile() != null && aView.getTile().theSymbol.theIsWordOnFlag;
        theSendAsWordOnFlag = aView.getTile() != null && aView.getTile().theSlot != null && aView.getTile().theSlot.theModifier.equals(Slot.Modifier.SendAsWordOn);

        thePoints = 0;

        theSnapshot = null;
        theDelegate = null;

        // Remove the view from it's parent and place it in the proxy so it gets animated.
        ViewGroup parent = (ViewGroup)theView.getParent();
        // A view that has no parent yet is simply added.
        if (parent != null) {
            parent.removeView(theView);
        }
        // The position is copied before the child's is zeroed, or the tile's offset would be lost.
        setX(theView.getX());
        setY(theView.getY());
        theView.setX(0);
        theView.setY(0);
		addView(theView);
		// Wrap-content sizing lets the proxy take on the size of the tile view it holds.
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Points info.
        setPoints();

    }

    // SETTER ========================================

    public void setDelegate (BoardAnimationBase aDelegate) {
        // Without a delegate, the states that need the boards skip their movement and finished()
        // does nothing.
        theDelegate = aDelegate;
    }

    /**
     * Chains started here: PrepareEntry leads to Entry, PrepareTable to Points or DoublePoints,
     * PrepareWordOnPenalty to WordOnPenalty and then Disappear, PreparePassWordOn to SendAsWordOn,
     * and PrepareOpponentDrop to OpponentDrop.
     */
    public void setState (TileViewProxy$State aState) {
        switch (aState) {
            case PrepareEntry: {

                // Setup initial position.
                setAlpha(0.0f);
                // Raised by three quarters of the measured height so Entry can drop it back; with
                // a height of 80 the proxy starts 60 px above its place, and an unmeasured view
                // (height 0) does not move.
                setY(getY() - (theView.getMeasuredHeight() * 0.75f));
                // A random delay between 0 and 200 ms spreads the tiles' entries; step kind 0 then
                // enters Entry.
                postDelayed(new TileViewProxyStepRunnable(0, this), Util.getRandomInt(0, 200));

            } break;

            case PrepareTable: {

                int lDelay = 0;
                // Only a double tile that is also a word-on tile gets DoublePoints; every other
                // tile shows plain Points.
                TileViewProxy$State lNextState = theDoublePointsFlag && theIsWordOnFlag ? TileViewProxy$State.DoublePoints : TileViewProxy$State.Points;

                if (theDoublePointsFlag) {

                    // Multiply points if this tile is a double tile.
                    if (theDelegate != null && theDelegate.thePointsCounter != null) {
                        theDelegate.thePointsCounter.setMultiplier(2);
                    }

                    // A double tile that is not word-on waits 1000 ms plus its stagger, so index 2
                    // starts at 1300 ms; a double word-on tile starts at once.
                    if (!theIsWordOnFlag) {
                        lDelay += 1000 + (theIndex * 150);
                    }

                } else {
                    // Ordinary tiles are staggered 150 ms apart: index 0 at 0 ms, index 3 at 450
                    // ms.
                    lDelay += 0 + (theIndex * 150);
                }

                // Construct runnable for step in animation.
                final TileViewProxy$State lRunnableState = lNextState;
                Runnable lStep = new Runnable() {
                    @Override
                    public void run() {

                        // Visualize current state.
                        setState(lRunnableState);

                    }
                };

                // Start this step.
                this.postDelayed(lStep, lDelay);

            } break;

            case PrepareWordOnPenalty: {

                // Penalty tiles start 150 ms apart; step kind 2 tints a snapshot red and enters
                // WordOnPenalty.
                postDelayed(new TileViewProxyStepRunnable(2, this), theIndex * 150);

            } break;

            case PreparePassWordOn: {

                // Snapshot first, then a 150 ms grow to 1.15; listener kind 0 moves on to
                // SendAsWordOn when the grow ends.
                snapshot(null, null);
                this.animate()
                        .setDuration(150)
                        .scaleX(1.15f)
                        .scaleY(1.15f)
                        .setInterpolator(new DecelerateInterpolator(1.5f))
                        .setListener(new TileViewProxyStateEndListener(0, this));

            } break;

            case PrepareOpponentDrop: {

                // Setup initial position.
                setAlpha(0.0f);
                setY(getY() - (theView.getMeasuredHeight() * 0.75f));
                // Opponent tiles drop 100 ms apart; step kind 3 falls to the runnable's default,
                // which takes a snapshot and enters OpponentDrop.
                postDelayed(new TileViewProxyStepRunnable(3, this), theIndex * 100);

            } break;

            // Pulses the tile: both axes grow to 1.15 over 150 ms, then after a 350 ms pause
            // shrink back to 1.0 over 500 ms, about 1000 ms in all; end listener kind 1 calls
            // finished().
            case PrepareOpponentSendAsWordOn: {

                DecelerateInterpolator lDecelerate = new DecelerateInterpolator(1.5f);
                AccelerateDecelerateInterpolator lAccelerateDecelerate = new AccelerateDecelerateInterpolator();

                // Grow.
                ObjectAnimator lGrowX = ObjectAnimator.ofFloat(this, "scaleX", 1.15f);
                lGrowX.setDuration(150L);
                lGrowX.setInterpolator(lDecelerate);
                // The AnimatorSet plays each ObjectAnimator itself, so start delays
                // are set on that animator.
                ObjectAnimator s1 = lGrowX;

                ObjectAnimator lGrowY = ObjectAnimator.ofFloat(this, "scaleY", 1.15f);
                lGrowY.setDuration(150L);
                lGrowY.setInterpolator(lDecelerate);
                ObjectAnimator s2 = lGrowY;

                // Shrink back to normal size.
                ObjectAnimator lShrinkX = ObjectAnimator.ofFloat(this, "scaleX", 1.0f);
                ObjectAnimator s3 = lShrinkX;
                s3.setStartDelay(350L);
                lShrinkX.setDuration(500L);
                lShrinkX.setInterpolator(lAccelerateDecelerate);

                ObjectAnimator lShrinkY = ObjectAnimator.ofFloat(this, "scaleY", 1.0f);
                ObjectAnimator s4 = lShrinkY;
                s4.setStartDelay(350L);
                lShrinkY.setDuration(500L);
                lShrinkY.setInterpolator(lAccelerateDecelerate);

                AnimatorSet s = new AnimatorSet();
                s.play(s1).with(s2);
                // X and Y grow together, and each shrink waits for the grow of its own axis before
                // its start delay counts.
                s.play(s3).after(s1);
                s.play(s4).after(s2);
                s.addListener(new TileViewProxyEndListener(this, s, 1));
                s.start();

            } break;

            // Undoes the PrepareEntry lift: lToY is the Y before the lift, so with height 80 the
            // tile fades in while falling 60 px, bounces up 10 px and lands again, 350 ms in all;
            // end listener kind 0 calls finished().
            case Entry: {

                float lY = getY();
                float lToY = theView.getMeasuredHeight() * 0.75f + lY;

                // Drop the tile into place with a small bounce.
                ObjectAnimator lFade = ObjectAnimator.ofFloat(this, "alpha", 1f);
                lFade.setDuration(150L);
                lFade.setInterpolator(new AccelerateInterpolator(1.5f));
                ObjectAnimator s1 = lFade;

                ObjectAnimator lDrop = ObjectAnimator.ofFloat(this, "y", lToY);
                lDrop.setDuration(150L);
                lDrop.setInterpolator(new AccelerateInterpolator(1.5f));
                ObjectAnimator s2 = lDrop;

                ObjectAnimator lBounce = ObjectAnimator.ofFloat(this, "y", lToY - (theView.getMeasuredHeight() / 8.0f));
                lBounce.setDuration(100L);
                lBounce.setInterpolator(new DecelerateInterpolator(1.5f));
                ObjectAnimator s3 = lBounce;

                ObjectAnimator lLand = ObjectAnimator.ofFloat(this, "y", lToY);
                lLand.setDuration(100L);
                lLand.setInterpolator(new AccelerateInterpolator(1.5f));
                ObjectAnimator s4 = lLand;

                AnimatorSet s = new AnimatorSet();
                s.play(s1).with(s2);
                s.play(s3).after(s2);
                s.play(s4).after(s3);
                s.addListener(new TileViewProxyEndListener(this, s, 0));
                s.start();

            } break;

            // The snapshot's white filter fades in over 500 ms while the tile grows to 1.075 in
            // 100 ms; end listener kind 2 fades it out and posts the next step 900 ms plus 150 ms
            // per index later.
            case DoublePoints: {

                snapshot(null, new TileViewProxySnapshotCallback(this, true, 500, null));
                this.animate()
                        .setDuration(100)
                        .scaleX(1.075f)
                        .scaleY(1.075f)
                        .setInterpolator(new DecelerateInterpolator(1.5f))
                        .setListener(new TileViewProxyStateEndListener(2, this));

            } break;

            // Points are shown first, then the tile grows to 1.15 in 150 ms; end listener kind 3
            // posts the next step 100 ms later.
            case Points: {

                showPoints();
                this.animate()
                        .setDuration(150)
                        .scaleX(1.15f)
                        .scaleY(1.15f)
                        .setInterpolator(new DecelerateInterpolator(1.5f))
                        .setListener(new TileViewProxyStateEndListener(3, this));

            } break;

            case ResetPosition: {

                // The move runs only when the delegate's own board view and the tile's slot view
                // and container all exist; otherwise the proxy stays where it is.
                Tile lTile = theView.getTile();
                Slot lSlot = lTile != null ? lTile.theSlot : null;
                SlotView lSlotView = lSlot != null ? lSlot.theView : null;
                SlotContainer lSlotContainer = lSlot != null ? lSlot.theContainer : null;

                // Move back to the slot the tile belongs to.
                if (theDelegate != null && theDelegate.theYourPlayerBoardView != null && lSlotView != null && lSlotContainer != null) {
                    int[] lPosition = AnimationControllerBase.getTileViewPosition(lSlotView, theView);
                    this.animate()
                            .setDuration(300)
                            .translationX(lPosition[0])
                            .translationY(lPosition[1])
                            .setInterpolator(new DecelerateInterpolator(1.5f));
                }

            } break;

            case SendAsWordOn: {

                // A missing delegate, opponent board view or board leaves lSlotView null and skips
                // the move.
                PlayerBoardView lOtherBoardView = theDelegate != null ? theDelegate.theOtherPlayerBoardView : null;
                PlayerBoard lOtherBoard = lOtherBoardView != null ? lOtherBoardView.getPlayerBoard() : null;
                SlotView lSlotView = lOtherBoard != null ? lOtherBoard.theWordOnSlots.theSlots[theWordOnIndex].theView : null;

                // Move to the word on slot of the opponent.
                if (lSlotView != null) {
                    // The target is computed in the opponent board's coordinates and converted
                    // into the coordinates of this proxy's parent, because the two live in
                    // different views.
                    int[] lPosition = Util.convertPoint(AnimationControllerBase.getTileViewPosition(lSlotView, theView), lOtherBoardView, (View) getParent());
                    // Waits 500 ms, then moves for 500 ms; ConvertListener kind 0 removes the tile
                    // from its slot as the move starts and turns it into a word-on tile at the
                    // end.
                    this.animate()
                            .setDuration(500)
                            .setStartDelay(500)
                            .translationX(lPosition[0])
                            .translationY(lPosition[1])
                            .setInterpolator(new AccelerateDecelerateInterpolator())
                            .setListener(new TileViewProxyConvertListener(this, lSlotView, 0));
                }

            } break;

            case WordOnPenalty: {

                // Penalty points are shown, then the tile shakes around its x: with a width of
                // 100, lDistance is 20 and the stops are x-20, x+20, x-10, x+5 and x, 75 ms each,
                // 375 ms in all; end listener kind 2 then enters Disappear.
                showPoints();
                float lX = getX();
                float lDistance = theView.getWidth() / 5.0f;
                DecelerateInterpolator lDecelerate = new DecelerateInterpolator(1.5f);
                AccelerateDecelerateInterpolator lAccelerateDecelerate = new AccelerateDecelerateInterpolator();

                // Shake the tile.
                ObjectAnimator lShake1 = ObjectAnimator.ofFloat(this, "x", lX - lDistance);
                lShake1.setDuration(75L);
                lShake1.setInterpolator(lDecelerate);
                ObjectAnimator s1 = lShake1;

                ObjectAnimator lShake2 = ObjectAnimator.ofFloat(this, "x", lX + lDistance);
                lShake2.setDuration(75L);
                lShake2.setInterpolator(lAccelerateDecelerate);
                ObjectAnimator s2 = lShake2;

                ObjectAnimator lShake3 = ObjectAnimator.ofFloat(this, "x", lX - lDistance / 2.0f);
                lShake3.setDuration(75L);
                lShake3.setInterpolator(lAccelerateDecelerate);
                ObjectAnimator s3 = lShake3;

                ObjectAnimator lShake4 = ObjectAnimator.ofFloat(this, "x", lDistance / 4.0f + lX);
                lShake4.setDuration(75L);
                lShake4.setInterpolator(lAccelerateDecelerate);
                ObjectAnimator s4 = lShake4;

                ObjectAnimator lShake5 = ObjectAnimator.ofFloat(this, "x", lX);
                lShake5.setDuration(75L);
                lShake5.setInterpolator(lAccelerateDecelerate);
                ObjectAnimator s5 = lShake5;

                AnimatorSet s = new AnimatorSet();
                s.play(s1);
                s.play(s2).after(s1);
                s.play(s3).after(s2);
                s.play(s4).after(s3);
                s.play(s5).after(s4);
                s.addListener(new TileViewProxyEndListener(this, s, 2));
                s.start();

            } break;

            // The same fade, drop, bounce and land as Entry; end listener kind 3 calls finished()
            // directly or, for a tile in a SendAsWordOn slot, posts a separate step 500 ms later
            // instead.
            case OpponentDrop: {

                float lY = getY();
                float lToY = theView.getMeasuredHeight() * 0.75f + lY;

                // Drop the tile into place with a small bounce.
                ObjectAnimator lFade = ObjectAnimator.ofFloat(this, "alpha", 1f);
                lFade.setDuration(150L);
                lFade.setInterpolator(new AccelerateInterpolator(1.5f));
                ObjectAnimator s1 = lFade;

                ObjectAnimator lDrop = ObjectAnimator.ofFloat(this, "y", lToY);
                lDrop.setDuration(150L);
                lDrop.setInterpolator(new AccelerateInterpolator(1.5f));
                ObjectAnimator s2 = lDrop;

                // Here the bounce uses integer division, so a height of 84 bounces 10 px rather
                // than 10.5.
                ObjectAnimator lBounce = ObjectAnimator.ofFloat(this, "y", lToY - (theView.getMeasuredHeight() / 8));
                lBounce.setDuration(100L);
                lBounce.setInterpolator(new DecelerateInterpolator(1.5f));
                ObjectAnimator s3 = lBounce;

                ObjectAnimator lLand = ObjectAnimator.ofFloat(this, "y", lToY);
                lLand.setDuration(100L);
                lLand.setInterpolator(new AccelerateInterpolator(1.5f));
                ObjectAnimator s4 = lLand;

                AnimatorSet s = new AnimatorSet();
                s.play(s1).with(s2);
                s.play(s3).after(s2);
                s.play(s4).after(s3);
                s.addListener(new TileViewProxyEndListener(this, s, 3));
                s.start();

            } break;

            case OpponentSendAsWordOn: {

                // Starts hidden at 1.15 scale and fades in while moving to the player's word-on
                // slot; the move starts 1000 ms plus 100 ms per index later, so index 2 leaves at
                // 1200 ms and arrives at 1700 ms.
                setAlpha(0.0f);
                setScaleX(1.15f);
                setScaleY(1.15f);

                PlayerBoardView lYourBoardView = theDelegate != null ? theDelegate.theYourPlayerBoardView : null;
                PlayerBoard lYourBoard = lYourBoardView != null ? lYourBoardView.getPlayerBoard() : null;
                SlotView lSlotView = lYourBoard != null ? lYourBoard.theWordOnSlots.theSlots[theWordOnIndex].theView : null;

                // Move to the word on slot of the player.
                if (lSlotView != null) {
                    // Unlike SendAsWordOn, the position from getTileViewPosition is used without
                    // any coordinate conversion.
                    int[] lPosition = AnimationControllerBase.getTileViewPosition(lSlotView, theView);
                    this.animate()
                            .setDuration(500)
                            .setStartDelay(theIndex * 100 + 1000)
                            .alpha(1.0f)
                            .translationX(lPosition[0])
                            .translationY(lPosition[1])
                            .setInterpolator(new AccelerateDecelerateInterpolator())
                            .setListener(new TileViewProxyConvertListener(this, lSlotView, 1));
                }

            } break;

            // The tile is removed from its container at theIndex before the shrink to 0.2 and the
            // 500 ms fade-out start; listener kind 1 then calls finished(). The tile's slot and
            // container must exist here.
            case Disappear: {

                // Tile disappear animation.
                theView.getTile().theSlot.theContainer.removeTileAt(theIndex);
                this.animate()
                        .setDuration(500)
                        .scaleX(0.2f)
                        .scaleY(0.2f)
                        .alpha(0f)
                        .setInterpolator(new AccelerateInterpolator(1.5f))
                        .setListener(new TileViewProxyStateEndListener(1, this));

            } break;

            // Every listed state has its own case; a null state throws from the switch itself.
            default:
            break;
        }
    }

    public void setIndex (int aIndex) {
        // A new index changes both the stagger delays and the slot position removed in Disappear
        // and by ConvertListener kind 0.
        theIndex = aIndex;
    }

    public void setWordOnIndex (int aIndex) {
        // Selects which word-on slot the send states target.
        theWordOnIndex = aIndex;
    }

    // GETTER ========================================

	public TileView getTileView () {
		return theView;
	}
	
	public Symbol getSymbol () {
		return theSymbol;
	}

    public int getSlotIndex () {
        return theIndex;
    }

    // ===============================================

    public final void setPoints () {

        // Calculate points.
        Tile lTile = theView.getTile();
        Slot lSlot = lTile != null ? lTile.theSlot : null;
        SlotContainer lSlotContainer = lSlot != null ? lSlot.theContainer : null;
        // Without a tile the points stay 0, and showPoints then skips the label.
        int lPoints = lTile != null ? lTile.theSymbol.thePoints : 0;
        if (lTile != null && (lTile.theSlot != null)) {
            // When the tile has a slot, that slot's modifier adjusts the symbol's base points.
            lPoints = Tile.calculatePointsWithSlotModifier(lPoints, lTile.theSlot.theModifier);
        }
        thePoints = lPoints;

        // In a container of type 2 the points count negative.
        if (lSlotContainer != null && lSlotContainer.theContainerType == 2) {
            // Example: a modified value of 6 in a container of type 2 becomes -6, and the label
            // shows -6 in the negative style.
            thePoints = -lPoints;
        }
    }

    /**
     * Does nothing without a delegate, without the player's board view, or with zero points;
     * otherwise it adds thePoints to the counter and builds a floating label.
     */
    public final void showPoints () {

        // Show the points.
        if (theDelegate != null && theDelegate.theYourPlayerBoardView != null && thePoints != 0) {

            if (theDelegate.thePointsCounter != null) {
                theDelegate.thePointsCounter.addPoints(thePoints, true);
            }

            int lPoints = thePoints;
            YourPlayerBoardView lView = theDelegate.theYourPlayerBoardView;
            HBTextView lLabel = new HBTextView(new ContextThemeWrapper(lView.getContext(), lPoints > 0 ? R.style.Theme_WordOn_TextViewPointsCounterPositivePoints : R.style.Theme_WordOn_TextViewPointsCounterNegativePoints));
            // Only positive values need a prefix, because a negative int already prints its minus:
            // 5 gives +5 and -4 gives -4.
            lLabel.setText((lPoints > 0 ? "+" : "") + lPoints);
            // generateViewId gives each new label an id that is unique within the process.
            lLabel.setId(View.generateViewId());
            // The label is added invisible; the posted step below receives the board view, this
            // proxy and the label.
            lLabel.setAlpha(0f);

            lView.theContainer.addView(lLabel);
            // Posted rather than run at once, so it runs from the container's message queue after
            // addView has returned.
            lView.theContainer.post(new g$a$$ExternalSyntheticLambda6(lView, this, lLabel, 11));
        }
    }

    // FLASH ======================================

    /** A short flash: the tile dims to half and comes back within aDuration ms. */
    public final void flash (long aDuration) {
        // Three values make the alpha pass through 1, 0.5 and 1 as keyframes, so it reaches 0.5
        // halfway through.
        ObjectAnimator lFlash = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.5f, 1f);
        lFlash.setDuration(aDuration);
        lFlash.start();
    }

    // SNAPSHOT ======================================

    public final void snapshot (Integer aFilterColor, TileViewProxySnapshotCallback aCallback) {

        // Post it so it will be executed on the UI thread.
        this.post(new g$a$$ExternalSyntheticLambda6(this, aFilterColor, aCallback, 12));
    }

    // TOOL(s) ======================================

    public final void convertToWordOn (SlotView aTargetSlotView) {

        // Tileset ids come from the delegate's target game state when there is one; otherwise both
        // sides use the default tileset.
        GameData lGameData = theDelegate != null ? theDelegate.theToState : null;
        TilesetManager lTilesetManager = TilesetManager.getInstance();
        int lDefaultTilesetId = lTilesetManager.defaultTileStyle.tilesetId;

        // Turn the symbol into a word on symbol.
        int lSymbolType = theSymbol.theIsBlankFlag ? 4 : 3;
        // Blank symbols use type 4 and others type 3, and the modifier string for that type
        // prefixes the new symbol.
        String lModifier = BundleArgumentChecker.getTheModifier(lSymbolType);
        if (theSymbol.theIsBlankFlag) {
            // A blank becomes the modifier alone, worth 0 points.
            theSymbol = new Symbol(lModifier, 0);
        } else {
            // Any other symbol gets the modifier put before its dictionary symbol and keeps its
            // points.
            theSymbol = new Symbol(lModifier + theSymbol.theDictionarySymbol, theSymbol.thePoints);
        }

        // Create the new tile view for the target slot.
        theView = AnimationControllerBase.createTileView(new Tile(0, theSymbol), aTargetSlotView, lGameData != null ? lGameData.theYourTilesetId : lDefaultTilesetId, lGameData != null ? lGameData.theOtherTilesetId : lDefaultTilesetId, null);
        // The new view sits at the proxy's origin like the first child, and being inserted at
        // index 0 it is drawn beneath any view already in the proxy; theView now refers to the new
        // view.
        theView.setX(0);
        theView.setY(0);
        addView(theView, 0);

        // Set correct final snapshot.
        theSnapshot = null;
        // With theSnapshot null, TileViewProxyAnimatorUpdate leaves the filter alone until a
        // snapshot is set again.
        snapshot(null, null);
    }

    // ANIMATION DONE ================================

    final void finished () {

        // The delegate counts down the tiles that are still animating.
        if (theDelegate != null) {
            // Each proxy reports here and theTileRefCount counts down; the call that brings it to
            // 0 moves the animation on, so with three tiles and a count of 3 only the third call
            // acts, and a proxy that reported twice would count as two tiles. The delegate must be
            // an EntryAnimation for this cast.
            EntryAnimation lAnimation = (EntryAnimation) theDelegate;
            // The animation type picks the follow-up: type 0 finishes the animation, while types
            // 1, 2, 3 and any other set states 3, 4, 6 and 5 through their own setters.
            switch (lAnimation.theAnimationType) {
                case 0:
                    if (--lAnimation.theTileRefCount == 0) {
                        lAnimation.finish();
                    }
                    break;

                case 1:
                    if (--lAnimation.theTileRefCount == 0) {
                        lAnimation.setStateForType1(3);
                    }
                    break;

                case 2:
                    if (--lAnimation.theTileRefCount == 0) {
                        lAnimation.setStateForType2(4);
                    }
                    break;

                case 3:
                    if (--lAnimation.theTileRefCount == 0) {
                        lAnimation.setStateForType3(6);
                    }
                    break;

                default:
                    if (--lAnimation.theTileRefCount == 0) {
                        lAnimation.setStateForType4(5);
                    }
                    break;
            }
        }
    }
}
