package nl.zalnovik.wordon.game.table

import nl.zalnovik.wordon.game.slot.Slot
import nl.zalnovik.wordon.game.tile.Tile
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * A player's table: the seven slot modifiers and the tiles on the table and in the word. The field
 * names are the ones the callers read: [mRecyclerView] holds the modifiers (Slot.Modifier[7]),
 * [mScrollEventAdapter] the word tiles and [mViewPager] the table tiles. Serialized as
 * {"m": modifiers, "w": word tiles, "t": table tiles}.
 */
open class GameTableData {
	@JvmField
	var mRecyclerView: Any? = null
	@JvmField
	var mViewPager: Any? = null
	@JvmField
	var mScrollEventAdapter: Any? = null

	constructor() {
		initialize()
	}

	@Throws(JSONException::class)
	constructor(obj: JSONObject) {
		initialize()
		try {
			val m = obj.getJSONArray("m")
			for (j in 0 until m.length()) {
				(mRecyclerView as Array<Slot.Modifier>)[j] = Slot.Modifier.fromInt(m.getInt(j))
			}
			val w = obj.getJSONArray("w")
			for (j in 0 until w.length()) {
				(mScrollEventAdapter as ArrayList<Tile>).add(Tile.unserialize(w.getString(j)))
			}
			val t = obj.getJSONArray("t")
			for (j in 0 until t.length()) {
				(mViewPager as ArrayList<Tile>).add(Tile.unserialize(t.getString(j)))
			}
		} catch (e: JSONException) {
			e.printStackTrace()
		}
	}

	/** Keeps the current modifiers or word tiles where null is given. */
	fun update(modifiers: Array<Slot.Modifier>?, tiles: ArrayList<Tile>?, forbiddenTiles: ArrayList<Tile>?) {
		this.mRecyclerView = modifiers ?: this.mRecyclerView
		this.mViewPager = tiles
		this.mScrollEventAdapter = forbiddenTiles ?: this.mScrollEventAdapter
	}

	open fun getAllTiles(): ArrayList<Tile> {
		val tiles = ArrayList<Tile>()
		tiles.addAll(this.mScrollEventAdapter as ArrayList<Tile>)
		tiles.addAll(this.mViewPager as ArrayList<Tile>)
		return tiles
	}

	open fun initialize() {
		this.mViewPager = ArrayList<Tile>()
		this.mScrollEventAdapter = ArrayList<Tile>()
		this.mRecyclerView = arrayOf(
			Slot.Modifier.Normal, Slot.Modifier.Normal, Slot.Modifier.Normal, Slot.Modifier.Normal,
			Slot.Modifier.Normal, Slot.Modifier.Normal, Slot.Modifier.TenExtraPoints
		)
	}

	open fun serialize(): String? {
		return try {
			val obj = JSONObject()
			val m = JSONArray()
			for (modifier in this.mRecyclerView as Array<Slot.Modifier>) {
				m.put(modifier.theModifier)
			}
			obj.put("m", m)
			val w = JSONArray()
			for (t in this.mScrollEventAdapter as ArrayList<Tile>) {
				w.put(t.serialize())
			}
			obj.put("w", w)
			val t = JSONArray()
			for (tile in this.mViewPager as ArrayList<Tile>) {
				t.put(tile.serialize())
			}
			obj.put("t", t)
			obj.toString()
		} catch (e: JSONException) {
			e.printStackTrace()
			null
		}
	}
}
