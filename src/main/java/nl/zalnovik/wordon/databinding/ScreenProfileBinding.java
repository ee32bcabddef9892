/*
 * Holds the views of a profile screen for several layouts that share one set of field names. Each
 * constructor stores a different widget type under the same field and records in classId which
 * layout the views came from. Fields are typed as View or ViewGroup so one field can hold, for
 * example, an HBBadge in the classId 0 layout and a RelativeLayout in the classId 3 layout.
 * Callers check classId before casting a field, and the two getters do that cast for the classId 3
 * pager and tabs.
 */
package nl.zalnovik.wordon.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import nl.zalnovik.wordon.ui.components.HBTextView;

public final class ScreenProfileBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int classId;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewGroup actionBar;

  @NonNull
  public final View badge;

  @NonNull
  public final HBButton buttonBattle;

  @NonNull
  public final View buttonGift;

  @NonNull
  public final HBButton buttonVersus;

  /**
   * An HBTextView, HBRecyclerView or ViewPager2 depending on the constructor, so cast it only
   * after checking classId.
   */
  @NonNull
  public final View list;

  /**
   * The caller supplies classId here; in this variant badge is an HBEditText, buttonGift a
   * TextView and list an HBTextView.
   */
  public ScreenProfileBinding(@NonNull ConstraintLayout rootView, @NonNull AppBar toolbar,
      @NonNull HBButton buttonBattle, @NonNull HBButton buttonVersus,
      @NonNull ConstraintLayout actionBar, @NonNull HBEditText badge, @NonNull TextView buttonGift,
      @NonNull HBTextView list, int classId) {
    this.classId = classId;
    this.rootView = rootView;
    this.buttonBattle = buttonBattle;
    this.buttonVersus = buttonVersus;
    this.actionBar = actionBar;
    this.badge = badge;
    this.buttonGift = buttonGift;
    this.list = list;
  }

  /**
   * classId 0 layout: badge is an HBBadge, buttonGift an HBImageButton and list an HBRecyclerView.
   */
  public ScreenProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout actionBar, @NonNull AppBar toolbar, @NonNull HBBadge badge,
      @NonNull HBButton buttonBattle, @NonNull HBImageButton buttonGift,
      @NonNull HBButton buttonVersus, @NonNull HBRecyclerView list) {
    this.classId = 0;
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.badge = badge;
    this.buttonBattle = buttonBattle;
    this.buttonGift = buttonGift;
    this.buttonVersus = buttonVersus;
    this.list = list;
  }

  /**
   * classId 3 layout: buttonGift holds the TabLayout and list the ViewPager2 that the getters
   * below cast back.
   */
  public ScreenProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout actionBar, @NonNull AppBar toolbar, @NonNull HBButton buttonBattle,
      @NonNull HBButton buttonVersus, @NonNull RelativeLayout badge,
      @NonNull TabLayout buttonGift, @NonNull ViewPager2 list) {
    this.classId = 3;
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.buttonBattle = buttonBattle;
    this.buttonVersus = buttonVersus;
    this.badge = badge;
    this.buttonGift = buttonGift;
    this.list = list;
  }

  /** The classId 3 (overview) pager; the cast throws for the other layouts. */
  @NonNull
  public ViewPager2 getViewPager() {
    return (ViewPager2) list;
  }

  /** The classId 3 (overview) tabs; the cast throws for the other layouts. */
  @NonNull
  public TabLayout getTabLayout() {
    return (TabLayout) buttonGift;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
