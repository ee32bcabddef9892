/*
 * Builds the local player's board view: it inflates the layout, gathers seven rack slot views with
 * the table and word-on slot views into a 16-entry slot array, and binds the rack views to a
 * YourPlayerBoard model. Dragging a tile lifts it from its slot, and dropping it snaps it to the
 * nearest eligible slot by squared distance. Hint tiles fade in over table slots, and
 * moveTilesToHints moves matching rack or word-on tiles onto the table. A wordalyzer view is
 * scaled to its container, and its callbacks are forwarded to an optional delegate. initialize
 * must run before setup, and a profile receiver is registered while the view is attached to a
 * window.
 */
package nl.zalnovik.wordon.game.board;

import air.com.flaregames.wordon.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewKt;

import java.util.ArrayList;

import kotlin.Unit;

import nl.zalnovik.wordon.broadcasters.LocalBroadcast;

import nl.zalnovik.wordon.avatar.Avatar;
import nl.zalnovik.wordon.game.boardanimations.AnimationControllerBase;
import nl.zalnovik.wordon.game.boardanimations.PointsCounter;
import nl.zalnovik.wordon.game.interfaces.IHintManager;
import nl.zalnovik.wordon.game.interfaces.ITileViewListener;
import nl.zalnovik.wordon.game.interfaces.IWordalyzerView;
import nl.zalnovik.wordon.game.slot.Slot;
import nl.zalnovik.wordon.game.slot.SlotContainer;
import nl.zalnovik.wordon.game.slot.SlotView;
import nl.zalnovik.wordon.game.tile.Tile;
import nl.zalnovik.wordon.game.tile.TileView;
import nl.zalnovik.wordon.game.tile.TilesetManager;
import nl.zalnovik.wordon.game.wordalyzer.WordalyzerBaseView;
import nl.zalnovik.wordon.user.RemoteUser$1;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;

public class YourPlayerBoardView extends PlayerBoardView implements IHintManager, ITileViewListener, IWordalyzerView
{
	public ConstraintLayout theWordalyzerContainer;
	public WordalyzerBaseView theWordalyzerView;
	public IWordalyzerView theWordalyzerDelegate;
	public SlotView[] theSlotsRack;
	public ArrayList theHintViews;
	/**
	 * Static, so it is shared by every instance; onLayout sets it from the first table slot's
	 * measured width, and it stays 0 until a layout reports a positive width.
	 */
	public static int TileWidth = 0;

	public YourPlayerBoardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public final void initialize()
	{
		theHintViews = new ArrayList<>();
		theIsYourPlayerBoard = true;

		// Inflate layout
		inflate(getContext(), R.layout.board_yourplayer, this);
		// theSlotsTable, theSlotsWordOn and theInfoContainerGuideline are read below but not
		// assigned in this class, so they must be set by the time this call returns.
		super.initialize();

		theWordalyzerContainer = (ConstraintLayout) findViewById(R.id.container_wordalyzer);

		// get the view references
		theSlotsRack = new SlotView[7];
		theSlotsRack[0] = (SlotView) findViewById(R.id.slot_rack_1);
		theSlotsRack[1] = (SlotView) findViewById(R.id.slot_rack_2);
		theSlotsRack[2] = (SlotView) findViewById(R.id.slot_rack_3);
		theSlotsRack[3] = (SlotView) findViewById(R.id.slot_rack_4);
		theSlotsRack[4] = (SlotView) findViewById(R.id.slot_rack_5);
		theSlotsRack[5] = (SlotView) findViewById(R.id.slot_rack_6);
		theSlotsRack[6] = (SlotView) findViewById(R.id.slot_rack_7);

		// Index layout is rack 0 to 6, table 7 to 13 and word-on 14 to 15, which requires at least
		// seven table slot views and two word-on slot views.
		theSlots = new SlotView[16];
		theSlots[0] = theSlotsRack[0];
		theSlots[1] = theSlotsRack[1];
		theSlots[2] = theSlotsRack[2];
		theSlots[3] = theSlotsRack[3];
		theSlots[4] = theSlotsRack[4];
		theSlots[5] = theSlotsRack[5];
		theSlots[6] = theSlotsRack[6];

		theSlots[7] = theSlotsTable[0];
		theSlots[8] = theSlotsTable[1];
		theSlots[9] = theSlotsTable[2];
		theSlots[10] = theSlotsTable[3];
		theSlots[11] = theSlotsTable[4];
		theSlots[12] = theSlotsTable[5];
		theSlots[13] = theSlotsTable[6];

		theSlots[14] = theSlotsWordOn[0];
		theSlots[15] = theSlotsWordOn[1];

		ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) theInfoContainerGuideline.getLayoutParams();
		// With a board_info_percentage of 0.2 the guide sits at 1 - 0.75 * 0.2 = 0.85 of the
		// height.
		layoutParams.guidePercent = 1.0f - (0.75f * ResourcesCompat.getFloat(getResources(), R.dimen.board_info_percentage));
		theInfoContainerGuideline.setLayoutParams(layoutParams);
	}

	@Override
	public final void assignPlayerBoardToSlotViews(PlayerBoard board)
	{
		super.assignPlayerBoardToSlotViews(board);
		// Rack slots are bound only for a YourPlayerBoard; any other board gets just the binding
		// done by the superclass.
		if (board instanceof YourPlayerBoard)
		{
			YourPlayerBoard yourPlayerBoard = (YourPlayerBoard) board;
			theSlotsRack[0].setSlot(yourPlayerBoard.theRackSlots.theSlots[0]);
			theSlotsRack[1].setSlot(yourPlayerBoard.theRackSlots.theSlots[1]);
			theSlotsRack[2].setSlot(yourPlayerBoard.theRackSlots.theSlots[2]);
			theSlotsRack[3].setSlot(yourPlayerBoard.theRackSlots.theSlots[3]);
			theSlotsRack[4].setSlot(yourPlayerBoard.theRackSlots.theSlots[4]);
			theSlotsRack[5].setSlot(yourPlayerBoard.theRackSlots.theSlots[5]);
			theSlotsRack[6].setSlot(yourPlayerBoard.theRackSlots.theSlots[6]);
		}
	}

	@Override
	public final void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Skipped in the layout editor; the receiver registered here for the two profile
		// notifications is unregistered in onDetachedFromWindow.
		if (!isInEditMode()) LocalBroadcast.registerReceiver(onProfileUpdate, new String[] { "WordOnUserLinkedAuthUpdateNotification", "WordOnUserPublicProfileUpdate" });
	}

	@Override
	public final void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		if (!isInEditMode()) LocalBroadcast.unregisterReceiver(onProfileUpdate);
	}

	@Override
	public final void dispose()
	{
		// Drops the delegate first so forwarded wordalyzer calls stop, then finishes the
		// wordalyzer and empties the container before the superclass disposes.
		this.theWordalyzerDelegate = null;
		if (this.theWordalyzerView != null)
		{
			this.theWordalyzerView.finish();
			this.theWordalyzerView = null;
		}
		if (this.theContainer != null)
		{
			this.theContainer.removeAllViews();
			this.theContainer = null;
		}

		super.dispose();
	}

	public final void addPointCounter(PointsCounter pointsCounter)
	{
		// After dispose the container is null, so this call does nothing.
		if (theContainer != null)
		{
			// add the given point counter at the bottom of the container
			PointsCounter thePointsCounter = pointsCounter;
			thePointsCounter.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
			));
			// Index 0 puts the counter first in child order; the constraint set that follows
			// clones the container's constraints and pins the counter's top to the top of the
			// wordons view.
			theContainer.addView(thePointsCounter, 0);

			// position the newly added group
			ConstraintSet constraintSet = new ConstraintSet();
			// clone the parent's existing constraints
			constraintSet.clone(theContainer);
			// add in new constraints
			constraintSet.connect(thePointsCounter.getId(), ConstraintSet.TOP, R.id.wordons, ConstraintSet.TOP);
			// apply the change.
			// ensures that the ConstraintLayout is constructed in accordance with the new rules.
			constraintSet.applyTo(theContainer);
		}
	}

	public final void moveTilesToHints()
	{
		YourPlayerBoard playerBoard = (YourPlayerBoard) getPlayerBoard();

		// move the tiles on the table back to their original position first
		for (int i = 0; i < playerBoard.theTableSlots.theSlots.length; i++)
		{
			Slot slot = playerBoard.theTableSlots.theSlots[i];
			if (slot != null && slot.theTile != null)
			{
				// Table tiles are placed back first, so the searches below can find them in the
				// rack or word-on slots.
				playerBoard.smartPlaceTile(slot.theTile);
			}
		}
		// go through tiles
		for (Tile tile : (ArrayList<Tile>) playerBoard.theGameData.theHintManager.theTiles)
		{
			// find proper location
			Slot slot = null;
			Slot[] slotsToSearch;
			// Hint tiles flagged as word-on are looked up among word-on slots, and all others
			// among rack slots.
			if (tile.theSymbol.theIsWordOnFlag)
				slotsToSearch = playerBoard.theWordOnSlots.theSlots;
			else
				slotsToSearch = playerBoard.theRackSlots.theSlots;

			for (Slot slot2 : slotsToSearch)
			{
				// A non-blank slot tile matches on equal symbol text, and any blank matches any
				// blank hint; the first match in slot order is taken.
				if (slot2.theTile != null && (
						(!slot2.theTile.theSymbol.theIsBlankFlag && slot2.theTile.theSymbol.theSymbol.equals(tile.theSymbol.theSymbol))
								|| (slot2.theTile.theSymbol.theIsBlankFlag && tile.theSymbol.theIsBlankFlag))
				)
				{
					slot = slot2;
					break;
				}
			}
			if (slot != null)
			{
				// get tile, set proper letter (could be blank)
				Tile t = slot.theTile;
				if (t != null)
				{
					// The flag is true only while the tile is moved and its blank letter is set,
					// and is reset right after.
					t.theMovedByHintFlag = true;

					// update location of icon
					PlayerBoard.moveTileFromSlot(slot, playerBoard.theTableSlots, tile.theId);

					if (t.theSymbol.theIsBlankFlag && tile.theSymbol.theIsBlankFlag)
					{
						// A blank tile takes the letter the hint gives for it.
						t.setBlankLetter(tile.theSymbol.theDictionarySymbol);
					}
					t.theMovedByHintFlag = false;
				}
			}
		}
	}

	public final void showHint(Tile tile)
	{
		// spawn new animationtile, if needed
		for (TileView tileView : (ArrayList<TileView>) theHintViews)
		{
			// Returns early if a hint view for the same tile id already exists, so repeated calls
			// do not stack views.
			if (tileView.getTile() != null && tileView.getTile().theId == tile.theId)
			{
				return;
			}
		}
		// The tile id indexes the table slots directly, so it must be in range for that array.
		Slot s = getPlayerBoard().theTableSlots.theSlots[tile.theId];
		SlotView sv = s.theView;
		if (sv != null)
		{
			// we need a new tile
			View tileView = AnimationControllerBase.createTileView(tile, sv, TilesetManager.getInstance().hintTileStyle.tilesetId, TilesetManager.getInstance().hintTileStyle.tilesetId, null);
			// Starts invisible and fades to 0.9 alpha over 500 ms; nothing is added when the slot
			// has no view.
			tileView.setAlpha(0.0f);

			theContainer.addView(tileView);

			tileView.animate().setDuration(500).alpha(0.9f);

			theHintViews.add(tileView);
		}
	}

	public final void setupYourAvatar()
	{
		UserInfo info = (UserInfo) User.getInstance().theUserInfo;
		// The Avatar flag is false when the game mode is 5 or 1, and true for any other mode.
		theAvatar.update(new Avatar(info.theUserId, getPlayerBoard().theGameData.theGameMode != 5 && getPlayerBoard().theGameData.theGameMode != 1));
		// Falls back to the default "you" string when the display name is empty.
		theDisplayName.setText(!info.theDisplayName.isEmpty() ? info.theDisplayName : getContext().getResources().getString(R.string.game_board_default_display_you));
	}

	public final void tileViewDidStartDrag(TileView tileView)
	{
		// remove the tile from the slot it currently occupies, if any
		Tile tile = tileView.getTile();
		Slot slot = tile != null ? tile.theSlot : null;
		SlotContainer container = slot != null ? slot.theContainer : null;
		// Nothing is removed when the tile has no slot, the slot has no container, or indexOf
		// returns null.
		if (slot != null && container != null)
		{
			Integer index = container.indexOf(slot);
			if (index != null)
			{
				container.removeTileAt(index);
			}
		}
	}



	public SlotView[] getSlotViewsRack()
	{ return theSlotsRack; }

	public final void tileViewDidEndDrag(TileView tileView)
	{
		// The drop point is the tile view's centre, computed from its position plus half its size.
		float tileViewCenterX = tileView.getX() + (tileView.getWidth() / 2.0f);
		float tileViewCenterY = tileView.getY() + (tileView.getHeight() / 2.0f);

		// search for nearest compatible slot
		SlotView winningSlotView = null;
		float winningDiff = 0.0f;
		YourPlayerBoard yourPlayerBoard = (YourPlayerBoard) getPlayerBoard();
		SlotView[] slotViews = getAllSlotViews();
		for (SlotView slotView : slotViews)
		{
			int[] center = slotView.getTileViewCenter();
			float diffX = tileViewCenterX - center[0];
			float diffY = tileViewCenterY - center[1];
			// Squared distance is enough for comparing, so no square root is taken; offsets of 3
			// and 4 give 25.
			float diff = (diffX * diffX) + (diffY * diffY);
			// A rejected slot leaves the current winner unchanged, so a nearer invalid slot does
			// not block a farther valid one.
			if (winningSlotView == null || diff < winningDiff)
			{
				// is slot valid?
				if (slotView.getSlot() == null) continue;
				if (tileView.getTile() == null) continue;
				if (slotView.getSlot().theContainer == null) continue;

				boolean ok;
				Slot slot = slotView.getSlot();
				Tile tile = tileView.getTile();

				// The slot must be unlocked and empty, and its container must list the tile's
				// type, where 1 means word-on and 0 means any other tile.
				ok = slot.theModifier != Slot.Modifier.Lock && slot.theTile == null;
				ok = ok && (slot.theContainer == null || slot.theContainer.theEligableTypes.indexOf(Integer.valueOf(tile.theSymbol.theIsWordOnFlag ? 1 : 0)) >= 0);

				// When ok already holds, this repeats the same type test; for a rack slot it
				// replaces the lock and empty checks, so an occupied or locked rack slot qualifies
				// whenever the rack accepts the tile type.
				if (ok || slotView.getSlot().theContainer == yourPlayerBoard.theRackSlots)
					ok = slotView.getSlot().theContainer.theEligableTypes.indexOf(Integer.valueOf(tileView.getTile().theSymbol.theIsWordOnFlag ? 1 : 0)) >= 0;

				if (ok)
				{
					winningSlotView = slotView;
					winningDiff = diff;
				}
			}
		}

		// we got a winner!
		if (winningSlotView != null)
		{
			// When no slot qualified, nothing is inserted here.
			Slot slot = winningSlotView.getSlot();
			SlotContainer container = slot != null ? slot.theContainer : null;
			Integer index = container != null ? container.indexOf(slot) : null;
			if (index != null)
				container.insertTileAt(index, tileView.getTile());
		}
	}

	@Override
	public SlotView[] getAllSlotViews()
	{
		// Order is table, then word-on, then rack, which differs from theSlots where the rack
		// comes first; with 7, 2 and 7 views the result holds 16.
		SlotView views[] = new SlotView[theSlotsTable.length + theSlotsWordOn.length + theSlotsRack.length];

		System.arraycopy(theSlotsTable, 0, views, 0, theSlotsTable.length);
		System.arraycopy(theSlotsWordOn, 0, views, theSlotsTable.length, theSlotsWordOn.length);
		System.arraycopy(theSlotsRack, 0, views, theSlotsTable.length + theSlotsWordOn.length, theSlotsRack.length);

		return views;
	}

	public void setWordalyzerDelegate(IWordalyzerView view)
	{
		this.theWordalyzerDelegate = view;
	}

	public WordalyzerBaseView getWordalyzerView()
	{
		return theWordalyzerView;
	}

	public void setup(WordalyzerBaseView view)
	{
		// Requires initialize to have run, since it uses the container and slot views set up
		// there.
		assignPlayerBoardToSlotViews(thePlayerBoard);

		theWordalyzerView = view;

		// Inserted at the index that this view's indexOfChild reports for the wordalyzer
		// container.
		theContainer.addView(this.theWordalyzerView, indexOfChild(theWordalyzerContainer));

		// determine size, once the board has laid the container out
		ViewKt.doOnLayout(theWordalyzerContainer, container -> {
			// A measure spec of 0 is UNSPECIFIED with size 0, so the view reports its natural size
			// before the scale factor is computed.
			view.measure(0,0);
			// Scales the view to the container height, e.g. 120 / 240 = 0.5.
			float factor = theWordalyzerContainer.getMeasuredHeight() / (float)view.getMeasuredHeight();
			view.setScaleX(factor);
			view.setScaleY(factor);
			return Unit.INSTANCE;
		});

		YourPlayerBoard yourPlayerBoard = (YourPlayerBoard) getPlayerBoard();

		this.theWordalyzerView.setSlotContainer(yourPlayerBoard.theTableSlots);

		this.theWordalyzerView.setWordalyzer(yourPlayerBoard.theWordalyzer);

		// The wordalyzer calls back into this view, which passes its calls on to
		// theWordalyzerDelegate.
		this.theWordalyzerView.setDelegate(this);

		// listen to hint manager
		yourPlayerBoard.theGameData.theHintManager.theListener = this;

		// Runs last because it reads the game mode from the bound player board.
		setupYourAvatar();
	}

	///////// WORDALYZER DELEGATE CALLS
	@Override
	public void wordalyzerDidTap()
	{
		// The call is ignored when no delegate is set, including after dispose.
		if (this.theWordalyzerDelegate != null) this.theWordalyzerDelegate.wordalyzerDidTap();
	}

	@Override
	public void wordalyzerWillAppear()
	{
		if (this.theWordalyzerDelegate != null) this.theWordalyzerDelegate.wordalyzerWillAppear();
	}

	public static int getTileWidth()
	{
		return TileWidth;
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		// are the slots laid out? if so, store the width
		int slotWidth = theSlotsTable[0].getMeasuredWidth();
		// A zero width keeps the last stored value, so the width from an earlier layout survives
		// passes where the slots are not yet measured.
		if (slotWidth > 0 && slotWidth != TileWidth)
		{
			// store width
			TileWidth = slotWidth;
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * Built by a field initializer during construction, so it exists before onAttachedToWindow
	 * registers it.
	 */
	public final RemoteUser$1 onProfileUpdate = new RemoteUser$1(this, 8);
}
