/*
 * Represents one board slot that holds a score modifier and, optionally, a tile. It converts to
 * and from a small JSON object with key "m" for the modifier number and key "t" for the tile id.
 * Whenever the tile is set, the stored tile id is kept in step with the tile, and the attached
 * listener is told about the change.
 */
package nl.zalnovik.wordon.game.slot;

import nl.zalnovik.wordon.game.interfaces.ISlotListener;
import nl.zalnovik.wordon.game.tile.Tile;

import org.json.JSONException;
import org.json.JSONObject;

public final class Slot
{
	/**
	 * Each constant carries the integer that is written under "m" when a slot is serialized. Lock
	 * uses 99 rather than continuing the sequence.
	 */
	public enum Modifier
	{
		Normal(0),
		DoubleValue(1),
		TripleValue(2),
		SendAsWordOn(3),
		TenExtraPoints(4),
		FifteenExtraPoints(5),
		TwentyExtraPoints(6),
		TwentyFiveExtraPoints(7),
		ThirtyExtraPoints(8),
		Lock(99);

		public final int theModifier;

		Modifier(int inModifier)
		{
			this.theModifier = inModifier;
		}

		/**
		 * Scans values() in a linear pass and returns null when no constant has the given number,
		 * so fromInt(9) is null.
		 */
		public static Modifier fromInt(int inModifier)
		{
			Modifier result = null;

			Modifier locations[] = Modifier.values();
			for (Modifier value : locations)
			{
				if (value.theModifier == inModifier)
				{
					result = value;
					break;
				}
			}

			return result;
		}
	}

	public ISlotListener theListener;
	public Tile theTile  = null;
	public Integer theTileId;
	public Modifier theModifier;
	public SlotContainer theContainer;
	public SlotView theView;

	public Slot(Modifier theModifier)
	{
		this.theModifier = theModifier;
	}

	/**
	 * Restores only the modifier and theTileId, so theTile stays null until setTile is called.
	 * Malformed JSON or a missing "m" is caught, and the method returns null.
	 */
	public static Slot unserialize(String input)
	{
		Slot result = null;

		try
		{
			JSONObject json = new JSONObject(input);

			Modifier modifier = Modifier.fromInt(json.getInt("m"));

			result = new Slot(modifier);

			if (json.has("t"))
			{
				result.theTileId = json.getInt("t");
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * A slot with modifier DoubleValue and tile id 42 gives {"m":1,"t":42}. The "t" key is left
	 * out when there is no tile id.
	 */
	public final String serialize()
	{
		String result = null;

		try
		{
			JSONObject json = new JSONObject();

			json.put("m", this.theModifier.theModifier);
			
			if (this.theTileId != null)
			{
				json.put("t", this.theTileId);
			}
			
			result = json.toString();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return result;
	}

	public final void setTile(Tile inTile)
	{
		this.theTile = inTile;

		// Tracking the id as well as the tile lets serialize reflect the current tile without
		// reaching into the Tile object.
		this.theTileId = (this.theTile != null) ? Integer.valueOf(this.theTile.theId) : null;
		
		if (this.theListener != null)
		{
			((SlotView) this.theListener).slotDidTileChange();
		}
	}
}
