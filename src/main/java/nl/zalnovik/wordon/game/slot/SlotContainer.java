/*
 * Keeps a fixed-length row of slots in which tiles are placed, shifted, removed and listed in
 * order, and it reports each change to a GameController. Each slot and its tile point at each
 * other through slot.theTile and tile.theSlot, and every mutating method updates both sides of
 * that link. insertTileAt makes room by pushing occupied slots towards the nearest empty slot.
 * getTilesInContainer can also reject a row that has gaps in it.
 */
package nl.zalnovik.wordon.game.slot;

import java.util.ArrayList;

import nl.zalnovik.wordon.game.GameController;
import nl.zalnovik.wordon.game.slot.Slot.Modifier;
import nl.zalnovik.wordon.game.tile.Tile;

public final class SlotContainer
{
	public GameController theListener;
	public final int theContainerType;
	public final int theContainerSide;
	
	public final Slot[] theSlots;
	/**
	 * Collects the slot type numbers registered through addSlotType, stored as a raw list.
	 */
	public final ArrayList theEligableTypes;

	/**
	 * Every slot starts with the Normal modifier and a back-reference to this container.
	 */
	public SlotContainer(int inNumberOfSlots, int inContainerType, int inContainerSide)
	{
		this.theSlots = new Slot[inNumberOfSlots];
		this.theEligableTypes = new ArrayList();
		
		this.theContainerType = inContainerType;
		this.theContainerSide = inContainerSide;

		for (int i = 0; i < inNumberOfSlots; i++)
		{
			Slot slot = new Slot(Modifier.Normal);
			slot.theContainer = this;

			this.theSlots[i] = slot;
		}
	}

	public final void addSlotType(int inSlotType)
	{
		this.theEligableTypes.add(inSlotType);
	}

	/**
	 * Cuts both directions of each slot-tile link and detaches each tile's view and listener. It
	 * then sends a single change notification, with null, for the whole batch.
	 */
	public final void disposeAllTiles()
	{
		for (Slot slot : this.theSlots)
		{
			Tile tile = slot.theTile;
			if (tile != null)
			{
				slot.setTile(null);

				tile.theSlot = null;
				tile.theView = null;

				if (tile.theListener != null)
				{
					tile.theListener = null;
				}
			}
		}

		if (this.theListener != null)
		{
			this.theListener.slotContainerDidChange(null);
		}
	}

	/**
	 * Counts tiles without requiring them to be contiguous, so gaps do not reduce the count.
	 */
	public final int getTileCount()
	{
		return this.getTilesInContainer(false).size();
	}

	/**
	 * With requireFull false, returns every tile in slot order and skips the empty slots. With
	 * requireFull true, a tile that follows an empty slot makes the result empty: [A,_,B] gives []
	 * while [A,B,_] gives [A,B], so trailing empty slots are allowed.
	 */
	public final ArrayList getTilesInContainer(boolean requireFull)
	{
		ArrayList result = new ArrayList();
		boolean gap = false;

		for (int i = 0; i < this.theSlots.length; i++)
		{
			Slot slot = this.theSlots[i];
			Tile tile = slot.theTile;

			if (tile != null)
			{
				if (gap)
				{
					result = new ArrayList();
					break;
				}
				else
				{
					result.add(tile);
				}
			}
			else if (i < this.theSlots.length)
			{
				gap = requireFull;
			}
		}

		return result;
	}

	/**
	 * Compares by identity and returns null when the slot is not in this container.
	 */
	public final Integer indexOf(Slot inSlot)
	{
		Integer result = null;

		for (int i = 0; i  < this.theSlots.length; i++)
		{
			Slot slot = this.theSlots[i];
			if (slot == inSlot)
			{
				result = i;
				break;
			}
		}

		return result;
	}

	public final void insertTileAt(int inIndex, Tile inTile)
	{
		// An index outside the array is ignored and no listener is called.
		if (inIndex >= 0 && inIndex < (this.theSlots.length))
		{
			Slot slot = this.theSlots[inIndex];

			if (slot.theTile != null)
			{
				// insert tile by shifting towards the first empty slot after the index, or else the last empty slot before it
				int offset;
				int emptySlot = -1;
				int targetSlot = -1;

				// The scan remembers the last empty slot before the index and stops at the first
				// empty slot after it. An empty slot after the index is therefore preferred.
				for (offset = 0; offset < this.theSlots.length; offset++)
				{
					Slot candidate = this.theSlots[offset];
					if (candidate.theTile == null)
					{
						if (offset < inIndex)
						{
							emptySlot = offset;
						}
						else if (offset > inIndex)
						{
							targetSlot = offset;
							break;
						}
					}
				}

				if (targetSlot < 0)
				{
					targetSlot = emptySlot;
				}

				// When the row has no empty slot, nothing moves and the tile is not placed. The
				// check further down then skips the notifications.
				if (targetSlot >= 0)
				{
					// Walks from the empty target back towards inIndex, and each slot takes its
					// neighbour's tile. With [A,B,_,C] and X inserted at 0, the target is 2 and
					// the step is 1: slot 2 takes B, slot 1 takes A, and slot 0 takes X, giving
					// [X,A,B,C].
					offset = (targetSlot > inIndex) ? 1 : -1;
					int slotIndex;
					int targetIndex = targetSlot;

					for (slotIndex = targetSlot; slotIndex != inIndex; slotIndex = slotIndex - offset)
					{
						targetIndex = slotIndex - offset;

						Slot currSlot = this.theSlots[slotIndex];
						currSlot.setTile(this.theSlots[targetIndex].theTile);

						// Repoints the moved tile's back-reference so that both sides of the link
						// agree.
						Tile currTile = this.theSlots[slotIndex].theTile;
						if (currTile != null)
						{
							currTile.setSlot(currSlot);
						}
					}

					slot.setTile(inTile);
					inTile.setSlot(slot);
				}
			}
			else
			{
				slot.setTile(inTile);
				inTile.setSlot(slot);
			}


			// Listeners are told only when the tile actually landed, which excludes the case of a
			// full row.
			if (slot.theTile == inTile)
			{
				if (this.theListener != null)
				{
					this.theListener.slotContainerDidAddTile(this, inTile);
					this.theListener.slotContainerDidChange(inTile);
				}
			}
		}
	}

	public final void removeTileAt(int inIndex)
	{
		if ((inIndex >= 0) && (inIndex < this.theSlots.length))
		{
			Slot slot = this.theSlots[inIndex];

			Tile tile = slot.theTile;
			if (tile != null)
			{
				if (this.theListener != null)
				{
					// The listener is told before the link is cut, so it can still see the tile in
					// its slot. The removed tile also gets its blank letter reset to "".
					this.theListener.slotContainerWillRemoveTile(this, tile);
				}

				tile.setBlankLetter("");
				tile.setSlot(null);

				slot.setTile(null);

				if (this.theListener != null)
				{
					this.theListener.slotContainerDidChange(null);
				}
			}
		}
	}
}
