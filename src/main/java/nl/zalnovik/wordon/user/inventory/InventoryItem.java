package nl.zalnovik.wordon.user.inventory;

import java.util.Date;

/**
 * A consumable item in a player's inventory, with its remaining units and optional expiration.
 */
public final class InventoryItem {
    /** The item's id. */
    public final String theId;
    /** The amount of units this Item has left to be spent. */
    public final int    theUnitsLeft;
    /** The timestamp of expiration. A null value indicates the item never expires. */
    public final Date   theExpireTimestamp;

    /** Constructor.
     * @param the_id The item's id.
     * @param the_units_left The amount of units this Item has left to be spent.
     * @param the_expire_timestamp A timestamp at which the item runs out. Literal, independent of units,
     *                             may be null for never.
     */
    public InventoryItem(final String the_id, final int the_units_left, final Date the_expire_timestamp) {
        this.theId = the_id;
        this.theUnitsLeft = the_units_left;
        this.theExpireTimestamp = the_expire_timestamp;
    }

    /** Retrieve whether this object is still available. */
    public final boolean isAvailable() {
        // Zero or negative units means spent, whatever the expiry.
        if (this.theUnitsLeft <= 0) return false;

        // Expiry is inclusive: an item whose time equals now is already unavailable. A null date
        // never expires.
        if (this.theExpireTimestamp != null && this.theExpireTimestamp.getTime() <= System.currentTimeMillis()) return false;

        return true;
    }

    /** Milliseconds until the item runs out, or null when it never expires. */
    public final Long getExpireTimeLeftMs() {
        return this.theExpireTimestamp == null ? null : this.theExpireTimestamp.getTime() - System.currentTimeMillis();
    }
}
