package nl.zalnovik.wordon.game.board;

import air.com.flaregames.wordon.R;

import android.content.Context;
import android.util.AttributeSet;

import nl.zalnovik.wordon.avatar.Avatar;
import nl.zalnovik.wordon.game.GameData;
import nl.zalnovik.wordon.game.Opponent;
import nl.zalnovik.wordon.game.Player;

/** The opponent's board on screen: its table and word-on slots, with the opponent's name and picture. */
public final class OtherPlayerBoardView extends PlayerBoardView
{
	public OtherPlayerBoardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public final void initialize()
	{
		theIsYourPlayerBoard = false;
		inflate(getContext(), R.layout.board_otherplayer, this);
		super.initialize();
	}

	/**
	 * Binds the board's slots to the views and shows who plays it. A bot shows its own image; a player's picture opens
	 * their profile, under your board's rule (not in game modes 5 and 1).
	 */
	public final void setup()
	{
		assignPlayerBoardToSlotViews(thePlayerBoard);
		GameData data = thePlayerBoard != null ? thePlayerBoard.theGameData : null;
		Opponent opponent = data != null ? data.getOther() : null;
		if (opponent != null && theDisplayName != null)
		{
			theDisplayName.setText(opponent.getDisplayName(getContext()));
			if (opponent.getDefaultAvatar() != 0) theAvatar.set(opponent.getDefaultAvatar(), false);
			else theAvatar.update(new Avatar(opponent.id, opponent.theBorderId, opponent instanceof Player && data.theGameMode != 5 && data.theGameMode != 1));
		}
	}
}
