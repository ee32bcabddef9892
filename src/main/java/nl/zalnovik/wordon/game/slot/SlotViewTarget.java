package nl.zalnovik.wordon.game.slot;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/** The image of a slot's modifier; info markers point at it. */
public final class SlotViewTarget extends AppCompatImageView
{
	public SlotViewTarget(Context context)
	{
		super(context);
	}
}
