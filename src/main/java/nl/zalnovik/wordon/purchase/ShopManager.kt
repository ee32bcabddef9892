package nl.zalnovik.wordon.purchase

import air.com.flaregames.wordon.R

import android.app.Activity

import androidx.fragment.app.Fragment

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult

import nl.zalnovik.wordon.AppStats
import nl.zalnovik.wordon.broadcasters.LocalBroadcast
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.purchase.interfaces.IPurchaseCallback
import nl.zalnovik.wordon.purchase.interfaces.IPurchaseTaskCallback
import nl.zalnovik.wordon.purchase.items.BuyableShopItem
import nl.zalnovik.wordon.purchase.items.LayoutShopItem
import nl.zalnovik.wordon.social.SocialResponse
import nl.zalnovik.wordon.storage.DatabaseManager
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserStats
import nl.zalnovik.wordon.user.controllers.AppCommController

import org.json.JSONArray
import org.json.JSONObject

/**
 * The shop as the server sends it (login key "s", push app/shop):
 * `{hash, items: {<itemId>: {tp, c, gk, t, d, v?, si?, n?, p?}}, sections: [{t: <name>, l: [entry…]}]}`,
 * where a section entry is an item id, or `{id, …}` whose other keys override that item's in this place.
 * A section lists its header items (internal currency) and the items for sale under them. The last
 * data that parsed is kept in the user table ("shopHash", "shopRawData") and read back at start.
 * One purchase runs at a time: store money through IABManager, coins and stars through the billing
 * server.
 */
class ShopManager private constructor() {

    enum class State { Unavailable, Available, Buying }

    /** The "c" codes are the ordinals; 5 is the tournament tickets. */
    enum class CurrencyType {
        Unknown, Internal, RealMoney, Coins, Stars, Ticket;

        companion object {
            @JvmStatic
            fun fromInt(value: Int): CurrencyType = values().getOrElse(value) { Unknown }
        }
    }

    /** The open purchase; mViewPager is the item id. */
    class BuyRequest(@JvmField val mViewPager: String, @JvmField val callback: IPurchaseCallback?)

    /** Buys items priced in coins or stars from the billing server; theList is the auth token it sends. */
    class VirtualPurchaseManager {
        @JvmField
        var theList: String? = null

        fun buy(item: BuyableShopItem, amount: Int, callback: IPurchaseTaskCallback) {
            NetService.sendTask("/buy/virtual", hashMapOf("itemId" to item.theItemId, "amount" to amount.toString(), "tkn" to theList), callback)
        }
    }

    @JvmField
    var theShopHash: String? = null
    @JvmField
    var theCachedShopData: String? = null
    @JvmField
    var theShopState = State.Unavailable
    @JvmField
    var theShopSectionNames = ArrayList<String>()
    @JvmField
    var theShopLayout = HashMap<String, ArrayList<LayoutShopItem>>()
    @JvmField
    var theBuyableShopItems = HashMap<String, BuyableShopItem>()
    @JvmField
    var theBuyRequest: BuyRequest? = null
    @JvmField
    val theVPManager = VirtualPurchaseManager()
    @JvmField
    val theIABManager: IABManager = IABManager.instance!!

    private var theShopItems = HashMap<String, LayoutShopItem>()

    init {
        theIABManager.theDelegate = this
    }

    /** Reads the shop stored by the last session, if any. */
    private fun restore() {
        val data = DatabaseManager.getInstance().userGet(DatabaseManager.UserKeys.RawShopData) ?: return
        if (parse(JSONObject(data))) {
            theCachedShopData = data
            theShopHash = DatabaseManager.getInstance().userGet(DatabaseManager.UserKeys.ShopHash)
        }
    }

    /** Replaces the shop with the given data; false, and the shop unchanged, when the data is incomplete. */
    fun parse(data: JSONObject): Boolean {
        val items = data.optJSONObject("items") ?: return false
        val sections = data.optJSONArray("sections") ?: return false
        val shopItems = HashMap<String, LayoutShopItem>()
        val buyableItems = HashMap<String, BuyableShopItem>()
        for (itemId in items.keys()) {
            val item = LayoutShopItem.createFromJson(itemId, items.optJSONObject(itemId) ?: return false) ?: return false
            shopItems[itemId] = item
            if (item is BuyableShopItem) {
                buyableItems[itemId] = item
            }
        }
        val names = ArrayList<String>()
        val layout = HashMap<String, ArrayList<LayoutShopItem>>()
        for (i in 0 until sections.length()) {
            val section = sections.optJSONObject(i) ?: return false
            val entries = section.optJSONArray("l") ?: JSONArray()
            val list = ArrayList<LayoutShopItem>()
            for (j in 0 until entries.length()) {
                val overrides = entries.opt(j) as? JSONObject
                val item = shopItems[overrides?.optString("id") ?: entries.optString(j)] ?: return false
                list.add(if (overrides != null) item.clone(overrides) else item)
            }
            val name = section.optString("t")
            names.add(name)
            layout[name] = list
        }
        theShopItems = shopItems
        theBuyableShopItems = buyableItems
        theShopSectionNames = names
        theShopLayout = layout
        if (theShopState == State.Unavailable) {
            theShopState = State.Available
        }
        // New items get their store prices: cached product details at once, unknown ones from the store.
        if (theIABManager.theBillingClient?.isReady == true) {
            theIABManager.onBillingSetupFinished(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build())
        }
        LocalBroadcast.sendBroadcast("WordOnShopItemsUpdateNotification")
        return true
    }

    fun clear() {
        theShopHash = null
        theCachedShopData = null
        theShopState = State.Unavailable
        theShopSectionNames = ArrayList()
        theShopLayout = HashMap()
        theBuyableShopItems = HashMap()
        theShopItems = HashMap()
        theBuyRequest = null
    }

    fun getShopItemByItemId(itemId: String?): LayoutShopItem? = theShopItems[itemId]

    fun getBuyableShopItemByItemId(itemId: String?): BuyableShopItem? = theBuyableShopItems[itemId]

    fun getBuyableShopItemByStoreProductId(productId: String?): BuyableShopItem? =
        theBuyableShopItems.values.firstOrNull { it.theStoreProductId != null && it.theStoreProductId == productId }

    /** The known items among the ids, in their order. */
    fun getShopItemsByIdList(itemIds: Array<String>): ArrayList<LayoutShopItem> = itemIds.mapNotNullTo(ArrayList()) { theShopItems[it] }

    /** The index of the first section that lists the item, or -1. */
    fun getSectionIdContainingItemId(itemId: String): Int =
        theShopSectionNames.indexOfFirst { name -> theShopLayout[name]?.any { it.theItemId == itemId } == true }

    /**
     * Starts buying the item; the callback gets the outcome, on success with the items bought as its
     * result. Error codes: 1 shop busy or not loaded, 16 item not for sale, 15 store not available, else
     * the store's or the billing server's.
     */
    @JvmOverloads
    fun buy(activity: Activity?, itemId: String, amount: Int = 1, callback: IPurchaseCallback?) {
        val item = theBuyableShopItems[itemId]
        if (theShopState != State.Available || theBuyRequest != null) {
            callback?.callback(SocialResponse(1, ":(", null))
            return
        }
        if (item == null || !item.isReadyForSale) {
            callback?.callback(SocialResponse(16, ":(", null))
            return
        }
        theBuyRequest = BuyRequest(itemId, callback)
        theShopState = State.Buying
        if (item.theCurrencyType == CurrencyType.RealMoney.ordinal + 1) {
            val client = theIABManager.theBillingClient
            val details = theIABManager.theValidProducts[item.theStoreProductId]
            if (activity == null || client == null || !client.isReady || details == null) {
                finalizePurchase(SocialResponse(15, ":(", null))
                return
            }
            val params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
                .build()
            // On OK the store answers through IABManager.onPurchasesUpdated, which ends in finalizePurchase.
            if (client.launchBillingFlow(activity, params).responseCode != BillingClient.BillingResponseCode.OK) {
                finalizePurchase(SocialResponse(15, ":(", null))
            }
        } else {
            theVPManager.buy(item, amount) { response ->
                finalizePurchase(if (response.isSuccess) processPurchaseData(response.theData) else SocialResponse(response.theErrorCode, ":(", null))
            }
        }
    }

    /** Ends the open purchase and hands its outcome to the buyer. */
    fun finalizePurchase(response: SocialResponse) {
        val request = theBuyRequest
        theBuyRequest = null
        if (theShopState == State.Buying) {
            theShopState = State.Available
        }
        request?.callback?.callback(response)
    }

    companion object {
        @Volatile
        private var theInstance: ShopManager? = null

        @JvmStatic
        fun getInstance(): ShopManager = theInstance ?: synchronized(ShopManager::class.java) {
            theInstance ?: ShopManager().also {
                theInstance = it
                it.restore()
            }
        }

        val instance: ShopManager
            @JvmName("instance") get() = getInstance()

        /**
         * True when the purchase succeeded (then logged). A failure other than the player's own cancel
         * (13) is shown on the fragment, when there is one.
         */
        @JvmStatic
        fun handlePurchaseResponse(fragment: Fragment?, response: SocialResponse, itemId: String): Boolean {
            if (response.isSuccess) {
                if (getInstance().getBuyableShopItemByItemId(itemId)?.theCurrencyType != CurrencyType.RealMoney.ordinal + 1) {
                    (User.getInstance().theUserStats as UserStats).hasBoughtVirtualItem = true
                }
                AppStats.getInstance().logPurchaseEvent(itemId)
                return true
            }
            if (fragment != null && response.theErrorCode != 13) {
                AlertPopup.withSingleButton(fragment, fragment.getString(R.string.shop_item_unavailable), "",
                    fragment.getString(R.string.button_okay), true, null).show()
            }
            return false
        }
    }
}

/**
 * Applies the billing server's answer to a purchase: the new inventory ("i") and the ids of the
 * items bought ("buy": {"i": [...]}), which become the result.
 */
fun processPurchaseData(data: JSONObject): SocialResponse {
    AppCommController.inventoryAction(data)
    val ids = data.optJSONObject("buy")?.optJSONArray("i") ?: JSONArray()
    val items = ShopManager.getInstance().getShopItemsByIdList(Array(ids.length()) { ids.optString(it) })
    LocalBroadcast.sendBroadcast("WordOnShopPurchaseNotification")
    return SocialResponse(":)", 0, items)
}
