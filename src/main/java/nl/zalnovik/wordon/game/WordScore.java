/*
 * Immutable score for one formatted word in one dictionary, serialized to JSON under the keys w, s
 * and d.
 */
package nl.zalnovik.wordon.game;

import org.json.JSONException;
import org.json.JSONObject;

public final class WordScore
{
	public final int theScore;
	public final WordList.DictionaryId theDictionaryId;
	public final String theFormattedWord;

	public WordScore(int pScore, String pFormattedWord, WordList.DictionaryId pDictionaryId)
	{
		theScore = pScore;
		theDictionaryId = pDictionaryId;
		theFormattedWord = pFormattedWord;
	}

	// json serialization
	public final String serialize()
	{
		try
		{
			JSONObject pPacket = new JSONObject();
			pPacket.put("w", theFormattedWord);
			pPacket.put("s", theScore);
			// Stores the dictionary's short code, such as "en". A null dictionary throws
			// NullPointerException here, which the JSONException catch does not handle.
			pPacket.put("d", theDictionaryId.theDictionaryId);
			return pPacket.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
}
