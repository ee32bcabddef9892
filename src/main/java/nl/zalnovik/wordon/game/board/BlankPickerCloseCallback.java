package nl.zalnovik.wordon.game.board;

import java.util.function.Consumer;

import nl.zalnovik.wordon.game.tile.Tile;
import nl.zalnovik.wordon.ui.game.GameBaseFragment;

/**
 * Closes the blank picker that GameController opens for a blank tile put on the table (the code had
 * it under navigation's Navigator$navigate$1). A picked letter goes onto the blank; closing without
 * one sends the tile back from the table. The picker leaves the screen and the cover goes.
 */
public final class BlankPickerCloseCallback implements Consumer<String>
{
	private final GameBaseFragment theFragment;
	private final Tile theTile;
	private final BlankPickerView thePicker;

	public BlankPickerCloseCallback(GameBaseFragment fragment, Tile tile, BlankPickerView picker)
	{
		theFragment = fragment;
		theTile = tile;
		thePicker = picker;
	}

	@Override
	public void accept(String letter)
	{
		theFragment.getTheContainerView().removeView(thePicker);
		theFragment.cover(false);
		if (letter != null)
		{
			theTile.setBlankLetter(letter);
		}
		else
		{
			theFragment.getGameController().theYourPlayerBoard.smartPlaceTile(theTile);
		}
		theFragment.updateUI();
	}
}
