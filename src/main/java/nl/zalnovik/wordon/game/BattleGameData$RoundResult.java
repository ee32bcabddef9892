package nl.zalnovik.wordon.game;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BattleGameData$RoundResult
{
	/** Word played */
	public final    String                     wordClean;
	/** Score of word alone */
	public final    int                     wordScore;
	/** Time bonus */
	public final    int                     timeBonus;
	/** Boost bonus */
	public final    int                     boostBonus;
	/** Total score (word + timeBonus + boostBonus) */
	public final    int                     totalScore;
	/** Boost used */
	public final    BattleGameData$Boost boost;
	/** Word is valid or not */
	public final    boolean                 valid;
	/** Time */
	public final    double                     time;
	/** Did the player that owns this RoundResult win the round? */
	public final    boolean                 wonRound;
	/** Player has played a word (eventhough it might not be valid) */
	public final    boolean                 hasPlayed;


	public BattleGameData$RoundResult( JSONObject roundResult )
	{
		JSONArray wordToLetters = roundResult.optJSONArray( "w" );
		StringBuilder cleanBackendWordBuilder = new StringBuilder();
		// Letters are joined with a trailing comma each before being cleaned; an empty "w" array
		// gives an empty word.
		for ( int i = 0; wordToLetters != null && i < wordToLetters.length(); ++i )
			cleanBackendWordBuilder.append( wordToLetters.optString( i ) ).append( "," );

		String cleanBackendWord = GameData.formattedStringToCleanString( cleanBackendWordBuilder.toString() );
		this.wordClean  = cleanBackendWord;
		this.wordScore  = roundResult.optInt( "p", 0 );
		this.timeBonus  = roundResult.optInt( "tb", 0 );
		this.boostBonus = roundResult.optInt( "bb", 0 );
		// Without "b" the boost is built from id 0; "ba" only marks it active.
		this.boost      = new BattleGameData$Boost( roundResult.optInt( "b", 0 ), roundResult.optBoolean( "ba", false ) );
		this.valid      = roundResult.optBoolean( "v", false );
		this.time       = roundResult.optDouble( "t", 0 );
		this.wonRound   = roundResult.optBoolean( "win" );

		// For example, 12 word points with a 5 time bonus and a 3 boost bonus give 20.
		this.totalScore = this.wordScore + this.timeBonus + this.boostBonus;
		// Depends only on a non-empty word, so an invalid word still counts as played.
		this.hasPlayed  = cleanBackendWord.length() > 0;
	}
}
