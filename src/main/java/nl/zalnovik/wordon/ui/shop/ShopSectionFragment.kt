/*
 * Shows one shop section as a scrolling list and starts a purchase when a shop row is tapped. Once
 * the view exists it builds list rows from ShopManager's layout for the section named in the
 * arguments, then registers three ShopSectionReceiver instances so shop broadcasts can rebuild or
 * redraw the list. onDestroyView unregisters them before clearing the binding, because the binding
 * exists only between onCreateView and onDestroyView. A tap asks the parent ScreenFragment to show
 * a loader and lock inventory values before ShopManager.buy runs.
 */
package nl.zalnovik.wordon.ui.shop

import nl.zalnovik.wordon.broadcasters.LocalBroadcast.registerReceiver
import nl.zalnovik.wordon.broadcasters.LocalBroadcast.unregisterReceiver
import air.com.flaregames.wordon.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import nl.zalnovik.wordon.databinding.FragmentListBinding
import nl.zalnovik.wordon.list.interfaces.IListItemCallback
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemHeader
import nl.zalnovik.wordon.list.items.ListItemShop
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.purchase.ShopManager
import nl.zalnovik.wordon.purchase.items.BuyableShopItem
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.RemoteUserLambda0
import unnamed.addFooter

/**
 * Serves as the IListItemCallback for every ListItemShop row it creates, so row taps come back to
 * listItemCallback.
 */
class ShopSectionFragment : Fragment(), IListItemCallback {
    private var theSectionName: String? = null
    /**
     * Cleared after the list has scrolled to it once, so later rebuilds keep the user's own scroll
     * position.
     */
    private var theFocusItemId: String? = null
    /**
     * Public so ShopSectionReceiver can reach the list adapter; non-null only while the view
     * exists.
     */
    var _binding: FragmentListBinding? = null

    /**
     * The second argument selects the reaction in ShopSectionReceiver: 0 rebuilds the list, and
     * any other value only redraws the existing rows.
     */
    private val onShopItemsUpdate = ShopSectionReceiver(this, 0)
    private val onShopPricingUpdate = ShopSectionReceiver(this, 1)
    private val onShopSilentPurchaseUpdate = ShopSectionReceiver(this, 2)

    /**
     * Null when the parent is not a ScreenFragment, and then the loader and inventory-lock calls
     * are skipped.
     */
    val fragment get() = parentFragment as? ScreenFragment

    override fun listItemCallback(aData: ListItemBase) {
        when (aData) {
            is ListItemShop -> {
                val shopItem = aData.shopItem

                // An item of type 3 that the inventory already reports as available shows a popup
                // instead of starting a new purchase.
                if (shopItem.theItemType == 3 &&
                    User.getInstance().theInventory.get(shopItem).isAvailable()) {
                    // show popup
                    AlertPopup.withSingleButton(
                        this,
                        getString(R.string.popup_purchased_before_title),
                        getString(R.string.popup_purchased_before_message, shopItem.theTitle),
                        getString(R.string.button_okay)
                    ).show()
                }
                else {
                    fragment?.presentLoader(null)

                    fragment?.appbar?.inventory?.lockValues()

                    // The callback removes the loader and shows the bought items or unlocks the
                    // inventory again.
                    ShopManager.getInstance().buy(activity, shopItem.theItemId, 1, RemoteUserLambda0(12, this, shopItem))
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentListBinding.inflate(layoutInflater, container, false)

        val args = arguments
        if (args != null) {
            // Both keys may be absent, which leaves the fields null; updateList reads them
            // afterwards from onViewCreated.
            theSectionName = args.getString("sectionName")
            theFocusItemId = args.getString("focusItemId")
        }

        _binding!!.list.layoutManager = LinearLayoutManager(activity)

        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Unregistered before _binding is set to null, because each receiver dereferences _binding
        // with !!.
        unregisterReceiver(onShopItemsUpdate)
        unregisterReceiver(onShopPricingUpdate)
        unregisterReceiver(onShopSilentPurchaseUpdate)

        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list is filled before the receivers are registered, so the first update cannot
        // arrive before the first build.
        updateList()

        registerReceiver(onShopItemsUpdate, "WordOnShopItemsUpdateNotification")
        registerReceiver(onShopPricingUpdate, "WordOnShopPricingUpdateNotification")
        registerReceiver(onShopSilentPurchaseUpdate, "WordOnShopPurchaseNotification")
    }

    fun updateList() {
        // fill the list
        val shopManager = ShopManager.getInstance()

        // If the shop is unavailable or the layout has no entry for this section, list is null and
        // the adapter keeps its current rows.
        val list = if (
            shopManager.theShopState != ShopManager.State.Unavailable
        ) {
            shopManager.theShopLayout[theSectionName]
        } else {
            null
        }

        if (list != null) {
            val data = arrayListOf<ListItemBase>()
            var scrollPosition = -1

            for (item in list) {
                // The index is read before the row is added, so a shop row gets its own position:
                // with a header at 0 and a shop row at 1, a focused second shop row gets 2.
                if (theFocusItemId != null && theFocusItemId == item.theItemId) {
                    scrollPosition = data.size
                }

                if (item is BuyableShopItem) {
                    data.add(ListItemShop(item, this))
                }
                else {
                    // Footers go between sections, so none is placed before the first header.
                    if (data.size > 0) {
                        data.addFooter()
                    }

                    data.add(ListItemHeader(item.theTitle, 0))
                }
            }

            // A closing footer is added even when the section has no items.
            data.addFooter()

            _binding!!.list.adapter.setData(data)

            // scroll to selected item
            if (scrollPosition > -1) {
                _binding!!.list.scrollToPosition(scrollPosition)
                theFocusItemId = null
            }
        }
    }
}
