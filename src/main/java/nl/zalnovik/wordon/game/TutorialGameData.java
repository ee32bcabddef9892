package nl.zalnovik.wordon.game;

import java.util.ArrayList;

import org.json.JSONObject;

/** The tutorial game (mode 1), played on the device against the tutorial bot. */
public final class TutorialGameData extends LocalGameData {

	public TutorialGameData(String gameId, WordList.DictionaryId dictionaryId, ArrayList pile) {
		super(1, gameId, "local-game", dictionaryId);
		thePile = pile;
		theInitialPileSize = pile.size();
	}

	public TutorialGameData(JSONObject json) {
		super(json);
	}
}
