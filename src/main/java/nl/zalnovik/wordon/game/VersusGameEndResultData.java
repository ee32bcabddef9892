/*
 * Builds a game's end result from four server JSON objects: your player, the other player, the
 * game, and the chat. The superclass gets the other player's fields and both scores. This class
 * then reads each player's score, best word, penalty letters and chat setting, and the game state.
 * It parses and sorts the chat log and sets the winner flags. Parse failures leave defaults in
 * place rather than throwing.
 */
package nl.zalnovik.wordon.game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import nl.zalnovik.wordon.chat.Chat;

import nl.zalnovik.wordon.chat.types.BaseChat;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A result object for storing result data after a game end happened.
 */
public final class VersusGameEndResultData extends GameEndResultData
{
	// these fields are for storing the results for the other player
	public int theOtherGameScore;
	public String theOtherBestWord;
	public int theOtherBestWordScore;
	public String theOtherPenaltyLetters;
	public int theOtherPenaltyScore;
	public int theOtherChatSetting;

	// these fields are for storing your own results
	public int theYourGameScore;
	public String theYourBestWord;
	public int theYourBestWordScore;
	public String theYourPenaltyLetters;
	public int theYourPenaltyScore;
	public int theYourChatSetting;

	public final String theChatId;
	public ArrayList<BaseChat> theLog;
	public boolean theWinnerYouFlag;
	public boolean theWinnerOtherFlag;
	public final int theGameState;

	public VersusGameEndResultData(String chatId, JSONObject pYour, JSONObject pOther, JSONObject pGame, JSONObject pChat)
	{
		// optInt and optString give 0 and "" for absent keys, so the super call itself cannot fail
		// on missing data.
		super(pOther.optInt("b"), pOther.optInt("sc"), pYour.optInt("sc"), pOther.optString("n"), pOther.optString("id"));

		theChatId = chatId;

		// default values
		int pGameState = 0;

		// One try covers both players and the game. If getString("d") or getInt("s") throws, the
		// player fields read so far keep their values and the game state stays 0.
		try
		{
			theOtherGameScore = pOther.optInt("sc", 0);
			theOtherBestWord  = GameData.formattedStringToCleanString(pOther.optString("bw", "")).toUpperCase();
			theOtherBestWordScore = pOther.optInt("bs", 0);
			theOtherPenaltyLetters = pOther.optString("l", "").toUpperCase();
			theOtherPenaltyScore = pOther.optInt("p", 0);
			theOtherChatSetting = pOther.optInt("cs", 0);

			theYourGameScore = pYour.optInt("sc", 0);
			theYourBestWord  = GameData.formattedStringToCleanString(pYour.optString("bw", "")).toUpperCase();
			theYourBestWordScore = pYour.optInt("bs", 0);
			theYourPenaltyLetters = pYour.optString("l", "").toUpperCase();
			theYourPenaltyScore = pYour.optInt("p", 0);
			theYourChatSetting = pYour.optInt("cs", 0);

			WordList.DictionaryId.fromString(pGame.getString("d"));
			pGameState = pGame.getInt("s");
		} catch (Exception ex) {
			ex.getMessage();
		}

		// The game state is set after the try, so the final field gets exactly one assignment on
		// every path.
		theGameState = pGameState;

		try
		{
			JSONArray pUserArray = pChat.getJSONArray("u");
			JSONArray pLogArray = pChat.getJSONArray("l");
			ArrayList pLog = new ArrayList<>();

			for (int i = 0; i < pLogArray.length(); ++i)
			{
				// Each log entry is parsed on its own, so a bad entry or a null result is skipped.
				// A missing "u" or "l" array sends control to the outer catch, which leaves an
				// empty log.
				try
				{
					BaseChat pMsg = Chat.createFromServerJson(theChatId, pUserArray, pLogArray.getJSONObject(i), 0);
					if (pMsg != null) pLog.add(pMsg);
				}
				catch (Exception ex) { }
			}

			theLog = pLog;

			// sort the log on identifier - count up from low to high

			if (theLog.size() > 1)
			{
				// Sorts ascending by identifier; ids 7, 3, 5 become 3, 5, 7.
				Collections.sort(theLog, (Comparator<BaseChat>) (log1, log2) -> {
                    int l1 = ((BaseChat)log1).theIdentifier;
                    int l2 = ((BaseChat)log2).theIdentifier;

                    return Integer.compare(l1, l2);
                });
			}
		}

		catch (Exception ex)
		{
			theLog = new ArrayList<BaseChat>();
			ex.getMessage();
		}

		// decide the winner from the game state flags, otherwise from the scores
		if ((pGameState & 4) == 4)
		{
			// With bit 4 set, bit 64 makes the other player the winner. For example, state 68
			// means the other player won, and state 4 means you won.
			if ((pGameState & 64) == 64)
			{
				theWinnerOtherFlag = true;
			} else {
				theWinnerYouFlag = true;
			}
		} else {

			// Without bit 4, the higher score wins. A tie such as 120 against 120 sets both flags.
			if (theYourGameScore > theOtherGameScore)
			{
				theWinnerYouFlag = true;
			} else if (theOtherGameScore > theYourGameScore) {
				theWinnerOtherFlag = true;
			} else if (theYourGameScore == theOtherGameScore) {
				theWinnerYouFlag = true;
				theWinnerOtherFlag = true;
			}
		}
	}
}
