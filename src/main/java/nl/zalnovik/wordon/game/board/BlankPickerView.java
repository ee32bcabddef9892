package nl.zalnovik.wordon.game.board;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.function.Consumer;

import nl.zalnovik.wordon.game.tile.Tile;
import nl.zalnovik.wordon.game.tile.TileView;
import nl.zalnovik.wordon.ui.game.GameBaseFragment;

/**
 * Covers the board with every letter of the dictionary so the player picks the letter a blank
 * tile stands for. The close callback receives the chosen dictionary symbol, or null when the
 * picker is closed without a choice.
 */
public final class BlankPickerView extends FrameLayout
{
	public Consumer<String> theCloseCallback;
	public final int theMargin;
	public final int theMinimumSpacing;

	public final View.OnClickListener onCloseButton = view -> close(null);

	public final View.OnClickListener onTileTapped = view -> {
		TileView tileView = (TileView) view;
		close(tileView.getTile() != null ? tileView.getTile().theSymbol.theDictionarySymbol : null);
	};

	public BlankPickerView(Context context)
	{
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		theMargin = Math.round(16 * density);
		theMinimumSpacing = Math.round(4 * density);
		setClickable(true);
	}

	/**
	 * Gives the blank tile the chosen letter, or moves it off the table when none was chosen,
	 * then takes the picker and the cover off the game screen.
	 */
	public final void finish(String letter, Tile tile, GameBaseFragment fragment)
	{
		if (letter != null) tile.setBlankLetter(letter);
		else fragment.getGameController().theYourPlayerBoard.smartPlaceTile(tile);
		fragment.getTheContainerView().removeView(this);
		fragment.cover(false);
	}

	private void close(String letter)
	{
		Consumer<String> callback = theCloseCallback;
		theCloseCallback = null;
		if (callback != null) callback.accept(letter);
	}
}
