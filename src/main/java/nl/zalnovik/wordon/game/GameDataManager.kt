package nl.zalnovik.wordon.game

import nl.zalnovik.wordon.storage.DatabaseManager
import nl.zalnovik.wordon.user.controllers.AppCommController
import org.json.JSONException
import org.json.JSONObject

/**
 * The versus games kept on this device (table "game"), by game id: [theGames] holds the games,
 * [theViewedGameId] the id of the game on screen and [theCurrentBattle] the battle being played.
 */
class GameDataManager private constructor() {
	@JvmField
	var theGames: Any? = HashMap<String?, VersusGameData>()
	@JvmField
	var theViewedGameId: Any? = null
	@JvmField
	var theCurrentBattle: Any? = null

	private val games: HashMap<String?, VersusGameData>
		get() = theGames as HashMap<String?, VersusGameData>

	/** Forgets the stored games, keeping the one on screen and the tournament and challenge games. */
	fun clear() {
		val kept = ArrayList<VersusGameData>()
		theCurrentBattle = null
		AppCommController.listener = null

		for (d in games.values) {
			if (d.theGameId == (theViewedGameId as String?)) {
				kept.add(d)
			} else if (d.theGameMode == 3 || d.theGameMode == 4) {
				kept.add(d)
			}
		}

		games.clear()
		DatabaseManager.getInstance().gameClear()

		if (kept.size > 0) {
			for (data in kept) {
				add(data)
			}
			save()
		}
	}

	/** A game pushed by the server: updates the known game, or adds a new one. */
	fun process(obj: JSONObject?) {
		try {
			val id = obj!!.getString("id")
			var d = getGameById(id)

			if (d != null) {
				d.process(obj)
			} else {
				val dictId = WordList.DictionaryId.fromString(obj.getString("d"))
				d = VersusGameData(2, id, obj.getString("cid"), dictId)
				d.process(obj)
				add(d)
			}
		} catch (e: JSONException) {
			e.printStackTrace()
		}
	}

	fun add(d: VersusGameData) {
		if (getGameById(d.theGameId) == null) {
			games[d.theGameId] = d
		}
	}

	fun save() {
		for (d in games) {
			val attrs = HashMap<String, String>()
			attrs["game"] = d.value.getAsJson().toString()
			DatabaseManager.getInstance().gameItemInsertOrUpdate(d.key, attrs)
		}
	}

	fun getGameById(id: String?): VersusGameData? {
		return if (id != null) games[id] else null
	}

	/** Removes a game, unless it is the one on screen. */
	fun removeGameById(gameId: String?) {
		if (theViewedGameId == null || (theViewedGameId as String) != gameId) {
			games.remove(gameId)
			DatabaseManager.getInstance().gameItemDelete(gameId)
		}
	}

	/** Loads the stored versus games. */
	fun initialize() {
		theGames = HashMap<String?, VersusGameData>()
		theViewedGameId = null

		for (row in DatabaseManager.getInstance().gameListGet()) {
			val json = row["game"] ?: continue
			var data: GameData? = null
			try {
				data = GameData.create(JSONObject(json))
			} catch (e: JSONException) {
				e.printStackTrace()
			}

			if (data is VersusGameData) {
				add(data)
			}
		}
	}

	companion object {
		@Volatile
		@JvmField
		var theInstance: GameDataManager? = null

		@JvmStatic
		fun getInstance(): GameDataManager {
			if (theInstance == null) {
				synchronized(GameDataManager::class.java) {
					if (theInstance == null) {
						theInstance = GameDataManager()
					}
				}
			}
			return theInstance!!
		}
	}
}
