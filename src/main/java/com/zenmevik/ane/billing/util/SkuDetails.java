package com.zenmevik.ane.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *	A product's details as the store lists them (JSON with productId and price).
 */
public class SkuDetails {
	private final String sku;
	private final String price;

	public SkuDetails(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		sku = o.getString("productId");
		price = o.getString("price");
	}

	public String getSku() {
		return sku;
	}

	/** The formatted price with its currency sign, such as "€0,99". */
	public String getPrice() {
		return price;
	}
}
