/*
 * Holds the data for one of two popups, chosen by which constructor is used. The JSONArray
 * constructor sets classId 0, and createView then builds a gift-received view. The String
 * constructor sets classId 1, and createView passes the string, multiplier and callback to a
 * ChallengeRewardPopup and returns its view.
 */
package nl.zalnovik.wordon.overlays.popups;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import java.util.ArrayList;

import kotlin.Function;

import nl.zalnovik.wordon.overlays.OverlayData;
import nl.zalnovik.wordon.ui.fragments.ScreenFragment;
import nl.zalnovik.wordon.user.inventory.Inventory$$ExternalSyntheticLambda1;

import org.json.JSONArray;

public final class GiftReceivedPopup extends BaseReceivedPopup {
    /**
     * 0 from the gift constructor, 1 from the string constructor; createView branches on it.
     */
    public final int classId;

    /**
     * Holds a JSONArray of gifters when classId is 0, or the expiration text when it is 1; readers
     * cast it to match.
     */
    public final Object gifters;
    public final int multiplier;
    public final Function callbackCall;
    public final ArrayList items;

    public GiftReceivedPopup(ScreenFragment fragment, JSONArray gifters, int multiplier, ArrayList list, Inventory$$ExternalSyntheticLambda1 callbackCall) {
        super(fragment);
        this.classId = 0;

        this.gifters = gifters;
        this.multiplier = multiplier;
        this.callbackCall = callbackCall;
        this.items = createItemList(list);
    }

    public GiftReceivedPopup(Fragment fragment, String expirationText, int multiplier, Function callbackCall) {
        super(fragment);
        this.classId = 1;

        this.gifters = expirationText;
        this.multiplier = multiplier;
        this.callbackCall = callbackCall;
        this.items = new ArrayList();
    }

    @Override
    public OverlayData.OverlayView createView(FragmentActivity requireActivity) {
        switch (this.classId) {
            case 0:
                return new GiftReceivedPopup$GiftReceivedPopupView(this, requireActivity);
            default:
                // Any classId other than 0 ends here; the stored callback is cast to Function1.
                return new ChallengeRewardPopup(fragment, (String) gifters, multiplier, (kotlin.jvm.functions.Function1) callbackCall).createView(requireActivity);
        }
    }
}
