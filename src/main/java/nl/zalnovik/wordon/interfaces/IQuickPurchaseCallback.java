package nl.zalnovik.wordon.interfaces;

import nl.zalnovik.wordon.purchase.items.BuyableShopItem;

/**
 * Continues a feature after the quick purchase offer: with the item to buy, or without one.
 */
public interface IQuickPurchaseCallback {
    void readyForPurchase(BuyableShopItem item);

    void isNotAvailable();
}
