package nl.zalnovik.wordon.game;

import androidx.constraintlayout.core.SolverVariable$Type$EnumUnboxingSharedUtility;
import nl.zalnovik.wordon.game.table.GameTableData;

import java.util.ArrayList;

import nl.zalnovik.wordon.game.interfaces.IGameData;
import nl.zalnovik.wordon.game.table.YourGameTableData;
import nl.zalnovik.wordon.game.tile.Tile;
import nl.zalnovik.wordon.game.tile.TilesetManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-game state shared by all modes. getAsJson and the JSONObject constructor use the same short
 * keys, so a key renamed in one place must be renamed in the other.
 */
public abstract class GameData {

	public IGameData theListener;

	public int theTileIndex = 0;
	public int theTileCount;

	public int theGameMode; //E.g. Tutorial/Challenge/Versus/etc.
	public String theGameId;
	public WordList.DictionaryId theDictionaryId;
	public int theYourTilesetId;
	public int theOtherTilesetId;
	public int theYourScore;
	public int theOtherScore;
	public int thePlayerOptions;

	public Opponent theOtherPlayer;

	public YourGameTableData theYourTable;
	public GameTableData theOtherTable;
	public HintManager theHintManager;


	public GameData(int theGameMode, String theGameId, WordList.DictionaryId theDictionaryId) {
		this.theGameMode 			= theGameMode;
		this.theGameId 				= theGameId;
		this.theDictionaryId		= theDictionaryId;
		this.theYourTilesetId 		= TilesetManager.getInstance().defaultTileStyle.tilesetId;
		this.theOtherTilesetId 		= TilesetManager.getInstance().defaultTileStyle.tilesetId;
		this.theYourScore 			= 0;
		this.theOtherScore 			= 0;
		this.thePlayerOptions 		= 0x00;

		this.theYourTable			= new YourGameTableData();
		this.theOtherTable			= new GameTableData();
		this.theHintManager		    = new HintManager(0);
		this.theTileCount			= 0;
	}

	/**
	 * Fields are read in order. If a required key is missing, the outer catch leaves every later
	 * field at its default, and the tables get empty defaults.
	 */
	public GameData(JSONObject aJsonObject) {
		try {
			int theMode = aJsonObject.getInt("mod");
			// Look up the game mode belonging to the mode code; unknown codes fall back to mode 2.
			int gameMode = 2;
			for (int aGameMode : SolverVariable$Type$EnumUnboxingSharedUtility.values(5)) {
				if (theMode == BundleArgumentChecker.getTheMode(aGameMode)) {
					gameMode = aGameMode;
					break;
				}
			}
			this.theGameMode 		= gameMode;
			this.theGameId 			= aJsonObject.getString("id");
			this.theDictionaryId	= WordList.DictionaryId.fromString(aJsonObject.getString("d"));
			this.theTileIndex 		= aJsonObject.getInt("ti");
			this.theYourTilesetId 	= aJsonObject.getInt("yti");
			this.theOtherTilesetId 	= aJsonObject.getInt("oti");
			this.theYourScore 		= aJsonObject.getInt("ys");
			this.theOtherScore 		= aJsonObject.getInt("os");
			this.thePlayerOptions 	= aJsonObject.getInt("po");

			String yourTableString = aJsonObject.getString("yt");
			YourGameTableData yourTable = new YourGameTableData();
			try {
				// A broken nested table leaves only that field empty. The fields after it are still
				// read.
				yourTable = new YourGameTableData(new JSONObject(yourTableString));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			this.theYourTable = yourTable;

			String otherTableString = aJsonObject.getString("ot");
			GameTableData otherTable = new GameTableData();
			try {
				otherTable = new GameTableData(new JSONObject(otherTableString));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			this.theOtherTable = otherTable;

			String hintDataString = aJsonObject.getString("h");
			HintManager hintManager = new HintManager(0);
			try {
				hintManager = new HintManager(new JSONObject(hintDataString));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			this.theHintManager = hintManager;

			// "tc" is optional, so data without it gets a tile count of 0.
			this.theTileCount = aJsonObject.optInt("tc", 0);
		}
		catch (JSONException anException) {
			anException.printStackTrace();
			if (this.theYourTable == null) this.theYourTable = new YourGameTableData();
			if (this.theOtherTable == null) this.theOtherTable = new GameTableData();
			if (this.theHintManager == null) this.theHintManager = new HintManager(0);
		}
	}

	/**
	 * Creates the correct type of GameData object depending on the JSONObject.
	 * @param aJsonObject JSONObject describing the game.
	 * @return GameData object if the gamemode is correct, otherwise <code>null</code> is returned.
	 */
	public static GameData create(JSONObject aJsonObject) {

		// Without "mod" nothing is built and null is returned. optInt turns a non-numeric "mod"
		// into 0, which then goes through the same fallback lookup.
		if (aJsonObject.has("mod")) {
			int theMode = aJsonObject.optInt("mod");
			// Look up the game mode belonging to the mode code; unknown codes fall back to mode 2.
			int gameMode = 2;
			for (int aGameMode : SolverVariable$Type$EnumUnboxingSharedUtility.values(5)) {
				if (theMode == BundleArgumentChecker.getTheMode(aGameMode)) {
					gameMode = aGameMode;
					break;
				}
			}
			// This uses the same code-to-mode lookup as the constructor, so the chosen subclass
			// and the stored theGameMode agree. An ordinal outside 0..4 falls through to null.
			switch (SolverVariable$Type$EnumUnboxingSharedUtility.ordinal(gameMode)) {
				case 0:
					return new TutorialGameData(aJsonObject);
				case 1:
					return new VersusGameData(aJsonObject);
				case 2:
					return new TournamentGameData(aJsonObject);
				case 3:
					return new ChallengeGameData(aJsonObject);
				case 4:
					return new BattleGameData(aJsonObject);
			}
		}

		return null;
	}


	public JSONObject getAsJson() {

		JSONObject data = new JSONObject();

		try {
			data.put("id", this.theGameId);
			// The mode is written as its code through getTheMode, the reverse of the lookup in the
			// constructor.
			data.put("mod", BundleArgumentChecker.getTheMode(this.theGameMode));
			data.put("d", this.theDictionaryId.theDictionaryId);
			data.put("ti", this.theTileIndex);
			data.put("yti", this.theYourTilesetId);
			data.put("oti", this.theOtherTilesetId);
			data.put("ys", this.theYourScore);
			data.put("os", this.theOtherScore);
			data.put("po", this.thePlayerOptions);
			// The nested tables are stored as strings, and the constructor parses them back with
			// new JSONObject.
			data.put("yt", this.theYourTable.serialize());
			data.put("ot", this.theOtherTable.serialize());
			data.put("h", this.theHintManager.serialize());
			data.put("tc", this.theTileCount);
		}
		catch (JSONException ex) {
			ex.printStackTrace();
		}

		return data;
	}

	/**
	 * Applies an update that uses its own keys. In "sc" and "ts", index 0 is this player and index
	 * 1 the opponent. If a key fails partway, the fields set before it keep their new values.
	 */
	public void process(JSONObject anData) {
		try {
			this.thePlayerOptions 	= anData.getInt("o");
			this.theYourScore 		= anData.getJSONArray("sc").getInt(0);
			this.theOtherScore 		= anData.getJSONArray("sc").getInt(1);
			this.theYourTilesetId 	= anData.getJSONArray("ts").getInt(0);
			this.theOtherTilesetId 	= anData.getJSONArray("ts").getInt(1);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}


	//################### OPTIONS #######################

	/**
	 * Enables the wordalyzer. If the wordalyzer was already enabled this method will not do/refresh it.
	 */
	public final void activateWordalyzer() {
		//Activate it in the options (bit 1 is the wordalyzer).
		if (!this.hasActiveWordalyzer()) {
			// OR keeps the other option bits. Calling this again does nothing, because of the
			// check above.
			this.thePlayerOptions |= 1;
			
			//Let the game controller run it.
			if (this.theListener != null) {
				// The listener must be a GameController here, otherwise the cast throws.
				GameController controller = (GameController)this.theListener;
				controller.theWordalyzer.analyze();
			}
		}
	}

	/**
	 * Checks whether the wordalyzer is active.
	 * @return <code>true</code> if the wordalyzer is active.
	 */
	public final boolean hasActiveWordalyzer() {
		// Comparing with 1 works only because the mask is 1.
		return (this.thePlayerOptions & 1) == 1;
	}

	public Opponent getOther() {
		return this.theOtherPlayer;
	}





	//######## HELPERS ########

	/**
	 * Creates tiles from an array of strings, adding in the index at the same time.
	 * @param aTiles Array of strings or symbols.
	 * @return The list of tiles with an increasing index.
	 */
	public final ArrayList arrayToTiles(String[] aTiles) {
		ArrayList tiles = new ArrayList();
		// "".split(",") gives [""], so an empty first entry counts as no tiles, and theTileIndex
		// is left unchanged.
		if (aTiles.length > 0 && !aTiles[0].isEmpty()) {
			for (String symbol : aTiles) {
				tiles.add(new Tile(theTileIndex, new Symbol(symbol, theDictionaryId)));
				// Every tile uses up one index. Starting at 5 with {"A","B"} gives tiles 5 and 6,
				// and the index ends at 7.
				theTileIndex++;
			}
		}

		return tiles;
	}

	public static ArrayList formattedStringToSymbols(String aTextLetters, WordList.DictionaryId aDictionaryId) {

		ArrayList symbols = new ArrayList();

		String[] letters = aTextLetters.split(",", -1); //With -1, an empty last part is still added to the array.
		// "A,,B" gives three symbols, the middle one empty, and "A," gives two. Only "" gives an
		// empty list.
		if (letters.length > 0 && !letters[0].isEmpty()) {
			for (String letter : letters) {
				symbols.add(new Symbol(letter, aDictionaryId));
			}
		}

		return symbols;
	}

	public static String formattedStringToCleanString(String aTextLetters) {
		// The symbols are always parsed with the English dictionary, whatever the game's
		// dictionary is.
		return symbolsToCleanString(formattedStringToSymbols(aTextLetters, WordList.DictionaryId.English));
	}



	public static String symbolsToCleanString(ArrayList<Symbol> someSymbols) {
		StringBuilder builder = new StringBuilder();
		for (Symbol aSymbol : someSymbols) {
			builder.append(aSymbol.theCleanSymbol);
		}

		return builder.toString();
	}


	public static String formattedStringToDictionaryString(String aTextLetters) {
		ArrayList<Symbol> symbols = formattedStringToSymbols(aTextLetters, WordList.DictionaryId.English);

		StringBuilder builder = new StringBuilder();
		for (Symbol aSymbol : symbols) {
			builder.append(aSymbol.theDictionarySymbol);
		}

		return builder.toString();
	}

	public String getId() {
		return theGameId;
	}

	public WordList.DictionaryId getDictionaryId() {
		return theDictionaryId;
	}

	public int getYourScore() {
		return theYourScore;
	}
}
