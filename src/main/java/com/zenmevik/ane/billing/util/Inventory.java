package com.zenmevik.ane.billing.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *	What an inventory query found: the details of the queried products and the owned purchases, by sku.
 */
public class Inventory {
	private final Map<String, SkuDetails> skuMap = new LinkedHashMap<String, SkuDetails>();
	private final Map<String, Purchase> purchaseMap = new LinkedHashMap<String, Purchase>();

	/** The skus that have details, in the order the store gave them. */
	public List<String> getSkus() {
		return new ArrayList<String>(skuMap.keySet());
	}

	public SkuDetails getSkuDetails(String sku) {
		return skuMap.get(sku);
	}

	public Purchase getPurchase(String sku) {
		return purchaseMap.get(sku);
	}

	/** Forgets a purchase, once it has been consumed. */
	public void erasePurchase(String sku) {
		purchaseMap.remove(sku);
	}

	void addSkuDetails(SkuDetails details) {
		skuMap.put(details.getSku(), details);
	}

	void addPurchase(Purchase purchase) {
		purchaseMap.put(purchase.getSku(), purchase);
	}
}
