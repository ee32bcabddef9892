/*
 * Binding for the overlay_promo_interstitial layout: inflate builds it with no parent and passes
 * it to bind. bind looks up the close button, the action button, the content container, the image,
 * the extra text and the title, then wraps them with the RelativeLayout root. Each lookup goes
 * through find, so bind fails on the first absent child in the order it asks for them.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import nl.zalnovik.wordon.R;
import okio._UtilKt;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBImageButton;
import nl.zalnovik.wordon.ui.components.HBTextView;

public final class OverlayPromoInterstitialBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final HBImageButton buttonClose;

    public final HBButton popupButton;

    public final RelativeLayout popupContent;

    public final AppCompatImageView popupImage;

    public final HBTextView textviewExtra;

    public final HBTextView textviewTitle;

    public OverlayPromoInterstitialBinding(RelativeLayout rootView, HBImageButton buttonClose,
            HBButton popupButton, RelativeLayout popupContent, AppCompatImageView popupImage,
            HBTextView textviewExtra, HBTextView textviewTitle) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.popupButton = popupButton;
        this.popupContent = popupContent;
        this.popupImage = popupImage;
        this.textviewExtra = textviewExtra;
        this.textviewTitle = textviewTitle;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static OverlayPromoInterstitialBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.overlay_promo_interstitial, null, false));
    }

    /** Throws NullPointerException naming the first missing view. */
    public static OverlayPromoInterstitialBinding bind(View rootView) {
        // Order matters only for the error: if both popup_image and textview_title are missing,
        // the message names popup_image because it is looked up first.
        HBImageButton buttonClose = ((HBImageButton) find(rootView, R.id.button_close));
        HBButton popupButton = ((HBButton) find(rootView, R.id.popup_button));
        RelativeLayout popupContent = ((RelativeLayout) find(rootView, R.id.popup_content));
        AppCompatImageView popupImage = ((AppCompatImageView) find(rootView, R.id.popup_image));
        HBTextView textviewExtra = ((HBTextView) find(rootView, R.id.textview_extra));
        HBTextView textviewTitle = ((HBTextView) find(rootView, R.id.textview_title));
        // The root cast requires a RelativeLayout root.
        return new OverlayPromoInterstitialBinding((RelativeLayout) rootView, buttonClose, popupButton, popupContent, popupImage, textviewExtra, textviewTitle);
    }

    private static View find(View rootView, int id) {
        // A missing id becomes a NullPointerException whose message is built from getResourceName
        // on the root's resources.
        View view = _UtilKt.findChildViewById(id, rootView);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
