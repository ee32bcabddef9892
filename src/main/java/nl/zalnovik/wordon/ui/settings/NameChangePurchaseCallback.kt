package nl.zalnovik.wordon.ui.settings

import air.com.flaregames.wordon.R
import nl.zalnovik.wordon.interfaces.IQuickPurchaseCallback
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.purchase.ShopManager
import nl.zalnovik.wordon.purchase.interfaces.IPurchaseCallback
import nl.zalnovik.wordon.purchase.items.BuyableShopItem

/**
 * Quick purchase callback for a paid name change: once the offered item is bought, the changes are
 * saved again with payment; when the offer is not available, saving has failed.
 */
class NameChangePurchaseCallback(val fragment: ProfileEditFragment) : IQuickPurchaseCallback {
    override fun readyForPurchase(item: BuyableShopItem?) {
        ShopManager.getInstance().buy(fragment.activity, item!!.theItemId, 1, IPurchaseCallback { response ->
            if (ShopManager.handlePurchaseResponse(fragment, response, item.theItemId)) {
                fragment.saveChanges(true)
            }
        })
    }

    override fun isNotAvailable() {
        val title = fragment.getString(R.string.error_failed_to_save_title)
        val message = fragment.getString(R.string.error_failed_to_save_message)
        AlertPopup.withSingleButton(fragment, title, message, fragment.getString(R.string.button_okay)).show()
    }
}
