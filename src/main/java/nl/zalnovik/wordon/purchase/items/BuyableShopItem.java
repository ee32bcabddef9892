/*
 * Describes a shop item that can be bought, extending the layout item with a kind, a description,
 * a currency code, a price, an optional store product id and a note. Items are built by
 * LayoutShopItem.createFromJson or copied with clone, which overrides fields from a JSON object.
 * The store offer in theStoreProduct is assigned from outside after construction. The currency
 * code decides how the price is read: getPriceLocale prefers the store's formatted price, and
 * isReadyForSale needs that store offer only for code 3.
 */
package nl.zalnovik.wordon.purchase.items;

import androidx.constraintlayout.core.SolverVariable$Type$EnumUnboxingSharedUtility;

import com.android.billingclient.api.ProductDetails;

import nl.zalnovik.wordon.game.Challenge$$ExternalSynthetic$IA0;
import nl.zalnovik.wordon.purchase.ShopManager;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;

import org.json.JSONObject;

public final class BuyableShopItem extends LayoutShopItem {

    public final int theItemType;
    public final String theNote;
    /**
     * Coded from 1 rather than from 0, and not final because setPrice and the JSON builders
     * rewrite it after construction.
     */
    public int theCurrencyType;
    public final String theDescription;
    public final String theStoreProductId;
    /**
     * Starts at 0 and stays 0 for currency code 3, whose price is shown from theStoreProduct
     * instead.
     */
    public double thePrice;
    /**
     * Null until assigned from outside; while null, getPriceLocale falls back to thePrice and code
     * 3 is not ready for sale.
     */
    public ProductDetails.OneTimePurchaseOfferDetails theStoreProduct;

    public BuyableShopItem(String itemId, String groupKey, Object value, String title, String description, int itemType, int currencyType, String storeProductId, String note) {
        super(itemId, groupKey, value, title);

        this.theCurrencyType = currencyType;
        this.theItemType = itemType;
        this.theDescription = description;
        this.theStoreProductId = storeProductId;
        this.theNote = note;
        this.thePrice = 0;
    }

    /** The item's kind as ShopItem.Type (theItemType counts the constants from 1). */
    public final ShopItem.Type getItemType() {
        return ShopItem.Type.fromInt(Challenge$$ExternalSynthetic$IA0.getTheType$2(theItemType));
    }

    public final String getDescription() {
        return theDescription;
    }

    /** theCurrencyType counts ShopManager.CurrencyType's constants from 1. */
    public final ShopManager.CurrencyType getCurrencyType() {
        return ShopManager.CurrencyType.fromInt(theCurrencyType - 1);
    }

    /** Gifts go to other players, so a user under the age restriction may not buy them. */
    public final boolean isPurchaseAllowed() {
        return !ShopItem.GroupKey.Gift.equals(theGroupKey) || !((UserInfo) User.getInstance().theUserInfo).hasAgeRestriction();
    }

    public final double getPrice() {
        return thePrice;
    }

    /** Bought with real money in the store (theCurrencyType counts ShopManager.CurrencyType from 1). */
    public final boolean isRealMoney() {
        return theCurrencyType == ShopManager.CurrencyType.RealMoney.ordinal() + 1;
    }

    /** A price in the given currency, such as coins or stars. */
    public final void setPrice(ShopManager.CurrencyType currency, int price) {
        // Adding 1 keeps the code in step with getCurrencyType, which subtracts 1 again.
        theCurrencyType = currency.ordinal() + 1;
        thePrice = price;
    }

    public final String getPriceLocale() {
        // Without a store offer the stored price is rounded to a whole number, so 149.6 shows as
        // "150".
        return theStoreProduct != null ? theStoreProduct.getFormattedPrice() : String.valueOf(Math.round(thePrice));
    }

    public final boolean isReadyForSale() {
        // Code 3 needs the store offer to be loaded; codes 4 and 5 are ready at once; any other
        // code, such as 1 or 2, is never ready.
        return theCurrencyType == 3 && theStoreProduct != null || theCurrencyType == 5
                || theCurrencyType == 4;
    }

    @Override
    public final LayoutShopItem clone(JSONObject data) {
        // Each field keeps this item's value unless the JSON has its key; the item id and group
        // key are always kept.
        String t = data.optString("t", this.theTitle);
        String d = data.optString("d", this.theDescription);
        Object v = (data.has("v") ? data.opt("v") : this.theValue);
        int tp = this.theItemType;
        if (data.has("tp")) {
            int typeValue = data.optInt("tp");
            // Find the item type with this value; unknown values fall back to type 1
            tp = 1;
            // Scans the five item types and keeps the first whose mapped value equals "tp".
            for (int type : SolverVariable$Type$EnumUnboxingSharedUtility.values(5)) {
                if (Challenge$$ExternalSynthetic$IA0.getTheType$2(type) == typeValue) {
                    tp = type;
                    break;
                }
            }
        }
        // "c" goes through _fromInt, the same mapping createFromJson uses, so both paths store the
        // same code for the same JSON.
        int c = data.has("c") ? Challenge$$ExternalSynthetic$IA0._fromInt(data.optInt("c")) : this.theCurrencyType;
        String si = data.optString("si", this.theStoreProductId);
        String n = data.optString("n", this.theNote);
        BuyableShopItem out = new BuyableShopItem(this.theItemId, this.theGroupKey, v, t, d, tp, c, si, n);
        // For code 3 the price stays at the 0 set by the constructor.
        boolean replacePrice = out.theCurrencyType == 3;

        if (!replacePrice) {
            // Any other code takes "p", or this item's price cut to an int when "p" is absent; an
            // old price of 250 with data {"p":300} gives 300.
            int priceOut = data.optInt("p", (int) this.thePrice);
            if (replacePrice = (out.theCurrencyType != 3)) {
                out.theCurrencyType = c;
                out.thePrice = priceOut;
            }
        }

        return out;
    }
}
