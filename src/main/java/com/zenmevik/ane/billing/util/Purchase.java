/*
 * Holds one purchase from the store. The constructor pulls the sku and token out of the signed
 * JSON and keeps the raw JSON and the signature as given.
 */
package com.zenmevik.ane.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *	An owned purchase: the store's signed purchase data (JSON) and its signature.
 */
public class Purchase {
	private final String originalJson;
	private final String signature;
	private final String sku;
	private final String token;

	/**
	 * The JSON is parsed once. A malformed string, or one without productId or purchaseToken,
	 * throws JSONException, so every constructed Purchase has both.
	 */
	public Purchase(String originalJson, String signature) throws JSONException {
		JSONObject o = new JSONObject(originalJson);
		this.originalJson = originalJson;
		this.signature = signature;
		sku = o.getString("productId");
		token = o.getString("purchaseToken");
	}

	public String getSku() {
		return sku;
	}

	public String getToken() {
		return token;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}
}
