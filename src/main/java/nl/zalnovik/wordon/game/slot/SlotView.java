/*
 * Draws one slot as two stacked images: a square modifier background that cross-fades between
 * drawables, and a label that slides and fades in when a tile sits on a modifier slot. setSlot
 * makes this view the slot's listener, and Slot.setTile then calls slotDidTileChange. The
 * container's type and side decide the behaviour: type 0 never shows modifier backgrounds, type 1
 * updates labels on tile changes, and side 0 picks the "your" drawables. getTileViewCenter gives
 * the point where a tile should be centred, relative to the enclosing board view.
 */
package nl.zalnovik.wordon.game.slot;

import air.com.flaregames.wordon.R;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import nl.zalnovik.wordon.game.board.PeekBoardView;
import nl.zalnovik.wordon.game.board.PlayerBoardView;
import nl.zalnovik.wordon.game.interfaces.ISlotListener;
import nl.zalnovik.wordon.game.slot.Slot.Modifier;

public class SlotView extends ConstraintLayout implements ISlotListener
{
	public Slot theSlot;
	/**
	 * Holds the running label animation. Each setLabel call stops it before replacing it.
	 */
	public AnimatorSet theLabelAnimation;
	public SlotViewTarget theModifierImage;
	public AppCompatImageView theLabelImage;
	/**
	 * Kept so the next background change can fade from whatever is currently showing.
	 */
	public TransitionDrawable theModifierTransitionDrawable;
	/**
	 * Holds the modifier whose background is currently drawn, and updateModifierValue compares
	 * against it to skip redundant redraws.
	 */
	public Modifier theModifier;

	/**
	 * Reads two styleable attributes: index 1 is the vertical alignment, default 0, and index 0 is
	 * the background resource, where -1 means none.
	 */
	public SlotView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		int backgroundId = -1;
		int targetVerticalAlign = 0;

		if (attrs != null)
		{
			TypedArray typedArray = this.getContext().getTheme().obtainStyledAttributes(attrs, nl.zalnovik.wordon.R.styleable.SlotView, 0, 0);

			try
			{
				targetVerticalAlign = typedArray.getInt(1, 0);
				backgroundId = typedArray.getResourceId(0, -1);
			}
			finally
			{
				// The TypedArray is recycled in finally, so it is released even if reading an
				// attribute throws.
				typedArray.recycle();
			}
		}

		// Because this starts as Normal, a later updateModifierValue on a Normal slot draws
		// nothing beyond the background taken from the attributes.
		this.theModifier = Modifier.Normal;

		this.theModifierImage = new SlotViewTarget(this.getContext());
		this.theModifierImage.setId(View.generateViewId());
		this.theModifierImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Sizes of 0 mean match constraints, so the real size comes from the ConstraintSet below.
		this.theModifierImage.setLayoutParams(new LayoutParams(0, 0));
		this.addView(this.theModifierImage);

		this.theLabelImage = new AppCompatImageView(this.getContext(), null);
		this.theLabelImage.setId(View.generateViewId());
		this.theLabelImage.setScaleType(ImageView.ScaleType.FIT_XY);
		this.theLabelImage.setLayoutParams(new LayoutParams(0, 0));
		this.addView(this.theLabelImage);

		ConstraintSet set = new ConstraintSet();

		set.connect(this.theModifierImage.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
		set.connect(this.theModifierImage.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
		set.connect(this.theModifierImage.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
		set.connect(this.theModifierImage.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
		// The integer attribute is used directly as the bias. With 0, the square image sits at the
		// top when the view is taller than it is wide.
		set.getConstraint(this.theModifierImage.getId()).layout.verticalBias = targetVerticalAlign;
		// Keeps the modifier image square, with its height derived from its width.
		set.getConstraint(this.theModifierImage.getId()).layout.dimensionRatio = "H,1:1";

		// The label image is pinned to all four edges and fills the whole view.
		set.connect(this.theLabelImage.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
		set.connect(this.theLabelImage.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
		set.connect(this.theLabelImage.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
		set.connect(this.theLabelImage.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

		set.applyTo(this);

		this.setBackgroundId(backgroundId);
	}

	public Slot getSlot()
	{
		return this.theSlot;
	}

	public SlotViewTarget getTargetView()
	{
		return this.theModifierImage;
	}

	/**
	 * Walks up the parents to the first PlayerBoardView or PeekBoardView. The result stays {0,0}
	 * when there is no such ancestor or no slot is bound.
	 */
	public int[] getTileViewCenter()
	{
		int[] result = {0, 0};

		View current = (View)this.getParent();
		while (current != null && !(current instanceof PlayerBoardView) && !(current instanceof PeekBoardView))
		{
			current = (View)current.getParent();
		}

		if (current != null)
		{
			Slot slot = this.theSlot;
			if (slot != null)
			{
				SlotContainer slotContainer = slot.theContainer;

				current.getLocationInWindow(result);

				int[] coords = new int[2];
				this.theModifierImage.getLocationInWindow(coords);

				coords[0] = coords[0] + this.theModifierImage.getWidth() / 2;
				coords[1] = coords[1] + this.theModifierImage.getHeight() / 2;

				if ((slotContainer != null) && (slotContainer.theContainerType != 0))
				{
					// For containers whose type is not 0, the centre is raised by 1/17 of this
					// view's height: a height of 170 moves it 10 pixels up.
					coords[1] = coords[1] - (this.getHeight() / 17);
				}

				// Converts to board-relative coordinates. With the board at (100,200) and the
				// image centre at (150,260), the result is (50,60).
				result[0] = coords[0] - result[0];
				result[1] = coords[1] - result[1];
			}
		}

		return result;
	}

	/**
	 * Negative ids are ignored. The first call fades the new drawable into itself. Later calls
	 * fade from the layer the previous transition currently shows to the new drawable over 250 ms.
	 */
	public void setBackgroundId(int backgroundId)
	{
		if (backgroundId >= 0)
		{
			Drawable d = ContextCompat.getDrawable(this.getContext(), backgroundId);

			Drawable sourceDrawable = (this.theModifierTransitionDrawable != null) ? this.theModifierTransitionDrawable.getCurrent() : d;
			this.theModifierTransitionDrawable = new TransitionDrawable(new Drawable[] { sourceDrawable, d });
			this.theModifierTransitionDrawable.setCrossFadeEnabled(true);

			this.theModifierImage.setImageDrawable(this.theModifierTransitionDrawable);
			this.theModifierTransitionDrawable.startTransition(250);
		}
	}

	/**
	 * Binds the view and the slot in both directions. A slot gets no tile-change callbacks until
	 * this has been called with it.
	 */
	public void setSlot(Slot slot)
	{
		this.theSlot = slot;

		if (this.theSlot != null)
		{
			this.theSlot.theListener = this;
			this.theSlot.theView = this;
		}
	}

	/**
	 * Only type-1 containers react to tile changes here. A present tile shows the label for the
	 * slot's modifier, and an empty slot passes Normal, which has no label image and so hides the
	 * label.
	 */
	public final void slotDidTileChange()
	{
		Slot slot = this.theSlot;
		SlotContainer container = (slot != null) ? slot.theContainer : null;

		if ((container != null) && (container.theContainerType == 1))
		{
			if (slot.theTile != null)
			{
				this.setLabel(slot.theModifier);
			}
			else
			{
				this.setLabel(Modifier.Normal);
			}
		}
	}

	/**
	 * When there is no bound slot or the container type is 0, only the label is hidden. Otherwise
	 * the background is redrawn only if the slot's modifier differs from the one last drawn, and
	 * side 0 selects the "your" drawable.
	 */
	public final void updateModifierValue()
	{
		Slot slot = this.theSlot;
		SlotContainer container = (slot != null) ? slot.theContainer : null;
		Integer containerSide = (container != null) ? container.theContainerSide : null;

		if ((containerSide != null) && (container.theContainerType != 0))
		{
			if (! this.theSlot.theModifier.equals(this.theModifier))
			{
				boolean isYourSide = (this.theSlot.theContainer.theContainerSide == 0);

				// The assignment inside the switch records the new modifier, so repeated calls
				// with the same modifier do nothing.
				switch (this.theModifier = this.theSlot.theModifier)
				{
					case Normal:
						this.setBackgroundId(isYourSide ? R.drawable.modifier_your : R.drawable.modifier_other);
						break;

					case Lock:
						this.setBackgroundId(isYourSide ? R.drawable.modifier_your_lock : R.drawable.modifier_other_lock);
						break;

					case DoubleValue:
						this.setBackgroundId(isYourSide ? R.drawable.modifier_your_2x : R.drawable.modifier_other_2x);
						break;

					case TripleValue:
						this.setBackgroundId(isYourSide ? R.drawable.modifier_your_3x : R.drawable.modifier_other_3x);
						break;

					case SendAsWordOn:
						this.setBackgroundId(isYourSide ? R.drawable.modifier_your_wordon : R.drawable.modifier_other_wordon);
						break;

					case TenExtraPoints:
						this.setBackgroundId(isYourSide ? R.drawable.modifier_your_10 : R.drawable.modifier_other_10);
						break;

					case FifteenExtraPoints:
						this.setBackgroundId(isYourSide ? R.drawable.modifier_your_15 : R.drawable.modifier_other_15);
						break;

					case TwentyExtraPoints:
						this.setBackgroundId(isYourSide ? R.drawable.modifier_your_20 : R.drawable.modifier_other_20);
						break;

					case TwentyFiveExtraPoints:
						this.setBackgroundId(isYourSide ? R.drawable.modifier_your_25 : R.drawable.modifier_other_25);
						break;

					case ThirtyExtraPoints:
						this.setBackgroundId(isYourSide ? R.drawable.modifier_your_30 : R.drawable.modifier_other_30);
						break;

				}

				// The label is shown only while a tile occupies the slot.
				if ((this.theSlot != null) && (this.theSlot.theTile != null))
				{
					this.setLabel(this.theSlot.theModifier);
				}
			}
		}
		else
		{
			this.setLabel(Modifier.Normal);
		}
	}

	/**
	 * Normal and Lock map to no label image, so they animate the label out instead of in.
	 */
	private void setLabel(Modifier label)
	{
		Slot slot = this.theSlot;
		SlotContainer container = (slot != null) ? slot.theContainer : null;
		Integer containerSide = (container != null) ? container.theContainerSide : null;

		if (containerSide != null)
		{
			Integer labelImage = null;

			switch (label)
			{
				case DoubleValue:
					labelImage = (containerSide == 0) ? R.drawable.label_your_2x : R.drawable.label_other_2x;
					break;

				case TripleValue:
					labelImage = (containerSide == 0) ? R.drawable.label_your_3x : R.drawable.label_other_3x;
					break;

				case SendAsWordOn:
					labelImage = (containerSide == 0) ? R.drawable.label_your_wordon : R.drawable.label_other_wordon;
					break;

				case TenExtraPoints:
					labelImage = (containerSide == 0) ? R.drawable.label_your_10 : R.drawable.label_other_10;
					break;

				case FifteenExtraPoints:
					labelImage = (containerSide == 0) ? R.drawable.label_your_15 : R.drawable.label_other_15;
					break;

				case TwentyExtraPoints:
					labelImage = (containerSide == 0) ? R.drawable.label_your_20 : R.drawable.label_other_20;
					break;

				case TwentyFiveExtraPoints:
					labelImage = (containerSide == 0) ? R.drawable.label_your_25 : R.drawable.label_other_25;
					break;

				case ThirtyExtraPoints:
					labelImage = (containerSide == 0) ? R.drawable.label_your_30 : R.drawable.label_other_30;
					break;
			}

			// Listeners are removed first so that end() does not fire them. end() jumps the old
			// animation to its final values before it is dropped.
			if (this.theLabelAnimation != null)
			{
				this.theLabelAnimation.removeAllListeners();
				this.theLabelAnimation.end();
				this.theLabelAnimation.cancel();
				this.theLabelAnimation = null;
			}

			this.theLabelAnimation = new AnimatorSet();

			ObjectAnimator y;
			ObjectAnimator alpha;

			if (labelImage != null)
			{
				this.theLabelImage.setImageResource(labelImage);

				// The label starts offset by the height minus the width, above the view on side 0
				// and below it on other sides, and then slides to y 0. A label 120 high and 80
				// wide starts at -40 on side 0 and at +40 otherwise.
				float startY = this.theLabelImage.getHeight() - this.theLabelImage.getWidth();
				this.theLabelImage.setImageResource(labelImage);
				this.theLabelImage.setY((containerSide == 0) ? -startY : startY);

				y = ObjectAnimator.ofFloat(this.theLabelImage, "y", 0.0f);
				alpha = ObjectAnimator.ofFloat(this.theLabelImage, "alpha", 1.0f);

				// The 250 ms delay equals the background cross-fade time, so the label moves after
				// the fade.
				this.theLabelAnimation.setStartDelay(250);
			}
			else
			{
				// Hiding fades to alpha 0 with no start delay.
				this.theLabelAnimation = new AnimatorSet();

				y = ObjectAnimator.ofFloat(this.theLabelImage, "y", 0.0f);
				alpha = ObjectAnimator.ofFloat(this.theLabelImage, "alpha", 0.0f);
			}

			this.theLabelAnimation.playTogether(y, alpha);
			// Showing and hiding both run for 150 ms with deceleration.
			this.theLabelAnimation.setInterpolator(new DecelerateInterpolator(1.5f));
			this.theLabelAnimation.setDuration(150);
			this.theLabelAnimation.start();
		}
	}
}
