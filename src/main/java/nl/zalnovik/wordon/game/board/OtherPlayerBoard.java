/*
 * The opponent's board keeps two slot containers that reset rebuilds: 7 table slots and 2 word-on
 * slots. initTilesForTable copies the table data's modifiers onto the table slots, then hands
 * assignOrInsert the word-on and table destinations with their sources in matching order.
 * serialize writes the table slots under "t" and the word-on slots under "w".
 */
package nl.zalnovik.wordon.game.board;

import nl.zalnovik.wordon.game.table.GameTableData;

import java.util.ArrayList;

import nl.zalnovik.wordon.game.slot.Slot;
import nl.zalnovik.wordon.game.slot.SlotContainer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The opponent's board: a table of 7 slots and 2 word-on slots, filled from the other table's data. */
public final class OtherPlayerBoard extends PlayerBoard
{
	public OtherPlayerBoard()
	{
		super();
	}

	public OtherPlayerBoard(JSONObject boardData)
	{
		super(boardData);
	}

	@Override
	public final void reset()
	{
		// Rebuilding both containers before disposeAllTiles leaves empty slots with default
		// modifiers.
		theTableSlots = new SlotContainer(7, 1, 1);
		theWordOnSlots = new SlotContainer(2, 2, 1);
		disposeAllTiles();
	}

	/** Sets the table's modifiers and places its word-on ("w") and table ("t") tiles. */
	public final void initTilesForTable(GameTableData tableData)
	{
		Slot.Modifier[] modifiers = (Slot.Modifier[]) tableData.mRecyclerView;
		// Only min(modifiers, slots) entries are copied, so extra modifiers past the 7 slots are
		// ignored.
		for (int i = 0; i < modifiers.length && i < theTableSlots.theSlots.length; i++)
		{
			theTableSlots.theSlots[i].theModifier = modifiers[i];
		}
		// Positions pair up: word-on slots take mScrollEventAdapter and table slots take
		// mViewPager.
		SlotContainer[] destinations = new SlotContainer[] { theWordOnSlots, theTableSlots };
		ArrayList[] sources = new ArrayList[] { (ArrayList) tableData.mScrollEventAdapter, (ArrayList) tableData.mViewPager };
		assignOrInsert(tableData.getAllTiles(), destinations, sources);
	}

	public final String serialize()
	{
		try
		{
			JSONObject json = new JSONObject();
			JSONArray table = new JSONArray();
			for (Slot slot : theTableSlots.theSlots) table.put(slot.serialize());
			json.put("t", table);
			JSONArray wordOns = new JSONArray();
			for (Slot slot : theWordOnSlots.theSlots) wordOns.put(slot.serialize());
			json.put("w", wordOns);
			return json.toString();
		}
		catch (JSONException e)
		{
			// A failure while building the JSON returns null.
			e.printStackTrace();
			return null;
		}
	}
}
