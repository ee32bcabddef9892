/*
 * Holds the fields every shop entry shares (an id, group key, title and loosely typed value) and
 * builds entries from JSON. createFromJson reads the item type and currency code, returns a plain
 * LayoutShopItem for currency codes 1 and 2 and a BuyableShopItem for every other code, and
 * returns null when a required key is missing. clone copies an entry with fields overridden from
 * JSON, and the getters turn the value and id into display data.
 */
package nl.zalnovik.wordon.purchase.items;

import androidx.constraintlayout.core.SolverVariable$Type$EnumUnboxingSharedUtility;

import nl.zalnovik.wordon.AppParams;
import nl.zalnovik.wordon.game.Challenge$$ExternalSynthetic$IA0;

import org.json.JSONException;
import org.json.JSONObject;

public class LayoutShopItem {

    public final String theItemId;
    public final String theGroupKey;
    public final String theTitle;
    /**
     * Holds whatever "v" held, or null; getStringValue and getIntValue each read it as one fixed
     * type.
     */
    public final Object theValue;

    public LayoutShopItem(String itemId, String groupKey, Object value, String title) {
        this.theItemId = itemId;
        this.theGroupKey = groupKey;
        this.theValue = value;
        this.theTitle = title;
    }

    public static LayoutShopItem createFromJson(String itemId, JSONObject data) {
        try {
            // getInt, unlike optInt, throws on a missing or non-numeric key, which makes the whole
            // call return null.
            int typeValue = data.getInt("tp");
            // Find the item type with this value; unknown values fall back to type 1
            int itemType = 1;
            // Scans the five item types and keeps the first whose mapped value equals "tp".
            for (int type : SolverVariable$Type$EnumUnboxingSharedUtility.values(5)) {
                if (Challenge$$ExternalSynthetic$IA0.getTheType$2(type) == typeValue) {
                    itemType = type;
                    break;
                }
            }
            int currencyType = Challenge$$ExternalSynthetic$IA0._fromInt(data.getInt("c"));

            if (currencyType == 2 || currencyType == 1) {
                // These currency types give a plain, non-buyable item
                return new LayoutShopItem(itemId, data.getString("gk"), data.opt("v"), data.getString("t"));
            } else {
                // Buyable items also need "d"; "si" and "n" are optional and become null when
                // absent.
                BuyableShopItem out = new BuyableShopItem(itemId, data.getString("gk"), data.opt("v"), data.getString("t"),
                        data.getString("d"), itemType, currencyType, data.optString("si", null),
                        data.optString("n", null));

                boolean replacePrice = out.theCurrencyType == 3;

                // The price is set only when "p" is present and the currency code is not 3;
                // otherwise it stays 0.
                if (!replacePrice && data.has("p")) {
                    int priceOut = data.getInt("p");
                    if (replacePrice = (currencyType != 3)) {
                        out.theCurrencyType = currencyType;
                        out.thePrice = priceOut;
                    }
                }

                return out;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only after a JSONException, so callers get null for an entry that lacks a
        // required key.
        return null;
    }

    public LayoutShopItem clone(JSONObject data) {
        // The item id is never overridden; each other field falls back to this entry's value when
        // its key is absent.
        final String groupKeyOut = data.optString("gk", this.theGroupKey);
        final Object valueOut = data.has("v") ? data.opt("v") : this.theValue;
        final String theTitleOut = data.optString("t", this.theTitle);
        return new LayoutShopItem(this.theItemId, groupKeyOut, valueOut, theTitleOut);
    }

    public final String getTitle() {
        return theTitle;
    }

    public final String getImageUrl() {
        // An empty "rc_host" yields a relative path, such as "/shop/coins1.jpg" for item id
        // coins1.
        return AppParams.getInstance().get("rc_host", "") + "/shop/" + this.theItemId + ".jpg";
    }

    public final String getStringValue() {
        // Any non-String value, including a number, gives an empty string.
        if (theValue == null || !(theValue instanceof String)) {
            return "";
        }
        return (String) theValue;
    }

    public final int getIntValue() {
        // A null value gives 0; otherwise the value is unboxed as an Integer.
        return theValue != null ? (int) theValue : 0;
    }
}
