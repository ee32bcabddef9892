/*
 * Binding for the overlay_loader layout: inflate builds it with no parent and hands it to bind,
 * which requires the title text view and wraps it together with the RelativeLayout root. Lookups
 * go through find, which turns a missing view into a NullPointerException carrying that view's
 * resource name.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import nl.zalnovik.wordon.R;
import okio._UtilKt;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.ui.components.HBTextView;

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

    public static OverlayLoaderBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.overlay_loader, null, false));
    }

    /** Throws NullPointerException naming the first missing view. */
    public static OverlayLoaderBinding bind(View rootView) {
        HBTextView textviewTitle = ((HBTextView) find(rootView, R.id.textview_title));
        // bind can also wrap a view that is already inflated, as long as its root is a
        // RelativeLayout; otherwise the cast throws ClassCastException.
        return new OverlayLoaderBinding((RelativeLayout) rootView, textviewTitle);
    }

    private static View find(View rootView, int id) {
        View view = _UtilKt.findChildViewById(id, rootView);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
