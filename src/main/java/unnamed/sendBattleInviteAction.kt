package unnamed

import nl.zalnovik.wordon.ui.shop.ShopSectionFragment

/**
 * What runs when a popup opened from a screen closes, by classId (the code names this
 * sendBattleInviteAction): 13 after a shop section's purchased items were shown, the app bar's
 * inventory, locked while buying, shows its new values.
 */
fun sendBattleInviteAction(target: Any, classId: Int): () -> Unit = {
    (target as ShopSectionFragment).fragment?.appbar?.getInventory()?.unlockValues()
}
