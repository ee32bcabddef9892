package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.view.View

import nl.zalnovik.wordon.list.interfaces.IListItemCallback
import nl.zalnovik.wordon.purchase.items.BuyableShopItem

/** A shop item for sale; its button (bound by ListItemShopHolder) runs the callback. */
class ListItemShop(@JvmField val shopItem: BuyableShopItem, callback: IListItemCallback?) :
    ListItem(R.layout.list_item_shop, null, null, 0, callback) {

    override fun createView(view: View): ListItemBaseHolder = ListItemShopHolder(view)
}
