/*
 * Collects non-null references to the views of a paged layout: an action bar, an app bar, a badge,
 * a tab header, a TabLayout and a ViewPager2. inflate builds the tree and then calls bind. bind
 * resolves the six children in order and throws as soon as one is absent, so every field of a
 * returned instance is set. getRoot returns the top-level ConstraintLayout.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.AppBar;
import nl.zalnovik.wordon.ui.components.HBBadge;

import okio._UtilKt;

public final class ScreenPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed ConstraintLayout here, while ScreenOverviewBinding casts the same action_bar ID to
   * FrameLayout. The declaration in each layout file must match its binding.
   */
  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final AppBar appbar;

  @NonNull
  public final HBBadge badge;

  @NonNull
  public final RelativeLayout tabInfo;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ScreenPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull AppBar appbar, @NonNull HBBadge badge,
      @NonNull RelativeLayout tabInfo, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appbar = appbar;
    this.badge = badge;
    this.tabInfo = tabInfo;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller adds getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout params, but attachment happens only on the
    // next line. A true attachToParent with a null parent therefore fails in addView.
    View root = inflater.inflate(R.layout.screen_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenPagerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before checking for null, so the exception after this block
    // reports the first view not found.
    missingId: {
      id = R.id.action_bar;
      ConstraintLayout actionBar = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBar appbar = (AppBar) _UtilKt.findChildViewById(id, rootView);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.badge;
      HBBadge badge = (HBBadge) _UtilKt.findChildViewById(id, rootView);
      if (badge == null) {
        break missingId;
      }

      id = R.id.tab_info;
      RelativeLayout tabInfo = (RelativeLayout) _UtilKt.findChildViewById(id, rootView);
      if (tabInfo == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) _UtilKt.findChildViewById(id, rootView);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) _UtilKt.findChildViewById(id, rootView);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast as well, so a tree whose top view is not a ConstraintLayout makes bind
      // throw ClassCastException.
      return new ScreenPagerBinding((ConstraintLayout) rootView, actionBar, appbar, badge, tabInfo,
          tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
