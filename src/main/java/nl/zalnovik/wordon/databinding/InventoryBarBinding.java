/*
 * Holder for the inventory bar's coin and star buttons; the caller supplies the views, and getRoot
 * returns the root view it was given.
 */
package nl.zalnovik.wordon.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.ui.components.HBButton;

public final class InventoryBarBinding implements ViewBinding {
    public final View rootView;

    public final HBButton buttonCoins;

    public final HBButton buttonStars;

    public InventoryBarBinding(View rootView, HBButton buttonCoins, HBButton buttonStars) {
        this.rootView = rootView;
        this.buttonCoins = buttonCoins;
        this.buttonStars = buttonStars;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
