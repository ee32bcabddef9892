package nl.zalnovik.wordon.overlays.popups;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import nl.zalnovik.wordon.overlays.PopupData;
import nl.zalnovik.wordon.purchase.items.LayoutShopItem;

/** Base of the popups that hand the player items: gifts, purchases, rewards. */
public abstract class BaseReceivedPopup extends PopupData {

    public BaseReceivedPopup(Fragment fragment) {
        super(fragment);
    }

    /** The items to list, in the given order; a missing list gives none. */
    public final ArrayList<LayoutShopItem> createItemList(List list) {
        ArrayList<LayoutShopItem> items = new ArrayList<>();
        if (list != null) {
            for (Object item : list) {
                if (item instanceof LayoutShopItem) items.add((LayoutShopItem) item);
            }
        }
        return items;
    }
}
