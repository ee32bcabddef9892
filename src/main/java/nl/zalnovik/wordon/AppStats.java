/*
 * Sends analytics events to Firebase and, when configured, to Facebook through one shared
 * instance. logEvent forwards each event to Firebase first and then to Facebook, with each side
 * renaming register_method and a few event names to its own standard names. logPurchaseEvent logs
 * a purchase_item event and, if the shop item has store price data, also logs a Facebook purchase
 * with its price and currency.
 */
package nl.zalnovik.wordon;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;
import java.util.Currency;

import nl.zalnovik.wordon.purchase.ShopManager;
import nl.zalnovik.wordon.purchase.items.BuyableShopItem;

public final class AppStats {
    public static volatile AppStats theInstance;
    /**
     * Neither logger is assigned in this class; while one is null, events for that service are
     * skipped silently.
     */
    public AppEventsLogger theFacebookAnalytics;
    public FirebaseAnalytics theFirebaseAnalytics;
    /**
     * Epoch milliseconds taken when the instance is constructed.
     */
    public long theAppInstallDate = System.currentTimeMillis();

    public static AppStats getInstance() {
        if (theInstance == null) {
            synchronized (AppStats.class) {
                if (theInstance == null) {
                    theInstance = new AppStats();
                }
            }
        }
        return theInstance;
    }

    public final void logEvent(String eventName, String paramName, String paramValue) {
        logFirebaseEvent(eventName, paramName, paramValue);
        if (this.theFacebookAnalytics != null) {
            Bundle bundle = new Bundle();
            // A parameter is added only when both name and value are non-null; otherwise the event
            // goes out with an empty bundle.
            if (paramName != null && paramValue != null) {
                if ("register_method".equals(paramName)) {
                    paramName = "fb_registration_method";
                }
                bundle.putString(paramName, paramValue);
            }
            AppEventsLogger appEventsLogger = this.theFacebookAnalytics;
            // Only these three names are mapped, e.g. register becomes
            // fb_mobile_complete_registration; other names pass through unchanged, and a null
            // eventName throws NullPointerException at the switch.
            switch (eventName) {
                case "tutorial_complete":
                    eventName = "fb_mobile_tutorial_completion";
                    break;
                case "tutorial_begin":
                    eventName = "fb_mobile_tutorial_begin";
                    break;
                case "register":
                    eventName = "fb_mobile_complete_registration";
                    break;
                default:
                    break;
            }
            appEventsLogger.logEvent(eventName, bundle);
        }
    }

    public final void logFirebaseEvent(String eventName) {
        logFirebaseEvent(eventName, null, null);
    }

    public final void logFirebaseEvent(String eventName, String paramName, Object paramValue) {
        if (this.theFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            if (paramName != null && paramValue != null) {
                if ("register_method".equals(paramName)) {
                    paramName = "sign_up_method";
                }
                // Any value type is turned into text, e.g. Integer 3 is stored as "3".
                bundle.putString(paramName, String.valueOf(paramValue));
            }
            FirebaseAnalytics firebaseAnalytics = this.theFirebaseAnalytics;
            // The first two cases keep the name as it is; only register is renamed, to sign_up.
            switch (eventName) {
                case "tutorial_complete":
                    eventName = "tutorial_complete";
                    break;
                case "tutorial_begin":
                    eventName = "tutorial_begin";
                    break;
                case "register":
                    eventName = "sign_up";
                    break;
                default:
                    break;
            }
            firebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    public final void logPurchaseEvent(String itemId) {
        logFirebaseEvent("purchase_item", "id", itemId);
        // Price data comes from the shop item found by the same id.
        BuyableShopItem buyableShopItemByItemId = ShopManager.getInstance().getBuyableShopItemByItemId(itemId);
        // The Firebase event is already logged even when the Facebook purchase is skipped here.
        // Price example: 1990000 micros logs 1.99. Currency.getInstance throws if the currency code is not an
        // ISO 4217 code.
        if (buyableShopItemByItemId == null || buyableShopItemByItemId.theStoreProduct == null || this.theFacebookAnalytics == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (itemId != null) {
            bundle.putString("id", itemId);
        }
        // prices are stored in micros
        this.theFacebookAnalytics.logPurchase(BigDecimal.valueOf(buyableShopItemByItemId.theStoreProduct.getPriceAmountMicros() / 1000000.0d), Currency.getInstance(buyableShopItemByItemId.theStoreProduct.getPriceCurrencyCode()), bundle);
    }
}
