package nl.zalnovik.wordon.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.ui.components.HBTextView;

/**
 * Binding for the loader overlay: the root layout and its title text view.
 */
public final class OverlayLoaderBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final HBTextView textviewTitle;

    public OverlayLoaderBinding(RelativeLayout rootView, HBTextView textviewTitle) {
        this.rootView = rootView;
        this.textviewTitle = textviewTitle;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
