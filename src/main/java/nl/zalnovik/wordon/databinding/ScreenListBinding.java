/*
 * Wraps a screen made of an app bar and one content view, built from either of two layouts.
 * inflateList inflates screen_list and stores an HBRecyclerView as list with variant 0. inflate
 * inflates screen_fragment and stores a FrameLayout as list with variant 1. Both factories check
 * each child id in turn and throw a NullPointerException naming the first one that is missing.
 */
package nl.zalnovik.wordon.databinding;

import air.com.flaregames.wordon.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.list.HBRecyclerView;
import nl.zalnovik.wordon.ui.components.AppBar;

import okio._UtilKt;

public final class ScreenListBinding implements ViewBinding {
  // Tells which of the shared layouts this binding was built from.
  public final int variant;
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBar appbar;

  /**
   * Typed ViewGroup because it holds a recycler view in variant 0 and a FrameLayout in variant 1;
   * check variant before casting.
   */
  @NonNull
  public final ViewGroup list;

  public ScreenListBinding(@NonNull ConstraintLayout rootView, @NonNull AppBar appbar,
      @NonNull ViewGroup list, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.appbar = appbar;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Both branches return rootView, so getRoot gives the same result for every variant.
    switch (variant) {
      case 0: {
        return rootView;
      }
      default: {
        return rootView;
      }
    }
  }

  @NonNull
  public static ScreenListBinding inflateList(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The parent only supplies layout params; the root is not attached, and a null parent is
    // accepted.
    View root = inflater.inflate(R.layout.screen_list, parent, false);

    // id is updated before each search, so the throw below names the view that was missing.
    int id = R.id.appbar;
    missingId: {
      AppBar appBar = (AppBar) _UtilKt.findChildViewById(id, root);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.list;
      HBRecyclerView list = (HBRecyclerView) _UtilKt.findChildViewById(id, root);
      if (list == null) {
        break missingId;
      }

      // The root cast runs only once both children exist; variant 0 marks list as the
      // HBRecyclerView.
      return new ScreenListBinding((ConstraintLayout) root, appBar, list, 0);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScreenListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Same detached inflation as inflateList, but from screen_fragment.
    View root = inflater.inflate(R.layout.screen_fragment, parent, false);

    int id = R.id.appbar;
    missingId: {
      AppBar appBar = (AppBar) _UtilKt.findChildViewById(id, root);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = (FrameLayout) _UtilKt.findChildViewById(id, root);
      if (fragment == null) {
        break missingId;
      }

      // Variant 1 marks list as the FrameLayout with id fragment.
      return new ScreenListBinding((ConstraintLayout) root, appBar, fragment, 1);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
