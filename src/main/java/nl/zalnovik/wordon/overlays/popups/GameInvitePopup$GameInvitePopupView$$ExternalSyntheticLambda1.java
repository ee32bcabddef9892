/*
 * Turns a click into the promo's action: the promo and fragment come from the overlay, "cont" is
 * tracked first, and the view is dismissed after the switch for every action type, including those
 * with no branch.
 */
package nl.zalnovik.wordon.overlays.popups;

import air.com.flaregames.wordon.R;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import nl.zalnovik.wordon.ads.promo.PromoInterstitial;
import nl.zalnovik.wordon.overlays.overlays.PromoInterstitialOverlay;
import nl.zalnovik.wordon.purchase.ShopManager;
import nl.zalnovik.wordon.utils.Util;

/**
 * Kind 1: the promo interstitial's continue action, shared by its button and its image. The promo's
 * action runs (the shop, one unit of its item bought, its url or its store page), then the popup
 * is dismissed.
 */
public final class GameInvitePopup$GameInvitePopupView$$ExternalSyntheticLambda1 implements View.OnClickListener {
    private final AlertPopup$AlertPopupView theView;
    private final PromoInterstitialOverlay theOverlay;
    private final FragmentActivity theActivity;
    private final int theKind;

    public GameInvitePopup$GameInvitePopupView$$ExternalSyntheticLambda1(AlertPopup$AlertPopupView view, PromoInterstitialOverlay overlay, FragmentActivity activity, int kind) {
        this.theView = view;
        this.theOverlay = overlay;
        this.theActivity = activity;
        this.theKind = kind;
    }

    @Override
    public final void onClick(View view) {
        PromoInterstitial promo = theOverlay.getPromo();
        Fragment fragment = theOverlay.fragment;
        theView.track("cont");
        switch (promo.actionType) {
            case InGameShop:
                // A missing or empty actionValue names no item, so the player is taken to the shop
                // screen instead of buying.
                if (promo.actionValue == null || promo.actionValue.isEmpty()) {
                    NavHostFragment.findNavController(fragment).navigate(R.id.global_to_shop);
                } else {
                    // The purchase answers later through this callback, after the popup is already
                    // dismissed; ShopManager.buy also reports a busy shop (1) or an item not for
                    // sale (16) here.
                    ShopManager.getInstance().buy(theActivity, promo.actionValue, 1, response -> {
                        // Only a success is tracked as "bought" and listed in ItemsReceivedPopup;
                        // failures other than the player's cancel (13) get
                        // handlePurchaseResponse's alert.
                        if (ShopManager.handlePurchaseResponse(fragment, response, promo.actionValue)) {
                            theView.track("bought");
                            new ItemsReceivedPopup(fragment, theActivity.getString(R.string.popup_purchased_title),
                                    theActivity.getString(R.string.popup_purchased_description), response.getProductList()).show();
                        }
                    });
                }
                break;
            case Url:
                Util.visitUrl(fragment, promo.actionValue, false);
                break;
            case Store:
                Util.openGooglePlay(theActivity, promo.actionValue);
                break;
            default:
                break;
        }
        // Dismissal follows the start of the action, not its completion.
        theView.dismiss();
    }
}
