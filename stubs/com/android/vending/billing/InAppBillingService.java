// Stand-in for the Play Store's in-app billing service, which is not rebuilt here: a store that lists the products
// given to it, sells them through its purchase screen (PurchaseActivity), signs each purchase and keeps what is owned
// until it is consumed. Its buyer never pays, so a purchase ends unpaid unless a test hands it a paying checkout.
package com.android.vending.billing;

import android.content.Intent;
import android.os.Bundle;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppBillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_UNAVAILABLE = 4;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    /** Whether the buyer pays for a purchase. */
    public interface Checkout {
        boolean pay(String sku, String developerPayload);
    }

    /** The buyer never pays. */
    public static Checkout checkout = (sku, developerPayload) -> false;

    private static final InAppBillingService store = new InAppBillingService();

    private final Map<String, String> prices = new LinkedHashMap<>();
    /** Owned purchases by "package/sku": purchase data and signature. */
    private final Map<String, String[]> owned = new LinkedHashMap<>();
    private final KeyPair key;
    private int orders;

    private InAppBillingService() {
        try {
            key = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static InAppBillingService connect() {
        return store;
    }

    /** Lists a product in the store, as its seller does. */
    public synchronized void addProduct(String sku, String price) {
        prices.put(sku, price);
    }

    /** The details of the listed products among skus, as JSON. */
    public synchronized List<String> getSkuDetails(List<String> skus) {
        List<String> details = new ArrayList<>();
        for (String sku : skus) {
            if (prices.containsKey(sku)) {
                details.add("{\"productId\":" + JSONObject.quote(sku) + ",\"type\":\"inapp\",\"price\":"
                        + JSONObject.quote(prices.get(sku)) + "}");
            }
        }
        return details;
    }

    /** The package's owned purchases, each as purchase data and signature. */
    public synchronized List<String[]> getPurchases(String packageName) {
        List<String[]> purchases = new ArrayList<>();
        for (Map.Entry<String, String[]> entry : owned.entrySet()) {
            if (entry.getKey().startsWith(packageName + "/")) {
                purchases.add(entry.getValue());
            }
        }
        return purchases;
    }

    /** RESPONSE_CODE, and BUY_INTENT (the purchase screen) when the product can be bought. */
    public synchronized Bundle getBuyIntent(String packageName, String sku, String developerPayload) {
        Bundle bundle = new Bundle();
        int response = !prices.containsKey(sku) ? RESULT_ITEM_UNAVAILABLE
                : owned.containsKey(packageName + "/" + sku) ? RESULT_ITEM_ALREADY_OWNED : RESULT_OK;
        bundle.putInt("RESPONSE_CODE", response);
        if (response == RESULT_OK) {
            bundle.putParcelable("BUY_INTENT", new Intent().setClassName(packageName, PurchaseActivity.class.getName())
                    .putExtra("packageName", packageName).putExtra("sku", sku).putExtra("developerPayload", developerPayload));
        }
        return bundle;
    }

    /** The purchase screen's answer: paid, the product is owned and the data carries the signed purchase. */
    public synchronized Intent purchase(String packageName, String sku, String developerPayload) {
        Intent data = new Intent();
        if (!checkout.pay(sku, developerPayload)) {
            return data.putExtra("RESPONSE_CODE", RESULT_USER_CANCELED);
        }
        try {
            String json = new JSONObject().put("orderId", "GPA.0000-" + (++orders)).put("packageName", packageName)
                    .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("developerPayload", developerPayload).put("purchaseToken", UUID.randomUUID().toString()).toString();
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(key.getPrivate());
            signature.update(json.getBytes("UTF-8"));
            String signed = Base64.getEncoder().encodeToString(signature.sign());
            owned.put(packageName + "/" + sku, new String[] {json, signed});
            return data.putExtra("RESPONSE_CODE", RESULT_OK).putExtra("INAPP_PURCHASE_DATA", json)
                    .putExtra("INAPP_DATA_SIGNATURE", signed);
        } catch (JSONException | GeneralSecurityException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized int consumePurchase(String packageName, String purchaseToken) {
        for (Map.Entry<String, String[]> entry : owned.entrySet()) {
            if (entry.getKey().startsWith(packageName + "/") && entry.getValue()[0].contains("\"" + purchaseToken + "\"")) {
                owned.remove(entry.getKey());
                return RESULT_OK;
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }
}
