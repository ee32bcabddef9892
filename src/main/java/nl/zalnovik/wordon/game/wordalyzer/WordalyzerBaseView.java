/*
 * A floating score bubble that sits above the board and points at the slot of the last tile
 * placed, showing whether the word exists, its value and its coin strength. The Wordalyzer model
 * is linked both ways by setWordalyzer and reports changes through wordalyzerDidUpdate. That calls
 * update, which recolours the bubble, places the valid or invalid icon, and may start a sparkle
 * particle emitter whose emit point hops around the box border. It then fades the bubble in or
 * slides it to the new slot. theState records whether the bubble is shown, which decides between a
 * fade-in and a slide. The delegate and slot container must be set before a valid update, and
 * finish tears the links down.
 */
package nl.zalnovik.wordon.game.wordalyzer;

import air.com.flaregames.wordon.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.plattysoft.leonids.ParticleField;
import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.initializers.RotationInitializer;
import com.plattysoft.leonids.initializers.ScaleInitializer;
import com.plattysoft.leonids.modifiers.AlphaModifier;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

import nl.zalnovik.wordon.audio.SoundManager;
import nl.zalnovik.wordon.game.boardanimations.CoinAnimation;
import nl.zalnovik.wordon.game.interfaces.IWordalyzer;
import nl.zalnovik.wordon.game.interfaces.IWordalyzerView;
import nl.zalnovik.wordon.game.slot.Slot;
import nl.zalnovik.wordon.game.slot.SlotContainer;
import nl.zalnovik.wordon.game.tile.Tile;
import nl.zalnovik.wordon.game.tile.TileViewProxyFinishListener;
import nl.zalnovik.wordon.utils.Util;

import unnamed.CoinAnimationCallback;

/**
 * Subclasses supply showStrength and may replace the default strengthAnimation.
 */
public abstract class WordalyzerBaseView extends RelativeLayout implements IWordalyzer {
	protected static final int STATE_HIDDEN = 1;
	protected static final int STATE_VISIBLE = 2;

	public ImageView theBackground;
	public View thePointer;
	public ViewGroup theContainer;
	public TextView theLabelScore;
	public View theBox;

	public ViewGroup theIconContainer;
	public RelativeLayout theIcon;

	// === To finish === //
	public IWordalyzerView theDelegate;
	public DecelerateInterpolator theInterpolator;
	public Wordalyzer theWordalyzer;
	public SlotContainer theSlotContainer;

	/**
	 * Holds STATE_HIDDEN or STATE_VISIBLE. A bubble that was hidden jumps into place and fades in,
	 * while a visible one slides.
	 */
	public int theState;
	/**
	 * While non-null, update stops right after removing the emitter, which leaves the bubble as it
	 * is.
	 */
	public Integer theLockedStrength;
	/**
	 * Non-null only while a sparkle emitter is running; removeSparkleEmitter resets it to null.
	 */
	public ParticleSystem theEmitter;
	public CoinAnimation theCoinAnimation;

	// One instance, so a pending emit point update can be cancelled
	private final Runnable theEmitPointUpdater = this::updateEmitPoint;

	/**
	 * After this, update returns at once because theWordalyzer is null, and clicks no longer reach
	 * the delegate.
	 */
	public void finish() {
		setOnClickListener(null);
		removeSparkleEmitter();

		theInterpolator = null;
		theSlotContainer = null;
		theWordalyzer = null;
		theDelegate = null;
	}

	public enum ViewColor {
		Gray,
		Blue,
		Gold
	}

	public Wordalyzer getWordalyzer() {
		return theWordalyzer;
	}

	public WordalyzerBaseView(Context aContext) {
		super(aContext);
		initialize();
	}

	/**
	 * The view starts fully transparent. update relies on alpha 0 to detect a first appearance,
	 * and the click listener relies on it to ignore taps. The pivot at the top-left corner makes
	 * any scaling grow from that corner.
	 */
	public void initialize() {
		setAlpha(0.0f);
		setPivotX(0.0f);
		setPivotY(0.0f);
		setId(View.generateViewId());

		setClipChildren(false);
		setSoundEffectsEnabled(false);

		// Set default values
		theState = STATE_HIDDEN;

		theEmitter = null;
		theInterpolator = new DecelerateInterpolator(1.5f);

		// Find all components in view
		theBox = findViewById(R.id.box);
		thePointer = findViewById(R.id.pointer);
		theContainer = findViewById(R.id.container);
		theBackground = findViewById(R.id.avatar_background);
		theLabelScore = findViewById(R.id.label_score);

		theIconContainer = findViewById(R.id.icon_container);

		theLockedStrength = null;

		// Until a word is analysed, the score shows "?" and the container background is fully
		// transparent.
		theLabelScore.setText("?");
		theContainer.getBackground().setAlpha(0);

		// The icon is a child created in code, kept invisible until a word is shown.
		theIcon = new RelativeLayout(getContext());
		theIcon.setVisibility(View.INVISIBLE);
		addView(theIcon);

		// Kind 0 with this view as both arguments forwards taps to the delegate while the bubble
		// is visible.
		setOnClickListener(new ViewClickListener(0, this, this));
	}

	/**
	 * Turning off clipping on the parent as well lets content that reaches past this view's bounds
	 * stay visible, such as the icon scaled up to 1.3.
	 */
	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();

		if(getParent() != null) {
			((ViewGroup)getParent()).setClipChildren(false);
		}
		setClipChildren(false);
	}

	/**
	 * The pending emit-point update is cancelled first, so a queued run cannot keep repositioning
	 * a stopped emitter. Setting the emitting time to the current time ends emission. Cancelling
	 * the timer stops frames, the drawing view is removed, and the active particles go back to the
	 * particle pool. Calling this with no emitter only clears the pending callback.
	 */
	public final void removeSparkleEmitter() {
		removeCallbacks(theEmitPointUpdater);

		if(theEmitter != null) {
			theEmitter.mEmittingTime = theEmitter.mCurrentTime;
			if (theEmitter.mTimer != null) {
				theEmitter.mTimer.cancel();
				theEmitter.mTimer.purge();
				theEmitter.mParentView.removeView(theEmitter.mDrawingView);
				theEmitter.mDrawingView = null;
				theEmitter.mParentView.postInvalidate();
				theEmitter.mParticles.addAll(theEmitter.mActiveParticles);
			}

			theEmitter = null;
		}
	}

	public void setColor(ViewColor aColor) {
		switch(aColor) {
			case Gold: {
				theBackground.setBackgroundResource(R.drawable.wordalyzer_gold);
				thePointer.setBackgroundResource(R.drawable.wordalyzer_pointer_gold);
				theLabelScore.setTextColor(0xFFC32C2C);
				break;
			}
			case Blue: {
				theBackground.setBackgroundResource(R.drawable.wordalyzer_blue);
				thePointer.setBackgroundResource(R.drawable.wordalyzer_pointer_blue);
				theLabelScore.setTextColor(0xFF102C65);
				break;
			}
			case Gray: {
				theBackground.setBackgroundResource(R.drawable.wordalyzer_gray);
				thePointer.setBackgroundResource(R.drawable.wordalyzer_pointer_gray);
				theLabelScore.setTextColor(0xFFD2D1D1);
			}
		}
	}

	public void setDelegate(IWordalyzerView aDelegate) {
		theDelegate = aDelegate;
	}

	public void setSlotContainer(SlotContainer aSlotContainer) {
		theSlotContainer = aSlotContainer;
	}

	/**
	 * Makes this view the model's delegate, so the model's updates reach wordalyzerDidUpdate. A
	 * null argument throws here.
	 */
	public void setWordalyzer(Wordalyzer aWordalyzer) {
		theWordalyzer = aWordalyzer;
		theWordalyzer.theDelegate = this;
	}

	public abstract void showStrength(int aStrengthWorth);

	/**
	 * By default this completes at once, so callers get their callback even when a subclass adds
	 * no animation.
	 */
	public void strengthAnimation(CoinAnimationCallback aCallback) {
		aCallback.coinAnimationDidComplete();
	}

	public final void update() {
		if(theWordalyzer == null) {
			return;
		}

		// Any running sparkle is stopped on every update and restarted below only if the word
		// still qualifies.
		removeSparkleEmitter();

		if(theLockedStrength != null) {
			return;
		}

		if(theWordalyzer.theIsValid) {
			// Present self
			if(getAlpha() == 0.0f) {
				theDelegate.wordalyzerWillAppear();
			}

			float scale;
			int validIconResource;
			if(theWordalyzer.theGameData.hasActiveWordalyzer()) {
				if(theWordalyzer.theDoesWordExist) {
					scale = 1.3f;
					validIconResource = R.drawable.wordalyzer_valid_icon;

					showStrength(theWordalyzer.getCoinsWorth());
					// The sparkle starts only for an existing word whose value has reached the
					// maximum value.
					if(theWordalyzer.theDoesWordExist && theWordalyzer.theWordValue >= theWordalyzer.theMaxWordValue && theEmitter == null) {
						theEmitter = new ParticleSystem((Activity) getContext());

						float gap = 2.5f * getScaleX();
						float gap2 = 3.5f * getScaleY();
						theEmitter.mInitializers.add(new ScaleInitializer(gap, gap2, 0));
						// Particles fade out linearly over the last 800 ms of their lifetime.
						theEmitter.mModifiers.add(new AlphaModifier(theEmitter.mTimeToLive - 800L, theEmitter.mTimeToLive, new LinearInterpolator()));
						theEmitter.mInitializers.add(new RotationInitializer());
						theEmitter.mInitializers.add(new ScaleInitializer(-100.0F, 100.0F, 1));

						// Start emitting seven particles per second, first from an off-screen point
						theEmitter.mEmitterXMax = theEmitter.mEmitterXMin = -50 - theEmitter.mParentLocation[0];
						theEmitter.mEmitterYMax = theEmitter.mEmitterYMin = -50 - theEmitter.mParentLocation[1];
						theEmitter.mActivatedParticles = 0;
						theEmitter.mParticlesPerMillisecond = 7 / 1000.0F;
						theEmitter.mDrawingView = new ParticleField(theEmitter.mParentView.getContext());
						theEmitter.mParentView.addView(theEmitter.mDrawingView);
						theEmitter.mEmittingTime = -1L;
						theEmitter.mDrawingView.mParticles = theEmitter.mActiveParticles;

						// Catch up on the frames that passed before the start
						long frameCount = theEmitter.mCurrentTime / 1000L / 7;
						if(frameCount != 0L) {
							long frameTime = theEmitter.mCurrentTime / frameCount;
							for(int frame = 1; frame <= frameCount; frame++) {
								theEmitter.onUpdate(frame * frameTime + 1L);
							}
						}
						theEmitter.mTimer = new Timer();
						// Frames then run on a timer every 33 ms, about 30 per second.
						theEmitter.mTimer.schedule(theEmitter.mTimerTask, 0L, 33L);

						updateEmitPoint();
					}
				} else {
					scale = 1.0f;
					validIconResource = R.drawable.wordalyzer_invalid_icon;
					showStrength(0);
				}

				theLabelScore.setText(String.valueOf(theWordalyzer.theWordValue));
				setColor(theWordalyzer.theDoubleValueFlag ? ViewColor.Gold : ViewColor.Blue);

				// Place the icon
				Bitmap source = BitmapFactory.decodeResource(getContext().getResources(), validIconResource);
				BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), source);
				theIcon.setBackgroundResource(validIconResource);

				// This is a factor, not a width: container width over intrinsic width, times
				// scale. The icon width then equals the container width times scale. For example,
				// a 100 px container, a 50 px icon and a scale of 1.3 give a factor of 2.6 and a
				// width of 130, and an intrinsic height of 40 becomes 104.
				float scaledWidth = ((float)theIconContainer.getWidth()/(float)bitmapDrawable.getIntrinsicWidth()) * scale;
				float iconWidth = bitmapDrawable.getIntrinsicWidth() * scaledWidth;
				int iconHeight = (int)(bitmapDrawable.getIntrinsicHeight() * scaledWidth);

				// iconY is half the icon's content height plus the top paddings, and containerY is
				// the middle of the container's content. For example, with icon height 104, no
				// icon padding, and a container 80 high with 10 px top and bottom padding, iconY =
				// 62 and containerY = 40, so the icon's Y = 10 − 22 = −12.
				int iconY = (iconHeight - theIcon.getPaddingTop() - theIcon.getPaddingBottom()) / 2 + theContainer.getPaddingTop() + theIcon.getPaddingTop();
				int containerY = (theContainer.getHeight() - theContainer.getPaddingTop() - theContainer.getPaddingBottom()) / 2 + theContainer.getPaddingTop();

				theIcon.setLayoutParams(new RelativeLayout.LayoutParams((int)iconWidth, iconHeight));
				theIcon.setX(theIconContainer.getX());
				theIcon.setY(theContainer.getPaddingTop() - (iconY - containerY));
			} else {
				theLabelScore.setText("?");
				setColor(ViewColor.Gray);
				showStrength(0);
			}

			// Point at the slot of the last tile in the container
			ArrayList<Tile> tiles = theSlotContainer.getTilesInContainer(true);
			Tile tileTapped = tiles.size() > 0 ? tiles.get(tiles.size() - 1) : null;
			Slot slot = tileTapped != null ? tileTapped.theSlot : null;
			View slotView = slot != null ? slot.theView : null;

			// Animate to new slot positioning
			if(slotView != null) {
				View container = (View)getParent();
				// The parent must contain a view with id container_wordalyzer; the bubble takes
				// that view's Y and stays within its horizontal span.
				View containerWordalyzer = container.findViewById(R.id.container_wordalyzer);
				setY(containerWordalyzer.getY());

				// This is the horizontal centre of the slot's top edge, converted into the
				// parent's coordinates.
				int[] slotLocation = { slotView.getWidth() / 2, 0 };
				slotLocation = Util.convertPoint(slotLocation, slotView, container);

				// Calculate the targetXValue to animate to, so the bubble is not off-screen and inside the container
				int imageWidth = (int) (theBackground.getWidth() * getScaleX());
				int minimumTargetXValue = containerWordalyzer.getLeft() + (imageWidth / 2);
				int maximumTargetXValue = containerWordalyzer.getLeft() + (containerWordalyzer.getWidth()) - (imageWidth / 2);
				// The bubble's centre is clamped to the container. For example, with left 0, width
				// 400 and a scaled image width of 100, the centre stays between 50 and 350, so a
				// slot at x 20 gives a newX of 0 and a slot at 380 gives 300.
				int targetXValue = slotLocation[0] >= minimumTargetXValue ? Math.min(slotLocation[0], maximumTargetXValue) : minimumTargetXValue;
				float newX = targetXValue - (imageWidth / 2);

				// Calculate the new pointer X value
				int imageWidth2 = (theBackground.getWidth() / 2) - (thePointer.getWidth() / 2);
				// The pointer offset is the slot's distance from the bubble's centre, divided by
				// the view's scale and shifted to centre the pointer on the background. With the
				// example above at scale 1, a 100 px background and a 20 px pointer, the offset is
				// 20 − 0 − 50 = −30 and the pointer lands at −30 + 40 = 10.
				int pointerXOnImage = (int)(slotLocation[0] - newX - (imageWidth / 2));
				int pointerOnScreen = (int)((pointerXOnImage / getScaleX()) + imageWidth2);

				switch(theState) {
					// A hidden bubble jumps straight to its position and then fades in over 150
					// ms, so it never slides in from a stale position.
					case STATE_HIDDEN: {
						setX(newX);
						thePointer.setX(pointerOnScreen);
						animate()
								.setDuration(150)
								.alpha(1.0f)
								.setListener(new TileViewProxyFinishListener(this, 4));

						break;
					}
					case STATE_VISIBLE: {
						animate()
								.setDuration(300)
								.setInterpolator(theInterpolator)
								.x(newX);

						thePointer.animate()
								.setDuration(300)
								.setInterpolator(theInterpolator)
								.x(pointerOnScreen);

						break;
					}
				}
			}

			theState = STATE_VISIBLE;
		} else {
			// For an invalid word the bubble fades out and hides its icon only if it was visible,
			// so repeated invalid updates do nothing more.
			showStrength(0);
			
			if(theState == STATE_VISIBLE) {
				theState = STATE_HIDDEN;
				animate().setDuration(150).alpha(0.0f);
				theIcon.setVisibility(View.INVISIBLE);
			}
		}
	}

	public final void updateEmitPoint() {
		if(theEmitter != null) {
			// Set the point on the current box, somewhere on the border...
			Rect rect = new Rect();
			theBox.getGlobalVisibleRect(rect);

			int Xmin = 0;
			int Ymin = 0;

			// A value is picked from 0 up to width plus height, which weights the choice of edge
			// by side length. Values below the width pick the top or bottom edge, and the rest
			// pick the left or right edge, each with even odds.
			int randomPick = Util.getRandomInt(0, rect.width() + rect.height());
			if(randomPick < rect.width()) {
				// Either top or bottom
				Xmin = rect.left + Util.getRandomInt(0, rect.width());
				Ymin = rect.top + (new Random().nextDouble() * 1.0 + 0.0 < 0.5 ? rect.height() : 0);
			} else {
				// Left or right
				Xmin = rect.left + (new Random().nextDouble() * 1.0 + 0.0 < 0.5 ? rect.width() : 0);
				Ymin = rect.top + Util.getRandomInt(0, rect.height());
			}

			// Update the new box point
			theEmitter.mEmitterXMax = Xmin - theEmitter.mParentLocation[0];
			theEmitter.mEmitterYMax = Ymin - theEmitter.mParentLocation[1];
			theEmitter.mEmitterXMin = Xmin - theEmitter.mParentLocation[0];
			theEmitter.mEmitterYMin = Ymin - theEmitter.mParentLocation[1];

			// Repeat, about seven times per second
			postDelayed(theEmitPointUpdater, 1000 / 7);
		}
	}

	@Override
	public final void wordalyzerDidUpdate(final Wordalyzer aWordalyzer) {
		// The sound below plays even when update returned early, for example while a strength is
		// locked.
		update();

		if(aWordalyzer.theGameData.hasActiveWordalyzer() && aWordalyzer.theDoesWordExist) {
			// A coin worth of exactly 5 plays its own report sound, and every other value plays
			// the shared one.
			int sound = aWordalyzer.getCoinsWorth() != 5 ? R.raw.sound_wordreport_1_4 : R.raw.sound_wordreport_5;
			SoundManager.getInstance().play(sound);
		}
	}
}
