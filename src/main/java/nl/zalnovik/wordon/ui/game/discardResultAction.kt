package nl.zalnovik.wordon.ui.game

import air.com.flaregames.wordon.R
import nl.zalnovik.wordon.interfaces.IQuickPurchaseCallback
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.overview.ChallengeOverviewItemData
import nl.zalnovik.wordon.purchase.ShopManager
import nl.zalnovik.wordon.purchase.items.BuyableShopItem
import nl.zalnovik.wordon.ui.overview.OverviewChallengeFragment
import nl.zalnovik.wordon.user.RemoteUserLambda0

/**
 * What follows the quick purchase offer of a paid game action. kind 0: a game screen's swap (the
 * bought stars pay the swap, RemoteUserLambda0 kind 4 swaps); kind 1: entering a challenge game
 * from the challenge tab (data is its ChallengeOverviewItemData), entered again once bought.
 */
class discardResultAction(val fragment: Any, val data: Any?, val kind: Int) : IQuickPurchaseCallback {
    override fun readyForPurchase(item: BuyableShopItem) {
        when (kind) {
            0 -> {
                val gameFragment = fragment as GameFragment
                ShopManager.getInstance().buy(gameFragment.activity, item.theItemId, 1, RemoteUserLambda0(4, gameFragment, item))
            }
            else -> {
                val challengeFragment = fragment as OverviewChallengeFragment
                val challengeInfo = data as ChallengeOverviewItemData
                ShopManager.getInstance().buy(challengeFragment.activity, item.theItemId, 1) { response ->
                    if (ShopManager.handlePurchaseResponse(challengeFragment, response, item.theItemId)) {
                        challengeFragment.enterGame(challengeInfo, true)
                    }
                }
            }
        }
    }

    override fun isNotAvailable() {
        val screen = if (kind == 0) fragment as GameFragment else (fragment as OverviewChallengeFragment)
        if (!screen.isAdded) return
        AlertPopup.withSingleButton(screen, screen.getString(R.string.game_cannot_load_title),
            screen.getString(R.string.game_cannot_load_message), screen.getString(R.string.button_okay)).show()
    }
}
