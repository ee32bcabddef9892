/*
 * Holds one word of the day with its time window and a completion flag. It is built either
 * directly, which starts uncompleted and not from JSON, or from a packet. The packet uses the same
 * keys that serialize writes, so a serialized element reads back the same.
 */
package nl.zalnovik.wordon.game;

import org.json.JSONException;
import org.json.JSONObject;

public final class WordOfTheDayElement
{
	public final long theStartTime;
	public final long theEndTime;
	public final String wordAsString;
	public final boolean theIsFromJSONFlag;
	public boolean theCompletedFlag;

	public WordOfTheDayElement(String pString, long pStartTime, long pEndTime)
	{
		wordAsString = pString;
		theStartTime = pStartTime;
		theEndTime = pEndTime;
		theCompletedFlag = false; // new entries will start as false
		theIsFromJSONFlag = false;
	}

	// json serialization
	public final String serialize()
	{
		try
		{
			JSONObject pPacket = new JSONObject();
			pPacket.put("st", theStartTime);
			pPacket.put("et", theEndTime);
			pPacket.put("f", theCompletedFlag);
			pPacket.put("w", wordAsString);
			return pPacket.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// An empty string is returned when building the packet throws.
		return "";
	}

	public WordOfTheDayElement(JSONObject pPacket)
	{
		// Missing keys give an empty word, times of 0 and not completed; a packet without "et"
		// therefore has end time 0.
		wordAsString = pPacket.optString("w", "");
		theStartTime = pPacket.optLong("st", 0);
		theEndTime = pPacket.optLong("et", 0);
		theCompletedFlag = pPacket.optBoolean("f", false);
		theIsFromJSONFlag = true;
	}
}
