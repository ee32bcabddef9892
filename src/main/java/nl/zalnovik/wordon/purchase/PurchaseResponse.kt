/*
 * Wraps a purchase reply; success means the result string exactly matches one literal.
 */
package nl.zalnovik.wordon.purchase

import nl.zalnovik.wordon.purchase.items.LayoutShopItem

class PurchaseResponse(val result: String, val statusCode: Int = -1, val productList: ArrayList<LayoutShopItem>? = null) {
    fun isSuccess(): Boolean {
        return result == ":)"
    }
}
