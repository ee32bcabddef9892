/*
 * Holds one promotional interstitial built from a compact JSON object, or from fixed values.
 * `loadAd` fetches its image through Picasso, and the image target stores the bitmap and reports
 * the result to the listener. `isReady` requires the image. For in-game shop promos it also
 * requires that the referenced shop item exists and is ready for sale. `show` opens a
 * PromoInterstitialOverlay only when ready; `close` just notifies the listener.
 */
package nl.zalnovik.wordon.ads.promo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import nl.zalnovik.wordon.overlays.overlays.PromoInterstitialOverlay;
import nl.zalnovik.wordon.purchase.ShopManager;
import nl.zalnovik.wordon.purchase.items.BuyableShopItem;

import org.json.JSONObject;

public class PromoInterstitial {

    public interface PromoInterstitialListener {
        void promoInterstitialClosed(PromoInterstitial ad);
        void promoInterstitialFailedToLoad(PromoInterstitial ad);
        void promoInterstitialLoaded(PromoInterstitial ad);
        void promoInterstitialOpened(PromoInterstitial ad);
    }

    /**
     * Parsed from the JSON "at" index by position: 0 Message, 1 Store, 2 InGameShop, 3 Url.
     */
    public enum ActionType {
        Message,
        Store,
        InGameShop,
        Url
    }

    // Promo data.
    public final String title;
    public final String imageUrl;
    public final Long timestamp;
    public final String actionValue;
    public final String actionLabel;
    public final ActionType actionType;
    public final String tagName;

    // Active elements.
    public PromoInterstitialListener listener;

    /**
     * Set only by a successful image load; isReady returns false while it is null.
     */
    private Bitmap theImage;

    public PromoInterstitial(JSONObject data) {
        // Missing string keys become null; a missing "ts" becomes 0 and a missing "at" selects
        // Message.
        title = data.optString("t", null);
        imageUrl = data.optString("i", null);
        timestamp = data.optLong("ts", 0);
        actionValue = data.optString("av", null);
        actionLabel = data.optString("al", null);
        // The integer is used directly as the enum position, so "at": 2 yields InGameShop.
        actionType = ActionType.values()[data.optInt("at", 0)];
        tagName = data.optString("tn", null);
    }

    public PromoInterstitial() {
        // Fixed values instead of JSON; the empty imageUrl is not null, so loadAd hands it to
        // Picasso rather than failing immediately.
        this.title = "Title";
        this.imageUrl = "";
        this.timestamp = (long)0;
        this.actionValue = "38850d90-4a6e-11e5-8834-e3a06944d439";
        this.actionLabel = "BUY";
        this.actionType = ActionType.InGameShop;
        this.tagName = null;
    }

    /**
     * Only notifies the listener; the overlay itself is not touched here.
     */
    public void close() {
        if (listener != null) {
            listener.promoInterstitialClosed(this);
        }
    }

    public Bitmap getImage() {
        return this.theImage;
    }

    public boolean isReady() {
        if (theImage == null) {
            return false;
        }

        // For example, an InGameShop promo whose actionValue names an item the ShopManager lacks,
        // or one not ready for sale, is not ready even with its image loaded.
        if (actionType == ActionType.InGameShop && actionValue != null && !actionValue.isEmpty()) {
            BuyableShopItem shopItem = ShopManager.getInstance().getBuyableShopItemByItemId(actionValue);
            if (shopItem == null || !shopItem.isReadyForSale()) {
                return false;
            }
        }

        return true;
    }

    public void loadAd() {
        // A null URL is reported as a load failure synchronously, without contacting Picasso.
        if (imageUrl == null) {
            if (listener != null) {
                listener.promoInterstitialFailedToLoad(this);
            }
            return;
        }
        Picasso.get()
                .load(Uri.parse(imageUrl))
                .into(imageCompleteCallback);
    }

    /**
     * Kept in a final field so the object given to Picasso lives as long as this promo.
     */
    private final Target imageCompleteCallback = new Target() {

        @Override
        public void onBitmapFailed(Exception error, Drawable placeHolderDrawable) {
            if (listener != null) {
                listener.promoInterstitialFailedToLoad(PromoInterstitial.this);
            }
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            theImage = bitmap;
            if (listener != null) {
                listener.promoInterstitialLoaded(PromoInterstitial.this);
            }
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            // Do nothing.
        }
    };

    public void show(Fragment fragment) {
        // When not ready the call does nothing and no listener event fires; when ready, the opened
        // event precedes the overlay being shown.
        if (isReady()) {
            if (listener != null) {
                listener.promoInterstitialOpened(PromoInterstitial.this);
            }

            PromoInterstitialOverlay popup = new PromoInterstitialOverlay(fragment, this);
            popup.show();
        }
    }

}
