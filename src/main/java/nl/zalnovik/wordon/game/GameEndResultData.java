package nl.zalnovik.wordon.game;

import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;

/**
 * Hold all data relating to the result of a game.<br>
 * E.g. Scores, Players, etc.
 *
 */
public abstract class GameEndResultData {
	public final Player opponent;
	public final int yourGameScore;
	public final int opponentGameScore;
	public final String yourName;
	public final String yourUserId;

	/**
	 * Neither constructor sets this, so it starts false.
	 */
	public boolean theWinnerYouFlag;


	/**
	 * Creates Game Result data
	 * @param opponentBorderId
	 * @param theOpponentScore Opponent score
	 * @param thePlayerScore Player score.
	 * @param anOpponentUserId
	 * @param anOpponentName
	 */
	public GameEndResultData(int opponentBorderId, int theOpponentScore, int thePlayerScore,
			String anOpponentUserId, String anOpponentName) {
		// Your name and id are copied from the current User instance when this is built, so that
		// user info must already be set.
		this.yourName = ((UserInfo) User.getInstance().theUserInfo).theDisplayName;
		this.yourUserId = ((UserInfo) User.getInstance().theUserInfo).theUserId;
		int yourBorderId = ((UserInfo) User.getInstance().theUserInfo).theBorderId;
		this.yourGameScore = thePlayerScore;
		this.opponentGameScore = theOpponentScore;
		this.opponent = new Player(anOpponentName, anOpponentUserId, opponentBorderId);
	}

	/**
	 * Takes an existing Player instead of building one from its parts.
	 */
	public GameEndResultData(Player anOpponent, int theOpponentScore, int thePlayerScore) {
		this.yourName = ((UserInfo) User.getInstance().theUserInfo).theDisplayName;
		this.yourUserId = ((UserInfo) User.getInstance().theUserInfo).theUserId;
		int yourBorderId = ((UserInfo) User.getInstance().theUserInfo).theBorderId;
		this.yourGameScore = thePlayerScore;
		this.opponentGameScore = theOpponentScore;
		this.opponent = anOpponent;
	}
}
