package nl.zalnovik.wordon.game.board;

import air.com.flaregames.wordon.R;

import android.content.Context;
import android.util.AttributeSet;

import nl.zalnovik.wordon.game.Opponent;

/** The opponent's board on screen: its table and word-on slots, with the opponent's name. */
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

	/** Binds the board's slots to the views and shows who plays it. */
	public final void setup()
	{
		assignPlayerBoardToSlotViews(thePlayerBoard);
		Opponent opponent = thePlayerBoard != null && thePlayerBoard.theGameData != null ? thePlayerBoard.theGameData.getOther() : null;
		if (opponent != null && theDisplayName != null)
		{
			theDisplayName.setText(opponent.getDisplayName(getContext()));
		}
	}
}
