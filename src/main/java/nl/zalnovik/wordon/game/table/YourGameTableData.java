/*
 * Holds one player's view of a game table: the modifiers, word tiles and table tiles kept by
 * GameTableData, plus the player's rack. It is built empty or from a JSON object whose "r" array
 * lists serialized tiles, and serialize writes all four lists back under "m", "w", "t" and "r".
 * getAllTiles and initialize extend the parent versions so the rack is counted and cleared along
 * with the rest.
 */
package nl.zalnovik.wordon.game.table;


import java.util.ArrayList;

import nl.zalnovik.wordon.game.slot.Slot;
import nl.zalnovik.wordon.game.tile.Tile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Table data that adds the player's rack tiles to what GameTableData holds. The rack is written under
 * "r".
 */
public final class YourGameTableData extends GameTableData {

	/**
	 * Tile objects in rack order; initialize and update replace the list object rather than
	 * emptying it.
	 */
	public ArrayList theRackTiles;

	public YourGameTableData() {
		super();
		this.theRackTiles = new ArrayList();
	}
	public YourGameTableData(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
		this.theRackTiles = new ArrayList();
		try {
			// A missing or malformed "r" is caught here, so the object still builds with the
			// parent data; tiles read before a failure stay in the rack.
			final JSONArray jsonArray = jsonObject.getJSONArray("r");
			for (int i = 0; i < jsonArray.length(); ++i) {
				this.theRackTiles.add(Tile.unserialize(jsonArray.getString(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final ArrayList getAllTiles() {
		ArrayList allTiles = super.getAllTiles();
		allTiles.addAll(this.theRackTiles);
		return allTiles;
	}

	@Override
	public final void initialize() {
		super.initialize();
		this.theRackTiles = new ArrayList();
	}

	@Override
	public final String serialize() {
		String ret;
		try {
			JSONObject jsonObject = new JSONObject();
			JSONArray modifiers = new JSONArray();
			// The parent field mRecyclerView is read as the slot modifiers, mScrollEventAdapter as
			// the word tiles and mViewPager as the table tiles.
			for (Slot.Modifier modifier : (Slot.Modifier[]) this.mRecyclerView) {
				modifiers.put(modifier.theModifier);
			}
			jsonObject.put("m", modifiers);
			JSONArray wordTiles = new JSONArray();
			for (Tile tile : (ArrayList<Tile>) this.mScrollEventAdapter) {
				wordTiles.put(tile.serialize());
			}
			jsonObject.put("w", wordTiles);
			JSONArray tableTiles = new JSONArray();
			for (Tile tile : (ArrayList<Tile>) this.mViewPager) {
				tableTiles.put(tile.serialize());
			}
			jsonObject.put("t", tableTiles);
			JSONArray rackTiles = new JSONArray();
			for (Tile tile : (ArrayList<Tile>) this.theRackTiles) {
				rackTiles.put(tile.serialize());
			}
			jsonObject.put("r", rackTiles);
			ret = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			// Any JSON error yields null instead of a partial string.
			ret = null;
		}
		return ret;
	}

	public final void update(Slot.Modifier[] modifiers, ArrayList wordTiles, ArrayList rackTiles, ArrayList tableTiles) {
		// Keep the current rack when no new one is given
		this.theRackTiles = rackTiles == null ? this.theRackTiles : rackTiles;
		update(modifiers, wordTiles, tableTiles);
	}
}
