/*
 * One binding class shared by several layouts. Each constructor sets classId to a value from 0 to
 * 4 and stores its views in avatarBackground and six generic View fields, in an order that differs
 * per constructor. getRoot uses classId to choose which field to return. inflate builds
 * screen_pager, finds its required children one by one and returns the classId 3 form, or throws
 * naming the first child it could not find.
 */
package nl.zalnovik.wordon.databinding;

import air.com.flaregames.wordon.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import nl.zalnovik.wordon.list.HBRecyclerView;
import nl.zalnovik.wordon.ui.components.AppBar;
import nl.zalnovik.wordon.ui.components.HBBadge;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBEditText;
import nl.zalnovik.wordon.ui.components.HBImageButton;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class AvatarBinding implements ViewBinding {
    /**
     * Always the first constructor argument; in the classId 3 form built by inflate it is the
     * inflated screen_pager root.
     */
    public final ConstraintLayout avatarBackground;
    // Tells which layout this shared binding was created for
    public final int classId;
    /**
     * This field and the next five are typed View so each constructor can store a different kind
     * of view in them; callers must cast back to the type that constructor received.
     */
    public final View rootView;
    public final View avatarBadge;
    public final View avatarIcon;
    public final View avatarImage;
    public final View avatarItem;
    public final View avatarLabel;

    public AvatarBinding(View rootView, ConstraintLayout avatarBackground, HBBadge avatarBadge,
            HBImageView avatarIcon, HBImageButton avatarImage, HBImageView avatarItem,
            HBTextView avatarLabel) {
        // classId 0: rootView is the root, and every other argument goes to the field of the same
        // name.
        this.classId = 0;
        this.rootView = rootView;
        this.avatarBackground = avatarBackground;
        this.avatarBadge = avatarBadge;
        this.avatarIcon = avatarIcon;
        this.avatarImage = avatarImage;
        this.avatarItem = avatarItem;
        this.avatarLabel = avatarLabel;
    }

    public AvatarBinding(ConstraintLayout avatarBackground, AppBar rootView, HBButton avatarBadge,
            HBButton avatarIcon, ConstraintLayout avatarItem, HBTextView avatarLabel,
            HBTextView avatarImage) {
        // classId 4: the AppBar goes to rootView, and avatarImage and avatarLabel each get a text
        // view; getRoot falls to its default case and returns avatarBackground.
        this.classId = 4;
        this.avatarBackground = avatarBackground;
        this.rootView = rootView;
        this.avatarBadge = avatarBadge;
        this.avatarIcon = avatarIcon;
        this.avatarImage = avatarImage;
        this.avatarItem = avatarItem;
        this.avatarLabel = avatarLabel;
    }

    public AvatarBinding(ConstraintLayout avatarBackground, FrameLayout rootView,
            AppBar avatarImage, HBButton avatarItem, HBButton avatarLabel, HBRecyclerView avatarBadge,
            HBBadge avatarIcon) {
        // classId 1: arguments land under other field names, for example the AppBar in avatarIcon,
        // the HBRecyclerView in avatarLabel and the HBBadge in avatarBadge.
        this.classId = 1;
        this.avatarBackground = avatarBackground;
        this.rootView = rootView;
        this.avatarIcon = avatarImage;
        this.avatarItem = avatarItem;
        this.avatarImage = avatarLabel;
        this.avatarLabel = avatarBadge;
        this.avatarBadge = avatarIcon;
    }

    public AvatarBinding(ConstraintLayout avatarBackground, FrameLayout rootView,
            AppBar avatarBadge, HBButton avatarIcon, HBEditText avatarItem, HBRecyclerView avatarImage,
            Space avatarLabel) {
        // classId 2: fields follow the parameter names, so the AppBar is in avatarBadge, the
        // HBEditText in avatarItem, the recycler view in avatarImage and the Space in avatarLabel.
        this.classId = 2;
        this.avatarBackground = avatarBackground;
        this.rootView = rootView;
        this.avatarBadge = avatarBadge;
        this.avatarIcon = avatarIcon;
        this.avatarItem = avatarItem;
        this.avatarImage = avatarImage;
        this.avatarLabel = avatarLabel;
    }

    public AvatarBinding(ConstraintLayout avatarBackground,
            ConstraintLayout rootView,
            AppBar avatarLabel,
            HBBadge avatarImage,
            RelativeLayout avatarIcon,
            TabLayout avatarBadge,
            ViewPager2 avatarItem) {
        // classId 3, used by inflate: the AppBar goes to avatarIcon, the badge to avatarBadge, the
        // tab info container to avatarItem, the TabLayout to avatarImage and the ViewPager2 to
        // avatarLabel.
        this.classId = 3;
        this.avatarBackground = avatarBackground;
        this.rootView = rootView;
        this.avatarIcon = avatarLabel;
        this.avatarBadge = avatarImage;
        this.avatarItem = avatarIcon;
        this.avatarImage = avatarBadge;
        this.avatarLabel = avatarItem;
    }

    @Override
    public final View getRoot() {
        // Only classId 0 returns rootView; every other value, including 4 and unknown ids, returns
        // avatarBackground.
        switch (this.classId) {
            case 0:
                return this.rootView;
            case 1:
            case 2:
            case 3:
                return this.avatarBackground;
            default:
                return this.avatarBackground;
        }
    }

    public static AvatarBinding inflate(
            LayoutInflater inflater,
            ViewGroup viewGroup) {
        // Inflated against viewGroup for its layout parameters but not attached, since
        // attachToRoot is false.
        View view = inflater.inflate(R.layout.screen_pager, viewGroup, false);
        // n always holds the id being looked up, so the exception after the nested checks can name
        // the first view that was missing.
        int n = com.applovin.sdk.R.id.action_bar;
        // Each lookup runs only after the one before it succeeded, so the nesting stops at the
        // first null.
        ConstraintLayout actionBar = (ConstraintLayout) _UtilKt.findChildViewById(com.applovin.sdk.R.id.action_bar, view);
        if (actionBar != null) {
            n = R.id.appbar;
            AppBar appBar = (AppBar) _UtilKt.findChildViewById(R.id.appbar, view);
            if (appBar != null) {
                n = R.id.badge;
                HBBadge badge = (HBBadge) _UtilKt.findChildViewById(R.id.badge, view);
                if (badge != null) {
                    n = R.id.tab_info;
                    RelativeLayout tabInfo = (RelativeLayout) _UtilKt.findChildViewById(R.id.tab_info, view);
                    if (tabInfo != null) {
                        n = R.id.tab_layout;
                        TabLayout tabLayout = (TabLayout) _UtilKt.findChildViewById(R.id.tab_layout, view);
                        if (tabLayout != null) {
                            n = R.id.view_pager;
                            ViewPager2 viewPager = (ViewPager2) _UtilKt.findChildViewById(R.id.view_pager, view);
                            if (viewPager != null) {
                                // The inflated root goes in as avatarBackground and the action bar
                                // as rootView, so getRoot for this classId 3 binding returns the
                                // whole inflated layout.
                                return new AvatarBinding(
                                        (ConstraintLayout) view,
                                        actionBar,
                                        appBar,
                                        badge,
                                        tabInfo,
                                        tabLayout,
                                        viewPager
                                );
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns n into that view's
        // resource name for the message.
        String string = view.getResources().getResourceName(n);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(string));
        throw nullPointerException;
    }
}
