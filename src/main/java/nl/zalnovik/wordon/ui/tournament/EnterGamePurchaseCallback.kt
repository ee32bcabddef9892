/*
 * Handles the quick-purchase outcome for entering a tournament game. If the item is unavailable it
 * shows a one-button alert. Otherwise it buys one unit and hands the day, fragment and item to the
 * purchase result handler.
 */
package nl.zalnovik.wordon.ui.tournament

import air.com.flaregames.wordon.R
import unnamed.`a$$ExternalSyntheticLambda18`
import nl.zalnovik.wordon.interfaces.IQuickPurchaseCallback
import nl.zalnovik.wordon.purchase.ShopManager
import nl.zalnovik.wordon.purchase.items.BuyableShopItem
import nl.zalnovik.wordon.overlays.popups.AlertPopup

/**
 * Quick purchase callback for entering a tournament game
 */
class EnterGamePurchaseCallback(val fragment: TournamentDetailFragment, val day: Int) : IQuickPurchaseCallback {
    /**
     * Builds the alert from the fragment's strings, so the fragment must still be attached when
     * this runs.
     */
    override fun isNotAvailable() {
        val title = fragment.getString(R.string.popup_tournament_start_failed_title)
        val message = fragment.getString(R.string.popup_tournament_start_failed_message)
        val okay = fragment.getString(R.string.button_okay)
        AlertPopup.withSingleButton(fragment, title, message, okay).show()
    }

    /**
     * The item is dereferenced with !!, so a null item throws instead of starting a purchase.
     */
    override fun readyForPurchase(item: BuyableShopItem?) {

        // launch purchase
        ShopManager.getInstance().buy(fragment.activity, item!!.theItemId, 1, `a$$ExternalSyntheticLambda18`(day, fragment, item))
     }
}
