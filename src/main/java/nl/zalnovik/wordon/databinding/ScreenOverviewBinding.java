/*
 * Gives typed access to the overview layout's views: an action bar, an app bar, two buttons, a tab
 * header, a TabLayout and a ViewPager2. The inflate overloads build the tree and hand it to bind,
 * which looks up all seven children in a fixed order. bind throws on the first one missing, so a
 * returned binding never holds a null field. getRoot returns the top-level ConstraintLayout.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.AppBar;
import nl.zalnovik.wordon.ui.components.HBButton;

import okio._UtilKt;

public final class ScreenOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a FrameLayout here, while ScreenPagerBinding casts the same action_bar ID to
   * ConstraintLayout. Each layout file must use the type its binding expects, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout actionBar;

  @NonNull
  public final AppBar appbar;

  @NonNull
  public final HBButton buttonBattle;

  @NonNull
  public final HBButton buttonSend;

  @NonNull
  public final RelativeLayout tabInfo;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ScreenOverviewBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout actionBar,
      @NonNull AppBar appbar, @NonNull HBButton buttonBattle, @NonNull HBButton buttonSend,
      @NonNull RelativeLayout tabInfo, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appbar = appbar;
    this.buttonBattle = buttonBattle;
    this.buttonSend = buttonSend;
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
  public static ScreenOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by hand next, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.screen_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenOverviewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block ends early on any null lookup. Code after it runs only when a view is
    // missing, with id holding that view's ID.
    missingId: {
      id = R.id.action_bar;
      FrameLayout actionBar = (FrameLayout) _UtilKt.findChildViewById(id, rootView);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBar appbar = (AppBar) _UtilKt.findChildViewById(id, rootView);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.button_battle;
      HBButton buttonBattle = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (buttonBattle == null) {
        break missingId;
      }

      id = R.id.button_send;
      HBButton buttonSend = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (buttonSend == null) {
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
      // Last lookup. If only view_pager is missing, every earlier lookup has already run before
      // the exception is thrown.
      ViewPager2 viewPager = (ViewPager2) _UtilKt.findChildViewById(id, rootView);
      if (viewPager == null) {
        break missingId;
      }

      return new ScreenOverviewBinding((ConstraintLayout) rootView, actionBar, appbar, buttonBattle,
          buttonSend, tabInfo, tabLayout, viewPager);
    }
    // Converts the saved ID to its "package:id/name" form so the exception text names the missing
    // element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
