/*
 * Lays out one player's side of a battle: avatar, display name, emote bubble, an optional boost
 * card and nine slot views, seven table slots followed by two word-on slots. The constructor calls
 * the overridable initialize(), which looks up child views by id and adds two full-size overlay
 * containers, one for tile views and one for tile proxies. assignPlayerBoardToSlotViews links each
 * slot view to the model slot with the same index, and dispose() later breaks those links and the
 * tile links. Delayed work such as emote auto-hide and the card reveal is scheduled as
 * PlayerBoardViewRunnable instances, either on the view itself or on theHandler.
 */
package nl.zalnovik.wordon.game.board;

import air.com.flaregames.wordon.R;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;

import nl.zalnovik.wordon.avatar.AvatarView;
import nl.zalnovik.wordon.game.BattleGameData$Boost;
import nl.zalnovik.wordon.game.interfaces.ITileListener;
import nl.zalnovik.wordon.game.slot.SlotView;
import nl.zalnovik.wordon.game.tile.TileView;
import nl.zalnovik.wordon.game.tile.TileViewProxy;
import nl.zalnovik.wordon.listeners.AnimationEndListener;
import nl.zalnovik.wordon.ui.battle.BattleGameFragment;
import nl.zalnovik.wordon.ui.battle.elements.BattleCard;

public abstract class PlayerBoardView extends ConstraintLayout implements ITileListener {
	public AvatarView theAvatar;
	public BattleCard theBattleCard;
	public TextView theDisplayName;
	public ConstraintLayout theContainer;
	public ConstraintLayout theEmoteContainer;
	public AppCompatImageView theEmoteIcon;
	public ConstraintLayout theInfoContainer;
	public Guideline theInfoContainerGuideline;
	public RelativeLayout theTileViewContainer, theTileViewProxyContainer;
	/**
	 * showEmote clears every pending message on this handler before it schedules an auto-hide, so
	 * only the most recent emote's timer is ever live.
	 */
	public final Handler theHandler = new Handler();
	/**
	 * Mirrors the layout. When true, the card and emote are chained to the start side of the info
	 * guideline, the card fades in from the bottom and the avatar slides in from the right; when
	 * false, they use the opposite sides.
	 */
	public boolean theIsYourPlayerBoard;
	public PlayerBoard thePlayerBoard;
	/**
	 * Holds the same nine views as the two arrays below, table slots first; dispose() walks this
	 * flat list to unlink slots and then nulls it.
	 */
	public SlotView[] theSlots;
	public SlotView[] theSlotsTable;
	public SlotView[] theSlotsWordOn;

	public PlayerBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public final void addTileView(RelativeLayout aTileViewContainer) {
		theTileViewContainer.addView(aTileViewContainer);
	}

	/**
	 * Links table slot views 0 to 6 and word-on slot views 0 and 1 to the model slots with the
	 * same index. A null board leaves the existing links unchanged, and the model arrays must hold
	 * at least seven and two slots.
	 */
	public void assignPlayerBoardToSlotViews(PlayerBoard aPlayerBoard) {
		if (aPlayerBoard != null) {
			theSlotsTable[0].setSlot(aPlayerBoard.theTableSlots.theSlots[0]);
			theSlotsTable[1].setSlot(aPlayerBoard.theTableSlots.theSlots[1]);
			theSlotsTable[2].setSlot(aPlayerBoard.theTableSlots.theSlots[2]);
			theSlotsTable[3].setSlot(aPlayerBoard.theTableSlots.theSlots[3]);
			theSlotsTable[4].setSlot(aPlayerBoard.theTableSlots.theSlots[4]);
			theSlotsTable[5].setSlot(aPlayerBoard.theTableSlots.theSlots[5]);
			theSlotsTable[6].setSlot(aPlayerBoard.theTableSlots.theSlots[6]);
			theSlotsWordOn[0].setSlot(aPlayerBoard.theWordOnSlots.theSlots[0]);
			theSlotsWordOn[1].setSlot(aPlayerBoard.theWordOnSlots.theSlots[1]);
		}
	}

	/**
	 * Returns a RelativeLayout that overlays the whole board, sized MATCH_CONSTRAINT with all four
	 * edges pinned to the parent. It is added before the ConstraintSet is cloned so that the clone
	 * includes its generated id, and applyTo then writes the new constraints back.
	 */
	public final RelativeLayout createTileViewContainer() {
		RelativeLayout tileViewContainer = new RelativeLayout(getContext());
		ConstraintLayout.LayoutParams params = new LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
		tileViewContainer.setLayoutParams(params);
		tileViewContainer.setId(View.generateViewId());
		addView(tileViewContainer);
		ConstraintSet set = new ConstraintSet();
		set.clone(this);
		set.connect(tileViewContainer.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
		set.connect(tileViewContainer.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
		set.connect(tileViewContainer.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
		set.connect(tileViewContainer.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
		set.applyTo(this);
		return tileViewContainer;
	}

	/**
	 * Breaks the two-way links between slot views, model slots and listeners so the model no
	 * longer points at these views. Afterwards the slot arrays are null, so
	 * assignPlayerBoardToSlotViews and the array getters would fail.
	 */
	public void dispose() {
		removeAllTileViews();
		if (theSlots != null) {
			for (SlotView slotView : theSlots) {
				if (slotView.theSlot != null) {
					slotView.theSlot.theListener = null;
					slotView.theSlot.theView = null;
					slotView.theSlot = null;
				}
			}
			theSlots = null;
		}
		theSlotsTable = null;
		theSlotsWordOn = null;
		thePlayerBoard = null;
	}

	/**
	 * Staggers the flashes by child index: the child at index n flashes after 100*n ms, so three
	 * proxies fire at 0, 100 and 200 ms.
	 */
	public final void flashAllTileViewProxies() {
		for (int n = 0; n < theTileViewProxyContainer.getChildCount(); n++) {
			TileViewProxy tileViewProxy = (TileViewProxy) theTileViewProxyContainer.getChildAt(n);
			postDelayed(() -> tileViewProxy.flash(100), 100 * n);
		}
	}

	public SlotView[] getAllSlotViews() {
		// Builds a new array on every call, table slots first and then word-on slots; with 7 and 2
		// slots these land at indices 0-6 and 7-8, the same order as theSlots.
		SlotView[] slots = new SlotView[theSlotsTable.length + theSlotsWordOn.length];
		System.arraycopy(theSlotsTable, 0, slots, 0, theSlotsTable.length);
		System.arraycopy(theSlotsWordOn, 0, slots, theSlotsTable.length, theSlotsWordOn.length);
		return slots;
	}

	public PlayerBoard getPlayerBoard() {
		return thePlayerBoard;
	}

	public SlotView[] getSlotViews() {
		return theSlots;
	}

	public SlotView[] getSlotViewsTable() {
		return theSlotsTable;
	}

	public SlotView[] getSlotViewsWordOn() {
		return theSlotsWordOn;
	}

	/**
	 * Does nothing when no card is shown. Otherwise it first points the emote container back at
	 * the avatar, because showCard chained the emote to the card, which is about to be removed; it
	 * then detaches the card's listener and removes the card.
	 */
	public final void hideCard() {
		if (theBattleCard != null) {
			ConstraintSet s = new ConstraintSet();
			s.clone(theInfoContainer);
			s.connect(theEmoteContainer.getId(), theIsYourPlayerBoard ? ConstraintSet.END : ConstraintSet.START, theAvatar.getId(), theIsYourPlayerBoard ? ConstraintSet.START : ConstraintSet.END);
			s.applyTo(theInfoContainer);

			theBattleCard.setListener(null);
			theInfoContainer.removeView(theBattleCard);
			theBattleCard = null;
		}
	}

	public final void hideEmote() {
		Animation emoteOut = AnimationUtils.loadAnimation(getContext(), R.anim.emote_out);
		emoteOut.setInterpolator(new AnticipateInterpolator(2f));
		// The container is set to GONE only after the out animation ends, so it stays visible
		// while the animation plays; showEmote relies on GONE to decide whether to replay the in
		// animation.
		emoteOut.setAnimationListener(new AnimationEndListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				theEmoteContainer.setVisibility(View.GONE);
			}
		});
		theEmoteContainer.startAnimation(emoteOut);
	}

	public void initialize() {
		//Connect fields.
		theContainer = findViewById(R.id.container);
		theAvatar = findViewById(R.id.avatar);
		theDisplayName = findViewById(R.id.textview_displayname);

		theEmoteContainer = findViewById(R.id.emote);
		theEmoteIcon = findViewById(R.id.emote_icon);

		theInfoContainer = findViewById(R.id.container_info);
		theInfoContainerGuideline = findViewById(R.id.guideline_info);

		//Connect slots to views.
		theSlotsTable = new SlotView[7];
		theSlotsTable[0] = findViewById(R.id.slot_table_1);
		theSlotsTable[1] = findViewById(R.id.slot_table_2);
		theSlotsTable[2] = findViewById(R.id.slot_table_3);
		theSlotsTable[3] = findViewById(R.id.slot_table_4);
		theSlotsTable[4] = findViewById(R.id.slot_table_5);
		theSlotsTable[5] = findViewById(R.id.slot_table_6);
		theSlotsTable[6] = findViewById(R.id.slot_table_7);

		theSlotsWordOn = new SlotView[2];
		theSlotsWordOn[0] = findViewById(R.id.slot_wordon_1);
		theSlotsWordOn[1] = findViewById(R.id.slot_wordon_2);

		theSlots = new SlotView[]{theSlotsTable[0], theSlotsTable[1], theSlotsTable[2], theSlotsTable[3], theSlotsTable[4], theSlotsTable[5], theSlotsTable[6], theSlotsWordOn[0], theSlotsWordOn[1]};

		//Add TileView container and container for TileView proxies.
		theTileViewContainer = createTileViewContainer();
		theTileViewProxyContainer = createTileViewContainer();
	}

	/**
	 * Each TileView is unlinked from its tile model and listeners before every child is removed;
	 * children that are not TileViews are removed without unlinking.
	 */
	public final void removeAllTileViews() {
		for (int n = 0; n < theTileViewContainer.getChildCount(); n++) {
			View child = theTileViewContainer.getChildAt(n);
			if (child instanceof TileView) {
				TileView tileView = (TileView) child;
				if (tileView.theTile != null) {
					tileView.theTile.theView = null;
					tileView.theTile.theListener = null;
					tileView.theTile = null;
				}
				tileView.theListener = null;
			}
		}
		theTileViewContainer.removeAllViews();
	}

	/**
	 * Removes only the first proxy whose slot index matches and then stops, so the loop never
	 * steps over children that shifted after the removal; if nothing matches, nothing happens.
	 */
	public final void removeTileViewProxy(int aTileViewProxySlotIndex) {
		for (int n = 0; n < theTileViewProxyContainer.getChildCount(); n++) {
			View child = theTileViewProxyContainer.getChildAt(n);
			if (child instanceof TileViewProxy && ((TileViewProxy) child).getSlotIndex() == aTileViewProxySlotIndex) {
				theTileViewProxyContainer.removeView(child);
				break;
			}
		}
	}

	public void setAlphaTileViewProxies(float aAlpha) {
		for (int n = 0; n < theTileViewProxyContainer.getChildCount(); n++) {
			View child = theTileViewProxyContainer.getChildAt(n);
			child.setAlpha(aAlpha);
		}
	}

	/**
	 * Showing fades the avatar and name to full opacity over 250 ms, while hiding is instant; the
	 * two slot-visibility methods below follow the same rule.
	 */
	public void setAvatarVisibility(boolean aIsVisible) {
		if (aIsVisible) {
			theAvatar.animate().setDuration(250).alpha(1);
			theDisplayName.animate().setDuration(250).alpha(1);
		} else {
			theAvatar.setAlpha(0f);
			theDisplayName.setAlpha(0f);
		}
	}

	public void setPlayerBoard(PlayerBoard aPlayerBoard) {
		thePlayerBoard = aPlayerBoard;
	}

	public void setTableVisibility(boolean aIsVisible) {
		for (View slotView : getSlotViewsTable()) {
			if (aIsVisible) {
				slotView.animate().setDuration(250).alpha(1);
			} else {
				slotView.setAlpha(0f);
			}
		}
	}

	public void setWordOnsVisibility(boolean aIsVisible) {
		for (View wordOnView : getSlotViewsWordOn()) {
			if (aIsVisible) {
				wordOnView.animate().setDuration(250).alpha(1);
			} else {
				wordOnView.setAlpha(0f);
			}
		}
	}

	/**
	 * Any current card is always removed first, and a boost of type 1 then gets no card. Otherwise
	 * the new card is added INVISIBLE so it already takes its place in layout, and
	 * PlayerBoardViewRunnable kind 2 is posted to make it visible and start its fade in a later
	 * message, after this method returns.
	 */
	public final void showCard(final BattleGameData$Boost aBoost, final BattleGameFragment aBattleGameView) {
		hideCard();

		if (aBoost.type != 1) {
			theBattleCard = new BattleCard(getContext(), aBoost, false, aBattleGameView);
			LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
			theBattleCard.setLayoutParams(layoutParams);
			theBattleCard.setVisibility(View.INVISIBLE);
			theInfoContainer.addView(theBattleCard);
			ConstraintSet s = new ConstraintSet();
			s.clone(theInfoContainer);
			s.connect(theBattleCard.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
			s.connect(theBattleCard.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
			s.connect(theBattleCard.getId(), theIsYourPlayerBoard ? ConstraintSet.END : ConstraintSet.START, R.id.guideline_info, ConstraintSet.START);
			// heightPercent 0.80 together with height MATCH_CONSTRAINT makes the card 80% of the
			// parent's height, for example 40 px in a 50 px container.
			s.getConstraint(theBattleCard.getId()).layout.heightPercent = .80f;
			// Chains the emote container to the card's outer side, so the emote sits next to the
			// card instead of the avatar until hideCard moves it back.
			s.connect(theEmoteContainer.getId(), theIsYourPlayerBoard ? ConstraintSet.END : ConstraintSet.START, theBattleCard.getId(), theIsYourPlayerBoard ? ConstraintSet.START : ConstraintSet.END);
			s.applyTo(theInfoContainer);

			post(new PlayerBoardViewRunnable(this, 2));
		}
	}

	public final void showEmote(final int aIcon, final boolean aAnimateIcon, final Long aDuration) {
		// Before cancelling, the listeners are detached from any running animations, so an
		// unfinished hideEmote animation cannot set the container to GONE after the new emote
		// appears.
		theHandler.removeCallbacksAndMessages(null);
		if (theEmoteIcon.getAnimation() != null) {
			theEmoteIcon.getAnimation().setAnimationListener(null);
			theEmoteIcon.getAnimation().cancel();
		}
		if (theEmoteContainer.getAnimation() != null) {
			theEmoteContainer.getAnimation().setAnimationListener(null);
			theEmoteContainer.getAnimation().cancel();
		}
		theEmoteIcon.clearAnimation();
		theEmoteContainer.clearAnimation();

		// A null aDuration keeps the emote until something else hides it; otherwise the kind 0
		// runnable calls hideEmote after aDuration ms.
		if (aDuration != null) {
			theHandler.postDelayed(new PlayerBoardViewRunnable(this, 0), aDuration);
		}
		// The bubble plays its entrance animation only if it was hidden, while the icon animation
		// always restarts and uses the rotating variant when aAnimateIcon is true.
		if (theEmoteContainer.getVisibility() == View.GONE) {
			theEmoteContainer.setVisibility(View.VISIBLE);
			Animation emoteIn = AnimationUtils.loadAnimation(getContext(), R.anim.emote_in);
			emoteIn.setInterpolator(new OvershootInterpolator(2.2f));
			theEmoteContainer.startAnimation(emoteIn);
		}
		Animation emoteIcon = AnimationUtils.loadAnimation(getContext(), aAnimateIcon ? R.anim.emote_icon_rotation : R.anim.emote_icon);
		theEmoteIcon.setImageResource(aIcon);
		theEmoteIcon.startAnimation(emoteIcon);
	}
}
