/*
 * Holder for the app bar's views: the toolbar and its custom content area, the title label and
 * badge, the inventory bar and the quick message view. There is no inflate method here, so a
 * caller finds the views and passes them in, and getRoot returns the ConstraintLayout given as
 * rootView.
 */
package nl.zalnovik.wordon.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.quickmessage.QuickMessageView;
import nl.zalnovik.wordon.ui.components.HBBadge;
import nl.zalnovik.wordon.ui.components.HBTextView;
import nl.zalnovik.wordon.ui.components.InventoryBar;

public final class AppbarBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final InventoryBar inventory;

    public final QuickMessageView quickMessage;

    public final HBBadge titleBadge;

    public final HBTextView titleLabel;

    public final Toolbar toolbar;

    public final ConstraintLayout toolbarCustomView;

    /**
     * Stores the given views as they are, without checking them for null.
     */
    public AppbarBinding(ConstraintLayout rootView, InventoryBar inventory,
            QuickMessageView quickMessage, HBBadge titleBadge, HBTextView titleLabel,
            Toolbar toolbar, ConstraintLayout toolbarCustomView) {
        this.rootView = rootView;
        this.inventory = inventory;
        this.quickMessage = quickMessage;
        this.titleBadge = titleBadge;
        this.titleLabel = titleLabel;
        this.toolbar = toolbar;
        this.toolbarCustomView = toolbarCustomView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
