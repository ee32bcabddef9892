package nl.zalnovik.wordon.user.inventory;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.zalnovik.wordon.broadcasters.LocalBroadcast;

import nl.zalnovik.wordon.ads.AdManager;
import nl.zalnovik.wordon.purchase.ShopManager;
import nl.zalnovik.wordon.purchase.items.BuyableShopItem;
import nl.zalnovik.wordon.purchase.items.LayoutShopItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Player inventory.
 * One item of each id may be in the inventory; new items with an identical id will overwrite the existing ones.
 */
public final class Inventory {
    /** Coin balance. */
    public int                       theCoins                    = 0;
    /** Star balance. */
    public int                       theStars                    = 0;

    public int getCoins() { return theCoins; }

    /** Eligibility to claim the free Wordalyzer. */
    public long                      theFreeWordalyzerTimestamp  = -1;
    /**
     * Starts as Unavailable, so getFreeWordalyzerStatus reports no claim until a stored object
     * sets another status.
     */
    public Object                    theFreeWordalyzerStatus     = Inventory$ItemClaimStatus.Unavailable;

    /** List of four integers, indicating the amount of medals of each type. */
    public Object theTournamentMedals;
    /** Player's items. */
    public Serializable theItems;

    //region Factory
    /** Create a new, empty Inventory object. */
    public Inventory() {
        // setDefaults creates the item map that get, set and getByGroupKey cast to HashMap, so it
        // must run before any lookup.
        this.setDefaults();
    }

    /**
     * Restore a stored inventory object.
     * @param the_object The converted JSON object to process.
     * @param the_version The object version. <br />
     *                    Version 1: pricing phase fields are read into the same slots  <br />
     *                    Any other version: inventory data
     */
    public Inventory(final JSONObject the_object, final int the_version) throws JSONException {
        // Defaults run first, so anything the stored object lacks keeps the empty map and four
        // zero medals.
        this();

        switch (the_version) {
            // Version 1 fills the fields from pricing phase keys; absent keys give an empty string
            // or 0 from the opt getters.
            case 1:
                this.theFreeWordalyzerStatus = the_object.optString("billingPeriod");
                this.theItems = the_object.optString("priceCurrencyCode");
                this.theTournamentMedals = the_object.optString("formattedPrice");
                this.theFreeWordalyzerTimestamp = the_object.optLong("priceAmountMicros");
                this.theStars = the_object.optInt("recurrenceMode");
                this.theCoins = the_object.optInt("billingCycleCount");
                break;
            default:
                this.theCoins = the_object.optInt("c", 0);
                this.theStars = the_object.optInt("s", 0);
                this.processMedals(the_object);

                JSONArray item_array = the_object.optJSONArray("i");
                if (item_array != null) {
                    final int item_count = item_array.length();
                    for (int i=0; i < item_count; i++) {
                        // Each array entry is a JSON string that is parsed on its own, not a
                        // nested object.
                        final String item_string = item_array.optString(i);
                        InventoryItem item = null;
                        try {
                            final JSONObject item_object = new JSONObject(item_string);

                            Date expire_date = null;
                            // "t" is optional and read as epoch milliseconds; without it the item
                            // never expires.
                            if (item_object.has("t")) expire_date = new Date(item_object.getLong("t"));

                            item = new InventoryItem(item_object.getString("id"), item_object.getInt("n"), expire_date);
                        }
                        catch (final JSONException e) {
                            // A malformed entry is logged and skipped, and the remaining entries
                            // still load.
                            e.printStackTrace();
                        }

                        // set drops spent or expired items, and a later entry with the same id
                        // replaces an earlier one.
                        if (item != null) this.set(item);
                    }
                }

                // A missing "wt" gives -1, which getFreeWordalyzerStatus treats as not claimable.
                this.theFreeWordalyzerTimestamp = the_object.optLong("wt", -1);
                // Any "wf" other than 1, including a missing one, means a claim after an
                // advertisement; this path never yields Unavailable.
                this.theFreeWordalyzerStatus = (the_object.optInt("wf", 0) == 1) ? Inventory$ItemClaimStatus.ReceiveForFree : Inventory$ItemClaimStatus.ReceiveAfterAdvertisement;
                break;
        }
    }
    //endregion

    /** Reset the items of this inventory. */
    public final void disposeItems() {
        this.theItems = new HashMap<String, InventoryItem>();
    }

    /**
     * Retrieve an item by specifying its itemId.
     * @param the_shop_item The item to fetch.
     * @return The retrieved inventory item, or a placeholder.
     */
    public final InventoryItem get(final BuyableShopItem the_shop_item) {
        // Exact id lookup comes first because it avoids the group scan; set stores ids lowercased,
        // so the id must match that case.
        final InventoryItem item = ((HashMap<String, InventoryItem>)this.theItems).get(the_shop_item.theItemId);
        if (item != null) return item;

        final String group_key = the_shop_item.theGroupKey;
        // Only "tileset" items are matched by their int value; for every other group, any item in
        // the group matches.
        return getByGroupKey(group_key.equals("tileset") ? ((Integer) the_shop_item.getIntValue()) : null, group_key);
    }

    /**
     * Retrieve an item by specifying its value and groupKey.
     * This is a slower alternative to get(itemId), avoid where possible.
     * @param the_value An integer value, or null for any value.
     * @param the_group_key The group key of one or many items in the related group.
     * @return The retrieved inventory item, or a placeholder.
     */
    public final InventoryItem getByGroupKey(final Integer the_value, final String the_group_key) {
        for (final Map.Entry<String, InventoryItem> entry : ((HashMap<String, InventoryItem>)this.theItems).entrySet()) {
            // Inventory entries the shop does not know are skipped.
            final LayoutShopItem shop_item = ShopManager.getInstance().getShopItemByItemId(entry.getKey());
            if (shop_item == null || !shop_item.theGroupKey.equals(the_group_key)) continue;
            // A null value matches the first item of the group in HashMap iteration order, which
            // is not fixed.
            if (the_value == null || (((Object) the_value) instanceof String && the_value.equals(shop_item.getStringValue()) || (int)the_value == shop_item.getIntValue())) {
                return entry.getValue();
            }
        }

        // Never returns null; the placeholder has 0 units, so isAvailable() is false for it.
        return new InventoryItem("placeholder", 0, null);
    }

    /** Retrieve an ItemClaimStatus statement indicating the eligibility status for claiming the free Wordalyzer. */
    public final Inventory$ItemClaimStatus getFreeWordalyzerStatus() {
        if (this.theFreeWordalyzerStatus == Inventory$ItemClaimStatus.Unavailable) {
            return Inventory$ItemClaimStatus.Unavailable;
        }

        // The timestamp is the earliest claim time in milliseconds; a negative value or one still
        // in the future means not claimable yet.
        if (this.theFreeWordalyzerTimestamp < 0 || this.theFreeWordalyzerTimestamp >= System.currentTimeMillis()) {
            return Inventory$ItemClaimStatus.Unavailable;
        }

        // When advertisements are not allowed, an ad-gated claim falls through to a free claim.
        if (this.theFreeWordalyzerStatus == Inventory$ItemClaimStatus.ReceiveAfterAdvertisement && AdManager.getInstance().isAdvertisementAllowed(false)) {
            return Inventory$ItemClaimStatus.ReceiveAfterAdvertisement;
        }

        return Inventory$ItemClaimStatus.ReceiveForFree;
    }

    /**
     * Process a medals string.
     * @param the_object The object to process.
     */
    public final void processMedals(final JSONObject the_object) {
        if (!the_object.has("tm")) return;

        // deserialize medals
        final String serialized_medals = the_object.optString("tm", "");
        // Exactly four comma-separated values are required, e.g. "3,0,1,2"; otherwise the medals
        // stay unchanged and nothing is broadcast.
        final List<String> medal_list = Arrays.asList(serialized_medals.split(","));
        if (medal_list.size() != 4) return;

        // A non-numeric part throws NumberFormatException, which is not a JSONException.
        final List<Integer> medals = Arrays.asList(
            Integer.parseInt(medal_list.get(0)),
            Integer.parseInt(medal_list.get(1)),
            Integer.parseInt(medal_list.get(2)),
            Integer.parseInt(medal_list.get(3))
        );

        this.theTournamentMedals = medals;
        // Broadcast only after the new list is stored, so listeners read the updated medals.
        LocalBroadcast.sendBroadcast("WordOnTournamentMedalUpdate");

        return;
    }

    /**
     * Set an item in the inventory.
     * @param the_item The item to set.
     */
    public final void set(final InventoryItem the_item) {
        // An unavailable item is ignored, not removed, so an existing entry with that id stays.
        // Ids that differ only in case collide.
        if (!the_item.isAvailable()) return;
        ((HashMap<String, InventoryItem>)this.theItems).put(the_item.theId.toLowerCase(), the_item);
    }

    /** Set the default items and medals for the inventory. */
    public final void setDefaults() {
        this.disposeItems();
        // Four zeros, one per medal type.
        this.theTournamentMedals = Arrays.asList(0, 0, 0, 0);
    }
}
