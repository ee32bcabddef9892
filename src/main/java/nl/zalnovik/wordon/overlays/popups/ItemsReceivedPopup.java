/*
 * Holds the data for a popup that lists received items: a title, a description, an item list built
 * from the given list, and an optional callback. createView pairs it with the shared
 * received-items view in its classId 0 mode.
 */
package nl.zalnovik.wordon.overlays.popups;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import nl.zalnovik.wordon.overlays.OverlayData;

public final class ItemsReceivedPopup extends BaseReceivedPopup
{
	public final ArrayList items;
	public final String title;
	public final String description;
	/**
	 * May be null; the view then skips it on dismiss.
	 */
	public final Function0 callbackCall;

	/** Without a callback: the view then only dismisses. */
	public ItemsReceivedPopup(final Fragment target, final String title, final String description, final ArrayList itemsList)
	{
		this(target, title, description, itemsList, null);
	}

	public ItemsReceivedPopup(final Fragment target, final String title, final String description, final ArrayList itemsList, final Function0 pCallbackCall)
	{
		super(target);

		this.title = title;
		this.description = description;
		this.callbackCall = pCallbackCall;

		// The stored items are the result of the inherited createItemList applied to itemsList.
		this.items = createItemList(itemsList);
	}

	@Override
	public final OverlayData.OverlayView createView(final FragmentActivity activity)
	{
		return new ItemsReceivedPopup$ItemsReceivedPopupView(this, activity);
	}
}
