package nl.zalnovik.wordon.purchase

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

import nl.zalnovik.wordon.Application
import nl.zalnovik.wordon.BuildConfig
import nl.zalnovik.wordon.Settings
import nl.zalnovik.wordon.interfaces.ICallbackResult
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.social.SocialResponse
import nl.zalnovik.wordon.user.User

import org.json.JSONArray
import org.json.JSONObject

@Suppress("unused")
class IABManager : BillingClientStateListener, PurchasesUpdatedListener {
    @JvmField
    var theBillingClient: BillingClient? = null
    @JvmField
    var theDelegate: ShopManager? = null

    // Store product bundles while the player is verifying their receipt to the backend
    @JvmField
    var theReceiptBundle = HashMap<String?, Purchase>()

    // All valid products in our store that we got a positive response from
    @JvmField
    var theValidProducts = HashMap<String, ProductDetails>()

    // User auth token for receipt verification requests
    @JvmField
    var theUserAuthToken: String? = null

    /*
     * Public class methods
     */

    /**
     * Finalize the transactions of the given receipt keys with the store
     *
     * @param itemBundle Bundle of transactions to finalize
     */
    fun finishTransactions(itemBundle: JSONArray?) {
        // Without a ready client nothing is finalized and the receipts stay in theReceiptBundle,
        // so a later verifyReceiptBundle or finishTransactions call can handle them again.
        if (theBillingClient == null || !theBillingClient!!.isReady) {
            return
        }

        // Process every item in the bundle
        for (i in 0 until itemBundle!!.length()) {
            // Obtain key and purchase description from bundle
            val receiptKey = itemBundle.optString(i, null)
            // Receipts are removed before the store call and the callbacks ignore the result. If
            // the store call fails, the purchase is only picked up again through queryPurchases.
            val purchase = theReceiptBundle.remove(receiptKey) ?: continue

            // Tell the billing library we received the payload
            val item = ShopManager.getInstance().getBuyableShopItemByStoreProductId(purchase.products[0])
            if (item != null) {
                when (item.theItemType) {
                    // Items of type 3 are acknowledged, not consumed, so they stay owned. Every
                    // other type is consumed and can be bought again.
                    3 -> {
                        // Acknowledge the purchase
                        val token = purchase.purchaseToken

                        val acknowledgePurchaseParams: AcknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(token)
                                .build()
                        theBillingClient!!.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                        }
                    }
                    else -> {
                        // Consume the purchase so it will be purchasable again
                        val token = purchase.purchaseToken

                        // Finalize the transaction, it also allows the user to buy the
                        // product again
                        val consumeParams: ConsumeParams =
                            ConsumeParams.newBuilder()
                                .setPurchaseToken(token)
                                .build()

                        theBillingClient!!.consumeAsync(consumeParams) { billingResult,
                                                                         outToken ->
                        }
                    }
                }
            }
        }
    }

    fun handlePurchases(purchaseList: List<Purchase>) {
        for (purchase in purchaseList) {
            // Every purchase that is not pending needs verification
            val isNeedingVerification =
                purchase.purchaseState != Purchase.PurchaseState.PENDING
            if (isNeedingVerification) {
                // Register purchase for later verification
                val transactionId = purchase.orderId
                // Receipts are keyed by order id, the same key the server echoes back to
                // finishTransactions. A repeated order id replaces the earlier entry, and the key
                // type allows null.
                theReceiptBundle[transactionId] = purchase
            } else {
                // A pending purchase of the requested item ends the buy request with an error
                val isPending = purchase.purchaseState == Purchase.PurchaseState.PENDING
                if (isPending) {
                    val productId = purchase.products[0]
                    if (theDelegate != null) {
                        val item = theDelegate!!.getBuyableShopItemByStoreProductId(productId)
                        // A pending purchase only fails the open buy request when the request's
                        // mViewPager equals the purchased item's id. Other pending purchases are
                        // ignored until they complete.
                        if (theDelegate!!.theBuyRequest != null && item != null && theDelegate!!.theBuyRequest!!.mViewPager.equals(item.theItemId)) {
                            theDelegate!!.finalizePurchase(SocialResponse(3, ":(", null))
                        }
                    }
                }
            }
        }
        // This also retries receipts left over from earlier rounds that were never finalized.
        if (theReceiptBundle.size > 0) {
            verifyReceiptBundle(false)
        }
    }

    /**
     * Restore purchases: the queried purchases go through the normal verification path, and the
     * callback learns whether the query succeeded.
     */
    fun onRestorePurchasesResponse(billingResult: BillingResult, purchaseList: List<Purchase>, callback: ICallbackResult<Boolean>) {
        val isSuccess = billingResult.responseCode == BillingClient.BillingResponseCode.OK
        if (isSuccess) {
            handlePurchases(purchaseList)
        }
        callback.invoke(isSuccess)
    }

    fun postPurchaseResponse(silent: Boolean, response: SocialResponse) {
        if (!silent && theDelegate != null) {
            val success = response.isSuccess

            // Remember that the user has bought a money item
            if (success) {
                User.getInstance().stats.hasBoughtMoneyItem = true
            }

            // Finalize buy request
            theDelegate!!.finalizePurchase(response)
        }
    }

    fun postSyncResponse(response: Response) {
        if (theDelegate == null) {
            return
        }
        val productDetailsList: Collection<ProductDetails> = theValidProducts.values
        val success = response.isSuccess
        if (success) {
            for (productDetails in productDetailsList) {
                // Every shop item with a matching store product id is updated. Items whose product
                // got no details keep their previous price.
                val items = theDelegate!!.theBuyableShopItems!!.values
                for (item in items ) {
                    if (item.theStoreProductId != null && item.theStoreProductId == productDetails.productId) {
                        val localizedPrice = productDetails.oneTimePurchaseOfferDetails
                        // Set item price and currency
                        // Type currently hard defined to be 3
                        item.theStoreProduct = localizedPrice
                        item.theCurrencyType = 3
                        // priceAmountMicros is the price times 1,000,000, so a price of 1.99 is
                        // stored as 1990000.
                        item.thePrice = localizedPrice!!.priceAmountMicros.toDouble()
                    }
                }
            }
            Application.sendBroadcast("WordOnShopPricingUpdateNotification")
        }
    }

    /**
     * Called when the billing client finished setting up its connection
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        // Response code 0 is BillingResponseCode.OK. On any other result no prices are synced and
        // no receipts are verified.
        if (responseCode == 0) {
            val delegate = theDelegate

            // Querying the list of valid products to make sure store prices display correct
            if (delegate != null) {
                val productList = ArrayList<String>()
                val items = delegate.theBuyableShopItems!!.values
                for (item in items ) {
                    val storeProductId = item.theStoreProductId
                    if (storeProductId != null) {
                        productList.add(storeProductId)
                    }
                }
                if (productList.size > 0) {
                    // Query product prices from the store and put any item that got a valid response in a set
                    val iabManager = delegate.theIABManager as IABManager
                    val billingClient = iabManager.theBillingClient
                    if (billingClient == null || !billingClient.isReady) {
                        iabManager.postSyncResponse(Response(":(", 1, null))
                    } else {
                        val products = ArrayList<QueryProductDetailsParams.Product>()
                        var hasUnknownProduct = false
                        for (productId in productList) {
                            products.add(QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(productId)
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build())
                            // The store is queried only when at least one shop product is missing
                            // from the cache. Otherwise the cached details are reused and success
                            // is posted straight away.
                            if (!iabManager.theValidProducts.containsKey(productId)) {
                                hasUnknownProduct = true
                            }
                        }
                        if (hasUnknownProduct) {
                            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                                    .setProductList(products)
                                    .build()
                            // The cache is cleared before the query, so a failed query leaves no
                            // valid products rather than stale ones.
                            iabManager.theValidProducts = HashMap()
                            billingClient.queryProductDetailsAsync(queryProductDetailsParams, IABManagerResponseListener(iabManager))
                        } else {
                            // Every product is already known
                            iabManager.postSyncResponse(Response(":)"))
                        }
                    }
                }
            }

            // Verify receipt info that is on record
            verifyReceiptBundle(true)
        }
    }

    /**
     * The store service went away: the client is dropped, so the next startConnection builds a new one.
     */
    override fun onBillingServiceDisconnected() {
        endConnection()
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchaseList: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        if (responseCode == 0 && purchaseList != null) { // Process handle purchase
            handlePurchases(purchaseList)
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) { // Item was already bought, resort to querying for verification
            // The owned purchase is fetched through queryPurchases and then goes through the
            // normal verification path.
            queryPurchases()
        } else {
            // Handle any other error codes.
            var errorCode = 0
            when (responseCode) {
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                    errorCode = 15
                }
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    errorCode = 13
                }
                BillingClient.BillingResponseCode.ERROR -> {
                    errorCode = 18
                }
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                    errorCode = 11
                }
                BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                    errorCode = 17
                }
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    errorCode = 19
                }
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                    errorCode = 16
                }
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                    errorCode = 12
                }
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                    errorCode = 14
                }
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                    errorCode = 20
                }
            }
            postPurchaseResponse(silent = false, SocialResponse(errorCode, ":(", null))
        }
    }

    fun verifyReceiptBundle(silent: Boolean) {
        // In order to issue an in-game purchase bundle, the player must have a user auth token
        if (theUserAuthToken == null) {
            return
        }

        // Do we have transaction we need to finalize?
        if (theReceiptBundle.size > 0) {
            // Nothing is sent when every matched item is still available in the inventory, or when
            // no receipt matches a shop item. The receipts then stay in the bundle.
            var allItemsVerified = true
            for (purchase in theReceiptBundle.values) {
                val item = ShopManager.getInstance().getBuyableShopItemByStoreProductId(purchase.products[0]) ?: continue
                if (!User.getInstance().inventory.get(item).isAvailable) {
                    allItemsVerified = false
                    break
                }
            }

            // Make sure we have info that indicates we still need to verify receipts
            if (!allItemsVerified) {
                // Build a receipt bundle
                val itemBundle = JSONArray()

                // Iterate through every purchase to build the bundle to send to the server
                for (purchase in theReceiptBundle.values) {
                    try {
                        val receiptObject = JSONObject()
                        receiptObject.put("dataSignature", purchase.signature)
                        receiptObject.put("purchaseData", purchase.originalJson)
                        itemBundle.put(receiptObject)
                    } catch (e: Exception) {
                        // Skip receipts that could not be built
                    }
                }

                // Build post variables for request
                val postVariables = HashMap<String, String?>()
                postVariables["appId"] = BuildConfig.APPLICATION_ID
                postVariables["os"] = "android"
                postVariables["osVersion"] = Settings.AndroidOSVersion
                postVariables["device"] = Settings.DeviceInfo
                postVariables["transactions"] = itemBundle.toString()
                // The version and clientVersion values are sent as strings because every post
                // variable is a String.
                postVariables["version"] = 3.toString()
                postVariables["clientVersion"] = BuildConfig.VERSION_CODE.toString()
                postVariables["tkn"] = theUserAuthToken

                // Trigger update request
                NetService.sendTask("/buy/android", postVariables, IABManagerCallback(0, this, silent))
            }
        } else {
            // The receipt bundle is empty, query the store for purchases that were not finalized
            queryPurchases()
        }
    }

    /**
     * Query purchased items from store
     */
    fun queryPurchases() {
        if (theBillingClient != null && theBillingClient!!.isReady) {
            val queryPurchases: PurchasesResponseListener = IABManagerResponseListener(this)

            theBillingClient!!.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                    queryPurchases)
            // Results arrive in onQueryPurchasesResponse()
        }
    }

    /**
     * Close the IAP
     */
    fun endConnection() {
        if (theBillingClient != null) { // Clear purchase receipt bundle
            // Unfinished receipts are dropped here. After reconnecting, setup finds an empty
            // bundle and queries the store to fetch them again.
            theReceiptBundle = HashMap()

            theBillingClient!!.endConnection()
            theBillingClient = null
        }
    }

    /**
     * Start IAP and process received receipts
     */
    fun startConnection() {
        // A client that is connecting or connected is left alone, so repeated calls do not open a
        // second connection.
        if (theBillingClient == null || theBillingClient!!.connectionState == BillingClient.ConnectionState.CLOSED) {
            // Only authenticated users with a verified age process purchases
            if (User.getInstance().remoteUser.isAuthenticated) {
                // A verified age of -1 blocks billing setup.
                if (User.getInstance().info.theVerifiedAge != -1) {
                    // Setup the billing client and services
                    theBillingClient = BillingClient.newBuilder(Application.theContext!!)
                            .setListener(this)
                            .enablePendingPurchases()
                            .build()

                    // Start observing the billing client, bind to google billing service
                    // The purchases query will be handled in the callback
                    theBillingClient!!.startConnection(this)
                }
            }
        }
    }

    companion object {
        /*
         * Singleton code
         */
        @Volatile
        @JvmField
        var theInstance: IABManager? = null

        // Make sure we return a single instance for all threads
        @JvmStatic
        val instance: IABManager?
            get() {
                // This is double-checked locking. The @Volatile field makes the instance created
                // inside the lock visible to other threads.
                if (theInstance == null) {
                    synchronized(IABManager::class.java) {
                        if (theInstance == null) {
                            theInstance = IABManager()
                        }
                    }
                }
                return theInstance
            }
    }
}
