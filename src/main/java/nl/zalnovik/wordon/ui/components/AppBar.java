/*
 * App bar that inflates its own layout, finds six required child views and keeps them in an
 * AppbarBinding. If any of them is missing, construction fails with the resource name of that
 * view. The getters return the bound views.
 */
package nl.zalnovik.wordon.ui.components;

import air.com.flaregames.wordon.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import nl.zalnovik.wordon.databinding.AppbarBinding;
import nl.zalnovik.wordon.quickmessage.QuickMessageView;

import okio._UtilKt;

public final class AppBar extends AppBarLayout {

    public final AppbarBinding _binding;

    public AppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without attaching so the root can be added explicitly as this bar's child and
        // then searched for children.
        var root = LayoutInflater.from(getContext()).inflate(R.layout.appbar, this, false);
        addView(root);

        // Look up every required child view, keeping track of the one being looked up for the error message.
        int missingId = R.id.inventory;
        InventoryBar inventory = (InventoryBar) _UtilKt.findChildViewById(R.id.inventory, root);
        if(inventory != null){
            missingId = R.id.quick_message;
            QuickMessageView quickMessage = (QuickMessageView) _UtilKt.findChildViewById(R.id.quick_message, root);
            if(quickMessage != null){
                missingId = R.id.title_badge;
                HBBadge titleBadge = (HBBadge) _UtilKt.findChildViewById(R.id.title_badge, root);
                if(titleBadge != null){
                    missingId = R.id.title_label;
                    HBTextView titleLabel = (HBTextView) _UtilKt.findChildViewById(R.id.title_label, root);
                    if(titleLabel != null){
                        missingId = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) _UtilKt.findChildViewById(R.id.toolbar, root);
                        if(toolbar != null){
                            missingId = R.id.toolbar_custom_view;
                            ConstraintLayout toolbarCustomView = (ConstraintLayout) _UtilKt.findChildViewById(R.id.toolbar_custom_view, root);
                            if(toolbarCustomView != null){
                                // The root itself must be a ConstraintLayout. Returning here is
                                // the only way to skip the exception below.
                                _binding = new AppbarBinding((ConstraintLayout) root, inventory, quickMessage, titleBadge, titleLabel, toolbar, toolbarCustomView);
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ConstraintLayout getCustomView(){
        return getBinding().toolbarCustomView;
    }

    public InventoryBar getInventory() {
        return getBinding().inventory;
    }

    public QuickMessageView getQuickMessage() {
        return getBinding().quickMessage;
    }

    public HBTextView getTitle() {
        return getBinding().titleLabel;
    }

    public HBBadge getTitleBadge() {
        return getBinding().titleBadge;
    }

    public Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    /**
     * _binding is final and set only on success, so every getter returns views from the same
     * inflated layout.
     */
    private AppbarBinding getBinding(){
        return _binding;
    }
}
