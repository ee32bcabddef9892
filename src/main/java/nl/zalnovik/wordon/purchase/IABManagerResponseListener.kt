/*
 * Receives the billing library's asynchronous answers for IABManager and hands them back to it.
 * Product detail results replace the manager's set of valid products and trigger a price sync, and
 * purchase query results feed the normal purchase handling path.
 */
package nl.zalnovik.wordon.purchase

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

import nl.zalnovik.wordon.net.commData.Response

class IABManagerResponseListener(iabManager: IABManager) : ProductDetailsResponseListener,
    PurchasesResponseListener {
    var theIABManager: IABManager? = iabManager

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        // Map every returned product by its product id
        val productDetailsMap: HashMap<String, ProductDetails>
        val responseCode = billingResult.responseCode
        // A non-OK result is treated the same as an empty product list.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            productDetailsMap = HashMap()
            for (productDetails in productDetailsList) {
                productDetailsMap[productDetails.productId] = productDetails
            }
        } else {
            productDetailsMap = HashMap()
        }
        // An empty map leaves theValidProducts untouched, which after onBillingSetupFinished is
        // the empty map it set, and postSyncResponse does nothing with a failed response.
        if (productDetailsMap.size > 0) {
            theIABManager!!.theValidProducts = productDetailsMap

            // This will update any shop items of known products and prices
            theIABManager!!.postSyncResponse(Response(":)"))
        } else {
            theIABManager!!.postSyncResponse(Response(":(", 4, null))
        }
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchaseList: MutableList<Purchase>) {
        // Attempt to scan any purchases into our query if we didn't catch them before
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // handlePurchases stores each non-pending purchase by order id and starts
            // verification; a failed query is dropped without notice.
            theIABManager!!.handlePurchases(purchaseList!!)
        }
    }
}
