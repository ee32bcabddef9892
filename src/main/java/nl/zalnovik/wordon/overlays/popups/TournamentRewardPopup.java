package nl.zalnovik.wordon.overlays.popups;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import nl.zalnovik.wordon.overlays.OverlayData;

/**
 * Popup announcing a tournament reward: the trophy of the player's rank and the items won. It
 * shares its view, ItemsReceivedPopup$ItemsReceivedPopupView, with the items received popup.
 */
public final class TournamentRewardPopup extends BaseReceivedPopup
{
	public final String title;
	public final String description;
	/** The player's place, from 0 (gold) up; it picks the trophy. */
	public final int rank;
	public final ArrayList items;
	/** Runs when the popup closes; never null. */
	public final Function0 callbackCall;

	public TournamentRewardPopup(final Fragment target, final String title, final String description, final int rank, final List itemsList, final Function0 pCallbackCall)
	{
		super(target);
		this.title = title;
		this.description = description;
		this.rank = rank;
		this.callbackCall = pCallbackCall;
		this.items = createItemList(itemsList);
	}

	@Override
	public final OverlayData.OverlayView createView(final FragmentActivity activity)
	{
		return new ItemsReceivedPopup$ItemsReceivedPopupView(this, activity);
	}
}
