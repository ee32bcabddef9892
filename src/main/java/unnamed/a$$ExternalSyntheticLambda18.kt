package unnamed

import nl.zalnovik.wordon.interfaces.ICallbackCall
import nl.zalnovik.wordon.overlays.popups.BattlePrepareMatchPopup
import nl.zalnovik.wordon.overlays.popups.BattlePrepareMatchPopup.BattlePrepareMatchPopupView
import nl.zalnovik.wordon.purchase.ShopManager
import nl.zalnovik.wordon.purchase.interfaces.IPurchaseCallback
import nl.zalnovik.wordon.purchase.items.BuyableShopItem
import nl.zalnovik.wordon.social.SocialResponse
import nl.zalnovik.wordon.ui.tournament.TournamentDetailFragment

// The app's callbacks of the optimised build's a$$ExternalSyntheticLambda18 (its other roles belong to
// libraries): a battle-prepare card shown, and a tournament purchase. Holds two captured objects and an
// int; each callback reads them as its own types.
class `a$$ExternalSyntheticLambda18`(
    private val type: Int,
    private val first: Any?,
    private val second: Any?
) : ICallbackCall, IPurchaseCallback {

    // Constructor for the match popup callback (ICallbackCall)
    constructor(
        type: Int,
        view: BattlePrepareMatchPopupView?,
        popup: BattlePrepareMatchPopup?
    ) : this(type, view as Any?, popup as Any?)

    /**
     * Only the call whose type equals the last card index dismisses the popup. With 4 cards, only
     * type 3 dismisses it and types 0 to 2 do nothing.
     */
    override fun invoke() {
        val view = first as BattlePrepareMatchPopupView
        val popup = second as BattlePrepareMatchPopup

        if (type == view.theCards.size - 1) {
            view.dismiss(popup.readyCallback)
        }
    }

    /**
     * enterGame runs only when handlePurchaseResponse returns true, with type as its first
     * argument.
     */
    override fun callback(socialResponse: SocialResponse) {
        val fragment = first as TournamentDetailFragment
        val item = second as BuyableShopItem

        // Enter the game once the purchase has been handled successfully
        if (ShopManager.handlePurchaseResponse(fragment, socialResponse, item.theItemId)) {
            fragment.enterGame(
                type,
                true
            )
        }
    }

}
