package nl.zalnovik.wordon.overlays.popups;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import nl.zalnovik.wordon.interfaces.ICallbackCall;
import nl.zalnovik.wordon.overlays.OverlayData;
import nl.zalnovik.wordon.overlays.PopupData;
import nl.zalnovik.wordon.purchase.items.BuyableShopItem;

/**
 * Confirmation popup for buying a single shop item. Its view is WelcomePopup$WelcomePopupView,
 * which is shared with other popups.
 */
public final class QuickPurchasePopup extends PopupData
{
	public final String title;
	public final String message;
	public final String buttonLabel;
	public final BuyableShopItem shopItem;
	public final ICallbackCall purchaseCallback;

	public QuickPurchasePopup(final Fragment aParent,
							  final String aTitle,
							  final String aMessage,
							  final String buttonLabel,
							  final BuyableShopItem shopItem,
							  final String aButtonLabel,
							  final int aButtonCurreny,
							  final ICallbackCall purchaseCallback)
	{
		super(aParent);

		this.title = aTitle;
		this.message = aMessage;
		// The stored label comes from the fourth argument, buttonLabel.
		this.buttonLabel = buttonLabel;
		this.shopItem = shopItem;
		// The concrete lambda is stored as ICallbackCall, so readers of this field depend only on
		// that interface.
		this.purchaseCallback = purchaseCallback;
	}

	@Override
	public final OverlayData.OverlayView createView(final FragmentActivity activity)
	{
		// The view receives this popup and reads the public fields above.
		return new WelcomePopup$WelcomePopupView(this, activity);
	}
}
