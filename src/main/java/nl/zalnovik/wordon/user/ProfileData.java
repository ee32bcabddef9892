/*
 * Parses a profile JSON response into public fields. User identity comes from p.u, counters and
 * records from p.s, and an optional head-to-head tally from p.vs. It also builds a game history
 * list sorted by time. All parsing happens once in the constructor. Missing optional stats default
 * to zero or empty, while a missing required object or id stops parsing and leaves later fields at
 * their defaults.
 */
package nl.zalnovik.wordon.user;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import nl.zalnovik.wordon.game.WordList.DictionaryId;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileData {
	public String theId;
	public String theDisplayName;
	public long theLastActivity;
	public int theBestGameScore;
	public String theBestWordFormatted;
	public int theBestWordScore;
	public double theAverageWordScore;
	public int theSkillLevel;
	public float theSkillValueNormalized;
	public int theTotalGamesWon;
	public int theTotalGamesLost;
	public int theTotalGamesDraw;
	public int totalBattleMatchesWon;
	public int totalBattleMatchesPlayed;
	public int totalBattleMatchesWonPercentage;
	public int totalBattleRoundsWon;
	public int totalBattleRoundsPlayed;
	public int totalBattleRoundsWonPercentage;

	public List theTournamentMedals;

	public int theVersusScoreYou;
	public int theVersusScoreEqual;
	public int theVersusScoreOther;
	public ArrayList theHistoryResults;

	public ProfileData(JSONObject theJson) {

		try
		{
			// getJSONObject, getString and getInt throw when p, u, s, id, n or b is absent. That
			// jumps to the catch below and leaves every later field unset.
			JSONObject theProfile = theJson.getJSONObject("p");
			JSONObject theUser = theProfile.getJSONObject("u");
			JSONObject theStats = theProfile.getJSONObject("s");

			theId = theUser.getString("id");
			theDisplayName = theUser.getString("n");
			theUser.getInt("b");

			theLastActivity = theStats.optLong("ntls", 0);
			theBestGameScore = theStats.optInt("nwg", 0);
			theBestWordFormatted = theStats.optString("swb", "");
			DictionaryId.fromString(theStats.optString("swd", ""));
			theBestWordScore = theStats.optInt("nws", 0);
			// The average is forced to 0.0 whenever the best word score is 0, even if nwa is
			// present.
			theAverageWordScore = (theBestWordScore == 0) ? 0.0 : theStats.optDouble("nwa", 0.0);
			theSkillLevel = theStats.optInt("nsl", 0);
			// Prefers p.da, falls back to s.nsa, then to 0.0.
			theSkillValueNormalized = (float)theProfile.optDouble("da", theStats.optDouble("nsa", 0.0));

			theTotalGamesWon = theStats.optInt("ngw", 0);
			theTotalGamesLost = theStats.optInt("ngl", 0);
			theTotalGamesDraw = theStats.optInt("ngd", 0);

			totalBattleMatchesWon = theStats.optInt("nbgw", 0);
			totalBattleMatchesPlayed = totalBattleMatchesWon + theStats.optInt("nbgl", 0);
			// Played is won plus lost, and the percentage truncates: 2 won of 3 played gives
			// 66.66, stored as 66. With no matches it stays 0 instead of dividing by zero.
			totalBattleMatchesWonPercentage = (totalBattleMatchesPlayed > 0) ? (int)(((float)totalBattleMatchesWon) / ((float)totalBattleMatchesPlayed) * 100.0f) : 0;

			totalBattleRoundsWon = theStats.optInt("nbrw", 0);
			totalBattleRoundsPlayed = totalBattleRoundsWon + theStats.optInt("nbrl", 0);
			totalBattleRoundsWonPercentage = (totalBattleRoundsPlayed > 0) ? (int)(((float)totalBattleRoundsWon) / ((float)totalBattleRoundsPlayed) * 100.0f) : 0;

			List theMedals = Arrays.asList(theStats.optString("strm", "").split(","));
			// Only exactly four comma-separated integers, such as 1,0,2,5, are stored. An absent
			// strm splits into one empty entry and leaves theTournamentMedals null.
			if (theMedals.size() == 4)
				theTournamentMedals = Arrays.asList(Integer.parseInt((String) theMedals.get(0)), Integer.parseInt((String) theMedals.get(1)), Integer.parseInt((String) theMedals.get(2)), Integer.parseInt((String) theMedals.get(3)));


			// A missing vs object is replaced by an empty one, so all three versus scores read 0.
			JSONObject theVersus = theProfile.has("vs") ? theProfile.optJSONObject("vs") : new JSONObject();
			theVersusScoreYou = theVersus.optInt("w", 0);
			theVersusScoreEqual = theVersus.optInt("d", 0);
			theVersusScoreOther = theVersus.optInt("l", 0);

			final ArrayList<GameScoreResult> theResults = new ArrayList<GameScoreResult>();

			final String theResultsStr = theStats.optString("sgh", "");
			if (!theResultsStr.isEmpty()) {
				// sgh holds a JSON array encoded as a string. Each entry is a pair with the
				// timestamp at index 0 and the score at index 1.
				JSONArray theResultsArray = new JSONArray(theResultsStr);
				for (int i=0 ; i<theResultsArray.length() ; ++i) {
					JSONArray theResult = theResultsArray.getJSONArray(i);
					theResults.add(new GameScoreResult(theResult.getInt(1), theResult.getLong(0)));
				}
			}
			// Order the history results by timestamp
			Collections.sort(theResults, (aFirst, aSecond) -> Long.compare(aFirst.timestamp, aSecond.timestamp));
			// The list runs oldest first. Collections.sort is stable, so entries with equal
			// timestamps keep their order from sgh.
			theHistoryResults = theResults;
		}
		catch (JSONException e) {
			// A parse error is only printed, so the constructor still returns a partly filled
			// object.
			e.printStackTrace();
		}
	}

	/**
	 * Compares the UserInfo id held by User.getInstance() with theId.
	 */
	public final boolean isOwnProfile() {
		return ((UserInfo) User.getInstance().theUserInfo).theUserId.equals(theId);
	}

	/**
	 * Immutable score and timestamp pair for one history entry.
	 */
	public static final class GameScoreResult {
		public final int score;
		public final long timestamp;

		public GameScoreResult(int aScore, long aTimestamp) {
			score = aScore;
			timestamp = aTimestamp;
		}
	}

}
