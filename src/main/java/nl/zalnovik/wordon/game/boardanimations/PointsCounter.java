package nl.zalnovik.wordon.game.boardanimations;

import air.com.flaregames.wordon.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import nl.zalnovik.wordon.game.tile.TileViewProxyFinishListener;

/**
 * Counts up the points of a played word over the board: each tile adds its points, a doubled
 * word shows "x2" until the multiplier is applied, and then the total fades out and the counter
 * leaves the board.
 */
public final class PointsCounter extends ConstraintLayout
{
	public final View thePointsLabel;
	public final TextView theMultiplierLabel;
	public final View theFlash;
	public int theTotal = 0;
	public int theMultiplier = 1;

	public PointsCounter(Context context)
	{
		super(context);
		setId(View.generateViewId());
		inflate(context, R.layout.game_points_counter, this);
		thePointsLabel = findViewById(R.id.points_counter_points);
		theMultiplierLabel = findViewById(R.id.points_counter_multiplier);
		theFlash = findViewById(R.id.points_counter_flash);
		theMultiplierLabel.setVisibility(View.INVISIBLE);
		thePointsLabel.setAlpha(0f);
	}

	public final void addPoints(int points, boolean flash)
	{
		theTotal += points;
		showTotal();
		if (flash)
		{
			theFlash.setAlpha(1f);
			theFlash.animate().alpha(0f).setDuration(300);
		}
	}

	public final void setMultiplier(int multiplier)
	{
		theMultiplier = multiplier;
		theMultiplierLabel.setText("x" + multiplier);
		theMultiplierLabel.setVisibility(multiplier > 1 ? View.VISIBLE : View.INVISIBLE);
	}

	/** Multiplies the total, then lets it fade out and leave the board. */
	public final void applyMultiplier()
	{
		theTotal *= theMultiplier;
		theMultiplier = 1;
		theMultiplierLabel.setVisibility(View.INVISIBLE);
		showTotal();
		thePointsLabel.animate().setStartDelay(1000L).setDuration(250L).alpha(0f)
				.setInterpolator(new DecelerateInterpolator(1.5f))
				.setListener(new TileViewProxyFinishListener(this, 2));
	}

	public final void cancel()
	{
		thePointsLabel.animate().setListener(null).cancel();
		theFlash.animate().cancel();
		ViewGroup parent = (ViewGroup) getParent();
		if (parent != null) parent.removeView(this);
	}

	private void showTotal()
	{
		((TextView) thePointsLabel).setText(theTotal > 0 ? "+" + theTotal : String.valueOf(theTotal));
		thePointsLabel.setAlpha(1f);
	}
}
