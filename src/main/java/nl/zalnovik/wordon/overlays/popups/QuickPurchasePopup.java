/*
 * Describes a popup that offers a quick purchase when the player lacks stars, displayed with
 * WelcomePopupView. The static factories useCoins and useRLM differ only in the currency they pass
 * to create. create builds the title and message from string resources and wraps the action as the
 * purchase callback. The constructor keeps the title, message, button label, shop item and
 * callback.
 */
package nl.zalnovik.wordon.overlays.popups;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import nl.zalnovik.wordon.interfaces.ICallbackCall;
import nl.zalnovik.wordon.utils.QuickPurchase$$ExternalSyntheticLambda0;
import nl.zalnovik.wordon.overlays.OverlayData;
import nl.zalnovik.wordon.overlays.PopupData;
import nl.zalnovik.wordon.purchase.ShopManager;
import nl.zalnovik.wordon.purchase.items.BuyableShopItem;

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
		// create passes the same label in both label positions, so through the factories
		// buttonLabel is the text given as aButtonLabel.
		this.buttonLabel = buttonLabel;
		this.shopItem = shopItem;
		this.purchaseCallback = purchaseCallback;
	}

	/** The offer of stars for coins; aButtonLabel names the price. */
	public static QuickPurchasePopup useCoins(Fragment aParent, String aFeatureTitle, String aButtonLabel, int aStarsRequired, BuyableShopItem aItem, Function0<Unit> aAction)
	{
		return create(aParent, aFeatureTitle, aButtonLabel, aStarsRequired, aItem, ShopManager.CurrencyType.Coins, aAction);
	}

	/** The offer of stars for real money; aButtonLabel names the store's price. */
	public static QuickPurchasePopup useRLM(Fragment aParent, String aFeatureTitle, String aButtonLabel, int aStarsRequired, BuyableShopItem aItem, Function0<Unit> aAction)
	{
		return create(aParent, aFeatureTitle, aButtonLabel, aStarsRequired, aItem, ShopManager.CurrencyType.RealMoney, aAction);
	}

	private static QuickPurchasePopup create(Fragment aParent, String aFeatureTitle, String aButtonLabel, int aStarsRequired, BuyableShopItem aItem, ShopManager.CurrencyType aCurrency, Function0<Unit> aAction)
	{
		// Formats the generic-shop message with the feature title and the required star count, in
		// that order, as the format arguments.
		String aMessage = aParent.getString(air.com.flaregames.wordon.R.string.quickpurchase_message_generic_shop, aFeatureTitle, aStarsRequired);
		// The currency enters as its enum ordinal, and aAction is wrapped so it fits the
		// ICallbackCall parameter. The title always comes from the not-enough-stars resource,
		// whatever the currency.
		return new QuickPurchasePopup(aParent, aParent.getString(air.com.flaregames.wordon.R.string.popup_not_enough_stars_title), aMessage, aButtonLabel, aItem, aButtonLabel, aCurrency.ordinal(), new QuickPurchase$$ExternalSyntheticLambda0(aAction));
	}

	@Override
	public final OverlayData.OverlayView createView(final FragmentActivity activity)
	{
		return new WelcomePopup.WelcomePopupView(this, activity);
	}
}
