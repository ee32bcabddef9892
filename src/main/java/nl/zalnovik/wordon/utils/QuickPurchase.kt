/*
 * Offers a quick star purchase when a server reply blocks a feature. handleServerResponse picks
 * the coin item if the user can afford it, or else the rlm item, and shows a matching confirmation
 * popup. If neither item qualifies, an alert points the user to the shop instead. Confirming a
 * popup re-runs the same choice and passes the item to the caller's callback. Item ids come from
 * AppParams, and readiness and balance are read fresh on each call.
 */
package nl.zalnovik.wordon.utils

import androidx.fragment.app.Fragment

import nl.zalnovik.wordon.AppParams
import nl.zalnovik.wordon.Language
import nl.zalnovik.wordon.R
import nl.zalnovik.wordon.interfaces.ICallbackCall
import nl.zalnovik.wordon.interfaces.IQuickPurchaseCallback
import nl.zalnovik.wordon.overlays.OverlayAction
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.overlays.popups.QuickPurchasePopup
import nl.zalnovik.wordon.purchase.ShopManager
import nl.zalnovik.wordon.purchase.items.BuyableShopItem
import nl.zalnovik.wordon.user.User

object QuickPurchase {
    /**
     * Returns null both for an unknown id and for an item that is not ready for sale, so callers
     * cannot tell these cases apart.
     */
    private fun getItemIfReadyForSale(aItemId: String): BuyableShopItem? {
        val item = ShopManager.getInstance().getBuyableShopItemByItemId(aItemId)
        return if (item == null || !item.isReadyForSale) {
            null
        } else item
    }

    private fun getItemStarsForCoins(): BuyableShopItem? {
        val itemId = AppParams.getInstance().get("itemid_quickpurchase_stars_for_coins", "")
        val item = getItemIfReadyForSale(itemId)
        // Also returns null when coins are below the price; e.g. a price of 50 with 49 coins gives
        // null, while 50 coins passes.
        return if (item == null || User.getInstance().inventory.coins < item.price.toInt()) {
            null
        } else item
    }

    private fun getItemStarsForRlm(): BuyableShopItem? {
        val itemId = AppParams.getInstance().get("itemid_quickpurchase_stars_for_rlm", "")
        return getItemIfReadyForSale(itemId)
    }

    @JvmStatic
    fun handleServerResponse(fragment: Fragment, responseStatus: Int, aFeatureTitle: String, aStarsRequired: Int, aContinueHandler: IQuickPurchaseCallback, shopCallback: ICallbackCall) {
        // Only status 13 leads to a popup; every other status goes straight to isNotAvailable.
        if (responseStatus == 13) {
            showForFeature(fragment, aFeatureTitle, aStarsRequired, aContinueHandler, shopCallback)
        } else {
            aContinueHandler.isNotAvailable()
        }
    }

    /**
     * The choice is made again on confirm rather than reusing the shown item, so a balance or
     * readiness change since the popup can hand over the other item or none.
     */
    private fun continuePurchase(callback: IQuickPurchaseCallback) {
        var item = getItemStarsForCoins()
        if (item == null) {
            item = getItemStarsForRlm()
        }
        if (item != null) {
            callback.readyForPurchase(item)
        } else {
            callback.isNotAvailable()
        }
    }
    private fun showForFeature(aFragment: Fragment, aFeatureTitle: String, aStarsRequired: Int, aContinueHandler: IQuickPurchaseCallback, shopCallback: ICallbackCall) {
        val purchaseItem = getItemStarsForCoins()
        if (purchaseItem != null) {
            val currencyLabel = Language.getCurrencyTranslation(ShopManager.CurrencyType.Coins, purchaseItem.price.toInt())
            val message = aFragment.getString(R.string.button_confirm_payment, currencyLabel)
            QuickPurchasePopup.useCoins(aFragment, aFeatureTitle, message, aStarsRequired, purchaseItem) { continuePurchase(aContinueHandler) }.show()
        } else {
            val purchaseItem2 = getItemStarsForRlm()
            if (purchaseItem2 != null) {
                val message = aFragment.getString(R.string.button_confirm_payment, purchaseItem2.priceLocale)
                QuickPurchasePopup.useRLM(aFragment, aFeatureTitle, message, aStarsRequired, purchaseItem2) { continuePurchase(aContinueHandler) }.show()
            } else {
                val buttonClose = OverlayAction(aFragment.getString(R.string.button_no_thanks))
                val buttonGotoShop = OverlayAction(aFragment.getString(R.string.button_popup_shop)) { shopCallback.invoke() }
                AlertPopup(aFragment, aFragment.getString(R.string.popup_not_enough_stars_title), aFragment.getString(R.string.quickpurchase_message_generic_shop, aFeatureTitle, aStarsRequired), listOf(buttonGotoShop, buttonClose)).show()
            }
        }
    }
}
