package nl.zalnovik.wordon.purchase.interfaces;

import nl.zalnovik.wordon.net.commData.Response;

/**
 * Gets the billing server's answer to a NetService task.
 */
public interface IPurchaseTaskCallback
{
  void onPurchaseResult(Response pResult);
}
