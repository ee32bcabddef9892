package nl.zalnovik.wordon.purchase.interfaces;

import nl.zalnovik.wordon.net.commData.Response;

/**
 * Receives the billing server's answer to a purchase task.
 */
public interface IPurchaseTaskCallback {
    void onPurchaseResult(Response response);
}
