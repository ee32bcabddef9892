package nl.zalnovik.wordon.game.board;

import java.util.ArrayList;

import nl.zalnovik.wordon.game.interfaces.ISlotListener;
import nl.zalnovik.wordon.game.slot.Slot;
import nl.zalnovik.wordon.game.slot.SlotContainer;
import nl.zalnovik.wordon.game.slot.SlotView;
import nl.zalnovik.wordon.game.table.YourGameTableData;
import nl.zalnovik.wordon.game.tile.Tile;
import nl.zalnovik.wordon.game.wordalyzer.Wordalyzer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class YourPlayerBoard extends PlayerBoard
{
	public SlotContainer theRackSlots;
	public Wordalyzer theWordalyzer;

	public YourPlayerBoard()
	{
		super();
	}

	public YourPlayerBoard(JSONObject boardData)
	{
		super(boardData);

		// Parse the existing serialized board data.
		if (boardData.has("r"))
		{
			// The board was restored from cached data.
			theCameFromCache = true;

			// Get the rack tiles.
			JSONArray myRack = boardData.optJSONArray("r");
			for (int i = 0; i < myRack.length(); i++)
			{
				// Populate the rack slot with this tile.
				Slot mySlot = Slot.unserialize(myRack.optString(i));
				// Each restored slot replaces the rack slot at the same index, so the cached rack
				// must not hold more entries than the rack has slots.
				theRackSlots.theSlots[i] = mySlot;
				// The back-reference lets smartPlaceTile recognise this slot as a rack slot, since
				// it compares containers by identity.
				mySlot.theContainer = theRackSlots;
			}

		}
	}

	@Override
	public final void disposeAllTiles()
	{
		// Dispose all rack slots.
		if (theRackSlots != null)
		{
			theRackSlots.disposeAllTiles();
		}

		// Dispose the remaining slots.
		super.disposeAllTiles();
	}

	public final int getTileCount()
	{
		int myTileCount = 0;
		myTileCount += theTableSlots.getTileCount();
		myTileCount += theWordOnSlots.getTileCount();
		myTileCount += theRackSlots.getTileCount();
		return myTileCount;
	}

	public final void initTilesForTable(YourGameTableData tableData)
	{
		// Apply slot modifiers.
		Slot.Modifier[] mySlotModifiers = (Slot.Modifier[]) tableData.mRecyclerView;
		// Modifiers map to table slots by index, so there must be no more modifiers than table
		// slots.
		for (int i = 0; i < mySlotModifiers.length; i++)
		{
			// Assign this modifier.
			Slot mySlot = theTableSlots.theSlots[i];
			mySlot.theModifier = mySlotModifiers[i];
			ISlotListener myListener = mySlot.theListener;
			if (myListener != null)
			{
				((SlotView) myListener).updateModifierValue();
			}
		}

		// Move all tiles.
		SlotContainer[] myDestinations = new SlotContainer[] { theWordOnSlots, theTableSlots, theRackSlots };
		// Sources pair with destinations by index: word tiles go to the word-on slots, table tiles
		// to the table, rack tiles to the rack.
		ArrayList[] mySources = new ArrayList[] { (ArrayList) tableData.mScrollEventAdapter, (ArrayList) tableData.mViewPager,
				tableData.theRackTiles };
		assignOrInsert(tableData.getAllTiles(), myDestinations, mySources);
	}

	@Override
	public final void reset()
	{
		// Initialize myself.
		theTableSlots = new SlotContainer(7, 1, 0);
		theWordOnSlots = new SlotContainer(2, 2, 0);
		theRackSlots = new SlotContainer(7, 0, 0);

		// Register the slot types each container accepts.
		theRackSlots.addSlotType(0);
		disposeAllTiles();
		theTableSlots.addSlotType(0);
		theTableSlots.addSlotType(1);
		theWordOnSlots.addSlotType(1);
	}

	public final String serialize()
	{
		try
		{
			// Create the resulting object.
			JSONObject myWorker = new JSONObject();

			// Serialize the rack.
			JSONArray myRack = new JSONArray();
			for (int i = 0; i < theRackSlots.theSlots.length; i++)
			{
				myRack.put(theRackSlots.theSlots[i].serialize());
			}
			// Only the "r" entry is read back by the constructor.
			myWorker.put("r", myRack);

			// Serialize the table.
			JSONArray myTable = new JSONArray();
			for (int i = 0; i < theTableSlots.theSlots.length; i++)
			{
				myTable.put(theTableSlots.theSlots[i].serialize());
			}
			myWorker.put("t", myTable);

			// Serialize the word-on list.
			JSONArray myList = new JSONArray();
			for (int i = 0; i < theWordOnSlots.theSlots.length; i++)
			{
				myList.put(theWordOnSlots.theSlots[i].serialize());
			}
			myWorker.put("w", myList);

			// Serialize the entire board.
			return myWorker.toString();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			// Callers must handle a null result when the board cannot be serialized.
			return null;
		}
	}

	public final boolean smartPlaceTile(Tile theTile)
	{
		// Ignore if tile is not in a valid slot.
		Slot theTileSlot = theTile.theSlot;
		if (theTileSlot == null) return false;
		SlotContainer theTileList = theTileSlot.theContainer;

		// Check where to move this tile.
		if (theTileList == theRackSlots)
		{
			// Rack to Table.
			return moveTileFromSlot(theTileSlot, theTableSlots, null);
		}
		else if (theTileList == theTableSlots)
		{
			// From the table, word-on tiles go to the word-on slots and all others go back to the
			// rack.
			if (theTileSlot.theTile.theSymbol.theIsWordOnFlag)
			{
				// Table to Word-on.
				return moveTileFromSlot(theTileSlot, theWordOnSlots, null);
			}
			else
			{
				// Table to Rack.
				return moveTileFromSlot(theTileSlot, theRackSlots, null);
			}
		}
		else if (theTileList == theWordOnSlots)
		{
			// Word-on to Table.
			return moveTileFromSlot(theTileSlot, theTableSlots, null);
		}
		else
		{
			// Invalid move.
			return false;
		}
	}
}
