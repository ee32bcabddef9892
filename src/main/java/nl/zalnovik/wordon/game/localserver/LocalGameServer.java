package nl.zalnovik.wordon.game.localserver;

import android.text.TextUtils;

import nl.zalnovik.wordon.game.LetterReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import nl.zalnovik.wordon.game.BoardLayouts;
import nl.zalnovik.wordon.game.GameData;
import nl.zalnovik.wordon.game.LocalGameData;
import nl.zalnovik.wordon.game.localserver.interfaces.IBot;
import nl.zalnovik.wordon.game.slot.Slot;
import nl.zalnovik.wordon.game.tile.TilesetManager;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;
import nl.zalnovik.wordon.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract class representing the processing of a {@link LocalGameData} data instance.
 */
public abstract class LocalGameServer {

	// Variables
	public LocalGameData theGameData;
	public Bot theOpponent;

	public int theCycle;
	public boolean theYourTurnFlag;

	public int thePassCount;

	public String[] theLastWord = new String[] {};
	public int theLastScore = 0;
	public int theLastBoardId = 0;
	public int theYourBoardId = -1;
	public int theOtherBoardId = -1;
	public int thePlayerOptions = 0;

	public ArrayList theYourLetters;
	public ArrayList theOtherLetters;
	public ArrayList theWordOns;

	/**
	 * Constructor.
	 * @param pData {@link LocalGameData} as incoming data
	 * @param pBot Bot object
	 * @param pInitialYourLetters Current letters of the local player
	 * @param pInitialOtherLetters Current letters of the other player
	 * @param pInitialWordOnLetters List of WordOn letters
	 */
	public LocalGameServer(LocalGameData pData, Bot pBot, List pInitialYourLetters,
							  List pInitialOtherLetters, List pInitialWordOnLetters) {
		theGameData = pData;
		theOpponent = pBot;

		theYourLetters = (pInitialYourLetters != null) ? new ArrayList(pInitialYourLetters) : null;
		theOtherLetters = (pInitialOtherLetters != null) ? new ArrayList(pInitialOtherLetters) : null;
		// fillRack turns a null list into a full rack, so both racks are never null after this.
		// shouldFinishGame and TextUtils.join depend on that.
		theYourLetters = fillRack(theYourLetters, null);
		theOtherLetters = fillRack(theOtherLetters, null);

		// Without given WordOn letters, the first two pile entries are removed for them, so the
		// pile must hold at least two.
		theWordOns = (pInitialWordOnLetters != null) ? new ArrayList(pInitialWordOnLetters) :
			new ArrayList(Arrays.asList(transformToWordOnLetter((String) theGameData.thePile.remove(0)),
					transformToWordOnLetter((String) theGameData.thePile.remove(0))));

		theGameData.theOtherPlayer = theOpponent;
		theOpponent.theServer = this;

		theCycle = pData.theCycle;
		theYourTurnFlag = pData.isMyTurn();
		thePassCount = pData.thePassCount;
		thePlayerOptions = pData.thePlayerOptions;

		// Cycle 0 is a new game: nextTurn flips the turn and writes the first state. Otherwise the
		// saved board ids are restored.
		if (theGameData.theCycle == 0) {
			nextTurn();	// switch whose turn it is and update gamedata
		} else {
			theYourBoardId = theGameData.theYourBoardId;
			theOtherBoardId = theGameData.theOtherBoardId;
			theLastBoardId = theGameData.theLastBoardId;
		}
	}

	/**
	 * Get {@link LocalGameData} representation.
	 * @return {@link LocalGameData}
	 */
	public LocalGameData getGameData() {
		return theGameData;
	}

	/**
	 * Notifies the server that an animation is done. If it's the opponents turn then
	 * all that is left is starting the bot.
	 */
	public final void boardAnimationDidFinish() {
		if (!theYourTurnFlag && !theGameData.isFinished()) { // opponent plays a word
			IBot delegate = theOpponent.theDelegate;
			if (delegate != null) {
				delegate.botIsThinking();
			}
			// Other score minus your score, so other 40 and yours 55 gives -15.
			theOpponent.theCurrentScoreDifference = theGameData.theOtherScore - theGameData.theYourScore;
			// The bot move runs after a random delay between its minimum and maximum think time.
			// It uses the WordOn letters, the other rack and the other board as they are when the
			// move is posted.
			Util.postDelayed(new Bot$$ExternalSyntheticLambda0(theOpponent, theGameData.theDictionaryId, theWordOns,
					theOtherLetters, theOtherBoardId),
					Util.getRandomInt(theOpponent.theMinThinkDelayInMS, theOpponent.theMaxThinkDelayInMS));
		}
	}

	/**
	 * Activate the Wordalyzer on the local game data if possible.
	 * <p>
	 *     Calls {@link #reply(Response, IRequestCallback)} with an OK response upon success and NOK if the wordalyzer could not be activated.
	 *
	 * @param pCallback Callback to notify of success or failure.
	 */
	public void activateWordalyzer(IRequestCallback pCallback) {
		if (theGameData != null && !theGameData.hasActiveWordalyzer()) {
			// Bit 1 of the player options marks the Wordalyzer; it is sent as "o" with the next
			// state.
			thePlayerOptions |= 1;
			theGameData.activateWordalyzer();
			reply(new Response(":)"), pCallback);
		} else {
			reply(new Response(":("), pCallback);
		}
	}

	/**
	 * Calculates the scores based on the given game state.
	 *
	 * @param pState Current state of the game as specified in {@link LocalGameData}.
	 * @return Calculated scores in a JSONArray
	 */
	public JSONArray calculateNewScores(int pState) {

		JSONArray sc = new JSONArray();

		// state 2: game finished, remaining rack letters are subtracted
		if (pState == 2) {

			// theLastScore belongs to the player whose turn is ending, so nextTurn must call this
			// before flipping theYourTurnFlag. Example: your score 30, last score 12, letters left
			// worth 5 gives 37.
			sc.put(theGameData.theYourScore + (theYourTurnFlag ? theLastScore : 0) - getValueForList(theYourLetters));
			sc.put(theGameData.theOtherScore + (theYourTurnFlag ? 0 : theLastScore) - getValueForList(theOtherLetters));

		} else {

			sc.put(theGameData.theYourScore + (theYourTurnFlag ? theLastScore : 0));
			sc.put(theGameData.theOtherScore + (theYourTurnFlag ? 0 : theLastScore));

		}

		return sc;

	}

	/**
	 * Discard the wordon tiles of the player whose turn it is and in return get two new random tiles.
	 * <p>
	 *     Provides an {@link Response} to notify the caller of the success of failure.
	 *
	 * @param pCallback Callback.
	 */
	public final void discardLetters(IRequestCallback pCallback) {

		if (!theGameData.isFinished()) {

			// Discarding costs the value of the WordOn letters being dropped.
			theLastScore = -getValueForList(theWordOns);
			theLastWord = new String[] {};
			theWordOns = new ArrayList();

			// With fewer than two letters in the pile, nothing is drawn and the discard counts as
			// a pass. Two passes end the game in shouldFinishGame.
			if (theGameData.thePile.size() >= 2) {

				for (int i = 0; i < 2; i++) {

					ArrayList letters = theYourTurnFlag ? theYourLetters : theOtherLetters;
					// Two random rack letters become the new WordOn letters: a blank "#" turns
					// into "^", and any other letter gets a "!" prefix. The rack must hold at
					// least two letters.
					String letter = (String) letters.remove(Util.getRandomInt(0, letters.size() - 1));
					letter = letter.equals("#") ? "^" : "!" + letter;
					theWordOns.add(letter);

				}

				if (theYourTurnFlag) {
					theYourLetters = fillRack(theYourLetters, null);
				} else {
					theOtherLetters = fillRack(theOtherLetters, null);
				}

			} else {

				thePassCount++;

			}

			nextTurn();

			reply(new Response(":)"), pCallback);

		} else {

			reply(new Response(":("), pCallback);

		}

	}

	/**
	 * Fill a given list with random letters until there are seven left (a full rack).
	 * <p>
	 *     Letters of pLinkedWords are removed from the rack first; letters starting with # are removed as a plain #.
	 *
	 * @param pLetters Current letters of the rack.
	 * @param pLinkedWords Letters of the played word.
	 * @return The filled rack.
	 */
	public ArrayList fillRack(ArrayList pLetters, String[] pLinkedWords) {

		if (pLetters == null) {
			pLetters = new ArrayList();
		}

		if (pLinkedWords != null) {
			for (String letter : pLinkedWords) {
				// Any played letter starting with "#" matches a plain "#" in the rack. A played
				// letter not found in the rack is skipped, and each occurrence removes at most one
				// rack entry.
				letter = letter.substring(0, 1).equals("#") ? "#" : letter;
				int index = pLetters.indexOf(letter);
				if (index > -1) {
					pLetters.remove(index);
				}
			}
		}

		// Draws from the pile until the rack holds seven or the pile is empty.
		while (pLetters.size() < 7 && theGameData.thePile.size() > 0) {
			int randomIndex = Util.getRandomInt(0, theGameData.thePile.size() - 1);
			pLetters.add(theGameData.thePile.remove(randomIndex));
		}

		return pLetters;

	}

	/**
	 * Calculate the total points of a set of wordon tiles.
	 *
	 * @param pList List with wordon tiles.
	 * @return Total value in points.
	 */
	public final int getValueForList(ArrayList pList) {

		int score = 0;

		if (pList != null) {

			for (Object string : pList) {
				// Each tile is converted with formattedStringToDictionaryString before its value is
				// looked up; a null list is worth 0.
				score += LetterReference.getInstance().getValue(GameData.formattedStringToDictionaryString((String) string), theGameData.theDictionaryId);
			}

		}

		return score;

	}

	/**
	 * Transform a letter string into a WordOn letter string.
	 *
	 * @param pLetter Letter string.
	 * @return WordOn letter string variant.
	 */
	public static String transformToWordOnLetter(String pLetter) {

		String letter = pLetter.substring(0, 1);
		// Both "#" and "^" become "^"; anything else becomes "!" plus its dictionary form.
		return (letter.equals("#") || letter.equals("^")) ? "^" : "!" + GameData.formattedStringToDictionaryString(pLetter);

	}

	/**
	 * Move to the next turn, swapping between your turn and the opponents.
	 * <p>
	 *     Also updates the {@link LocalGameData} representation with the results of the new turn.
	 */
	public void nextTurn() {

		if (theGameData.isFinished()) {
			return;
		}

		// Recorded before the flag flips, so it names the board of the player who just moved.
		theLastBoardId = theYourTurnFlag ? theYourBoardId : theOtherBoardId;

		finishCurrentTurn(theCycle, theYourTurnFlag);

		final JSONArray b = new JSONArray();
		b.put(theYourBoardId);
		b.put(theOtherBoardId);

		JSONArray ts = new JSONArray();
		ts.put(TilesetManager.getInstance().defaultTileStyle.tilesetId);
		ts.put(TilesetManager.getInstance().defaultTileStyle.tilesetId);

		theCycle++;
		// State 2 is forced once shouldFinishGame holds, which makes calculateNewScores subtract
		// the remaining rack values.
		int gameState = shouldFinishGame() ? 2 : theGameData.theGameState;

		JSONObject data = new JSONObject();

		JSONArray sc = calculateNewScores(gameState);	// calculate based on your turn flag
		// The flip must come after calculateNewScores, which reads the flag of the player who just
		// moved.
		theYourTurnFlag = !theYourTurnFlag; // switch sides for next cycle

		try {

			data.put("cy", theCycle);
			data.put("s", gameState);
			data.put("p", thePassCount);
			data.put("w", TextUtils.join(",", theWordOns));
			data.put("lw", TextUtils.join(",", theLastWord));
			data.put("ls", theLastScore);
			data.put("lb", theLastBoardId);
			data.put("lr", theGameData.thePile.size());
			// "l" carries only your rack; the other rack is stored through updateGameData.
			data.put("l", TextUtils.join(",", theYourLetters));
			data.put("b", b);
			data.put("sc", sc);
			data.put("ts", ts);
			data.put("yt", theYourTurnFlag ? 1 : 0);
			data.put("hl", theGameData.theHintsAllowedAmount);
			data.put("r", 1);
			data.put("o", thePlayerOptions);

			updateGameData(data);

		} catch (JSONException e) {
			e.getMessage();
		}

	}

	/**
	 * Allows for a "peek" - returns the board, letters and (when it is not your turn) the WordOn letters of the opponent.
	 * <p>
	 *     As always, the response to this is given in the callback object.
	 *
	 * @param callback Callback to send a response too.
	 */
	public void peek(IRequestCallback callback) {

		HashMap peekDataMap = new HashMap();

		peekDataMap.put("b", theOtherBoardId);
		peekDataMap.put("l", TextUtils.join(",", theOtherLetters));
		// The opponent's WordOn letters are sent as an empty string while it is your turn.
		peekDataMap.put("w", theYourTurnFlag ? "" : TextUtils.join(",", theWordOns));

		HashMap parametersMap = new HashMap();
		parametersMap.put("peek", peekDataMap);

		final Response r = new Response(":)", Integer.valueOf(0), parametersMap);

		reply(r, callback);

	}

	/**
	 * Play a word on the board.
	 * <p>
	 *     Calculates the score of the word, updates the rack of the player whose turn it is ({@link #fillRack(ArrayList, String[])})
	 * and sets the WordOn letters to the letters placed on WordOn slots.
	 *
	 * @param pWord New word to play, including existing letters.
	 * @param pCallback Callback to notify upon success or failure.
	 */
	public final void playWord(String[] pWord, IRequestCallback pCallback) {

		if (theGameData.isFinished()) {
			reply(new Response(":("), pCallback);
			return;
		}

		int turnScore = 0;
		ArrayList newWordOnLetters = new ArrayList();

		// Remove the played letters from the rack and refill it
		if (theYourTurnFlag) {
			theYourLetters = fillRack(theYourLetters, pWord);
		} else {
			theOtherLetters = fillRack(theOtherLetters, pWord);
		}

		// Calculate and store score
		ArrayList wordonList = new ArrayList(theWordOns);
		// Modifiers are read by position, so pWord[i] is scored with slot i. The layout needs at
		// least pWord.length entries.
		int boardId = theYourTurnFlag ? theYourBoardId : theOtherBoardId;
		Slot.Modifier[] modifiers = BoardLayouts.getLayoutById(boardId);

		for (int i = 0; i < pWord.length; i++) {

			String placedLetter = pWord[i];
			String firstCharInLetter = placedLetter.substring(0, 1);
			int value = 0;

			if (firstCharInLetter.equals("#")) {

				// blank tile has value 0

			} else if (firstCharInLetter.equals("^")) { // wordon as letter

				// Only one matching WordOn letter is removed per placed letter; what remains in
				// wordonList costs points below.
				wordonList.remove("^");
				// blank tile has value 0

			} else if (firstCharInLetter.equals("!")) { // wordon as letter

				wordonList.remove(placedLetter);
				String dictionaryFormattedLetter = GameData.formattedStringToDictionaryString(placedLetter);
				value = LetterReference.getInstance().getValue(dictionaryFormattedLetter, theGameData.theDictionaryId);

			} else { // standard letter

				value = LetterReference.getInstance().getValue(placedLetter, theGameData.theDictionaryId);

			}

			Slot.Modifier modifier = modifiers[i];

			// 1 doubles and 2 triples the value, 4 to 8 add 10 to 30, and 3 keeps the plain value
			// but turns the letter into a WordOn letter for the next turn. Any other ordinal skips
			// adding the letter at all.
			switch (modifier.ordinal()) {
				case 0:
					// no modifier
					break;
				case 1:
					value *= 2;
					break;
				case 2:
					value *= 3;
					break;
				case 3:
					// WordOn slot: letter becomes a WordOn letter for the next turn
					newWordOnLetters.add(transformToWordOnLetter(placedLetter));
					break;
				case 4:
					value = 10 + value;
					break;
				case 5:
					value = 15 + value;
					break;
				case 6:
					value = 20 + value;
					break;
				case 7:
					value = 25 + value;
					break;
				case 8:
					value = 30 + value;
					break;
				default:
					// other modifiers add nothing to the score
					continue;
			}

			turnScore += value;
		}

		// Using every WordOn letter doubles the turn, so 20 becomes 40. Otherwise the unused ones
		// are subtracted, so 20 with 3 unused points becomes 17.
		if (wordonList.size() == 0) {
			turnScore *= 2;
		} else {
			int minusScore = getValueForList(wordonList);
			turnScore -= minusScore;
		}

		theLastWord = pWord;
		theLastScore = turnScore;
		theWordOns = newWordOnLetters;
		// A played word resets the pass count, so the game only ends on passes that follow each
		// other.
		thePassCount = 0;

		nextTurn();

		reply(new Response(":)"), pCallback);

	}

	/**
	 * Check if the server should finish the current game.
	 * <p>
	 *     This is done by checking if {@link #thePassCount} is 2, if you have no letters left or if the other player has no letters left.
	 *
	 * @return True if the game should be finished, false if not.
	 */
	public boolean shouldFinishGame() {
		// Both racks must be non-null here; the constructor makes sure of that.
		return thePassCount == 2 || theYourLetters.size() == 0 || theOtherLetters.size() == 0;
	}

	/**
	 * Return your letters to the pile and draw a new rack.
	 *
	 * @param pCallback Callback to notify upon success or failure.
	 */
	public void swapLetters(IRequestCallback pCallback) {

		// A swap is only allowed on your own turn and needs at least seven letters in the pile.
		boolean success = (theGameData != null && !theGameData.isFinished() &&
							theYourTurnFlag &&
							theGameData.thePile.size() >= 7);

		if (success) {

			ArrayList letters = theYourLetters;
			if (letters != null && letters.size() != 0) {
				while (letters.size() > 0) {
					String letter = (String) letters.remove(0);
					// insert somewhere within the last 30 positions of the pile
					int minIndex = theGameData.thePile.size() - Math.min(theGameData.thePile.size(), 30);
					theGameData.thePile.add(Util.getRandomInt(minIndex, theGameData.thePile.size()), letter);
				}
			}
			// A swap does not call nextTurn, so the cycle, the turn and the stored scores are sent
			// unchanged.
			theYourLetters = fillRack(null, null);

			final JSONObject data = new JSONObject();

			final JSONArray b = new JSONArray();
			b.put(theYourBoardId);
			b.put(theOtherBoardId);

			final JSONArray sc = new JSONArray();
			sc.put(theGameData.theYourScore);
			sc.put(theGameData.theOtherScore);

			JSONArray ts = new JSONArray();
			ts.put(TilesetManager.getInstance().defaultTileStyle.tilesetId);
			ts.put(TilesetManager.getInstance().defaultTileStyle.tilesetId);

			try {

				data.put("cy", theCycle);
				data.put("s", theGameData.theGameState);
				data.put("p", thePassCount);
				data.put("w", TextUtils.join(",", theWordOns));
				data.put("lw", TextUtils.join(",", theLastWord));
				data.put("ls", theLastScore);
				data.put("lb", theLastBoardId);
				data.put("lr", theGameData.thePile.size());
				data.put("l", TextUtils.join(",", theYourLetters));
				data.put("b", b);
				data.put("sc", sc);
				data.put("ts", ts);
				data.put("yt", theYourTurnFlag ? 1 : 0);
				data.put("hl", theGameData.theHintsAllowedAmount);
				data.put("r", 1);
				data.put("o", thePlayerOptions);

				updateGameData(data);
				reply(new Response(":)"), pCallback);

			} catch (Exception e) {

				reply(new Response(":("), pCallback);

			}

		} else {

			reply(new Response(":("), pCallback);

		}

	}

	/**
	 * Update the game data of the server.
	 * <p>
	 *     Processes incoming JSONObject data and updates {@link #theGameData} accordingly.
	 * Also stores the letters of the players, the WordOn letters and the board ids in the game data.
	 *
	 * @param data Incoming data object
	 */
	public void updateGameData(JSONObject data) {

		// process runs first, then the serialized racks, WordOn letters and board ids are written
		// into the game data.
		theGameData.process(data); // transfers server data to game data

		// Update the local server data
		String yourLetters = TextUtils.join(",", theYourLetters);
		String otherLetters = TextUtils.join(",", theOtherLetters);
		String wordons = TextUtils.join(",", theWordOns);
		int yourBoardId = theYourBoardId;
		int otherBoardId = theOtherBoardId;
		theGameData.theSerializedYourLetters = yourLetters;
		theGameData.theSerializedOtherLetters = otherLetters;
		theGameData.theSerializedWordOnLetters = wordons;
		theGameData.theYourBoardId = yourBoardId;
		theGameData.theOtherBoardId = otherBoardId;

	}

	/**
	 * Abstract method called when a turn is finished.
	 *
	 * @param pCycle Current server cycle.
	 * @param pYourTurn True if it is your turn, false otherwise.
	 */
	public abstract void finishCurrentTurn(int pCycle, boolean pYourTurn);

	/**
	 * Convenience method for providing callback messages.
	 *
	 * @param pResult Result details.
	 * @param pCallback Callback to perform requested action on.
	 */
	public static void reply(Response pResult, IRequestCallback pCallback) {

		// A null callback means no reply is sent.
		if (pCallback != null) {
			pCallback.onResponse(pResult);
		}

	}

}
