/*
 * Binds one shop row. It cancels any pending image load for the image view, starts a Picasso load
 * of the item image with a placeholder, then sets the button from the user's inventory and the
 * item's sale state. An available non-consumable shows time left or a bought note on a disabled
 * button. An item not ready for sale or not allowed shows a disabled unavailable button. Anything
 * else gets an enabled button with the localized price, plus a currency icon for Coins or Stars.
 */
package nl.zalnovik.wordon.list.items;

import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.purchase.items.ShopItem;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.inventory.InventoryItem;
import nl.zalnovik.wordon.utils.Util;

//**************************************************************************************************
//** ListItemShopHolder
//**--------------------------------------------------------------------------
public class ListItemShopHolder extends ListItemBaseHolder {
    //** Constructor
    public ListItemShopHolder(View view) {
        super(view);
    }
    //** setAsUnavailable
    private void setAsUnavailable(String text) {
        // Disables the button and shows the given text in place of a price.
        theButton.setEnabled(false);
        theButton.setText(text);
    }
    //** process
    @Override
    public void process(ListItemBase data) {
        super.process(data);

        // Cancelling first stops an earlier load for a previous item from landing in this image
        // after the new request is made.
        Picasso.get().cancelRequest(theImage);

        ListItemShop listItem = (ListItemShop) data;

        theLabel.setText(listItem.shopItem.getTitle());
        theDescription.setText(listItem.shopItem.getDescription());
        // Button state is reset on each bind: sound off and icons removed. A currency icon is
        // added back below only when the item can be bought.
        theButton.setOnClickListener(this);
        theButton.setSoundEnabled(false);
        theButton.removeIcons();

        RequestCreator imageloader = Picasso.get().load(listItem.shopItem.getImageUrl());
        imageloader.placeholder(R.drawable.missing_item);
        imageloader.into(theImage);

        InventoryItem inventoryItem = User.getInstance().getInventory().get(listItem.shopItem);

        //** Handle shop options
        if (listItem.shopItem.getItemType() == ShopItem.Type.NonConsumable && inventoryItem.isAvailable()) {
            // A non-null expire time marks a time-limited item, which shows time left instead of
            // the bought note.
            if (inventoryItem.getExpireTimeLeftMs() != null) {
                int[] timeLeft = Util.timeInMStoDHMS(inventoryItem.getExpireTimeLeftMs());

                String days = getString(R.string.short_days, String.valueOf(timeLeft[0]));
                // Hours are clamped to at least 1, so 0 days 0 hours 30 minutes reads as 1 hour.
                String hours = getString(R.string.short_hours, String.valueOf(Math.max(1, timeLeft[1])));
                // Days are shown when at least one day is left, otherwise hours; for example, 2
                // days 5 hours shows only the days text.
                setAsUnavailable(getString(R.string.short_time_left, timeLeft[0] > 0 ? days : hours));
            } else {
                setAsUnavailable(getString(R.string.shop_item_bought));
            }
        }else{
            //** Check if item is sale ready and allowed for current user
            if (!listItem.shopItem.isReadyForSale() || !listItem.shopItem.isPurchaseAllowed()) {
                setAsUnavailable(getString(R.string.shop_item_unavailable));
            } else {
                theButton.setEnabled(true);
                // Only Coins and Stars get a left icon at 0.65 scale; other currency types show
                // the price alone.
                switch (listItem.shopItem .getCurrencyType()) {
                    case Coins:
                        theButton.setIconLeft(0.65f, R.drawable.ic_currency_coin);
                        break;
                    case Stars:
                        theButton.setIconLeft(0.65f, R.drawable.ic_currency_star);
                        break;
                    default:
                        break;
                }
                theButton.setText(listItem.shopItem.getPriceLocale());
            }
        }
    }
}
//**************************************************************************************************
