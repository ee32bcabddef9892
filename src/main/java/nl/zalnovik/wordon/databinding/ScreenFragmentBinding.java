/*
 * Binds a small layout made of an app bar and a FrameLayout with the ID fragment. inflate creates
 * the tree, bind checks that both children exist and wraps them, and getRoot returns the enclosing
 * ConstraintLayout.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.AppBar;

import okio._UtilKt;

public final class ScreenFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBar appbar;

  @NonNull
  public final FrameLayout fragment;

  private ScreenFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull AppBar appbar,
      @NonNull FrameLayout fragment) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.fragment = fragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the root's layout params; addView below
    // is the only place attachment happens.
    View root = inflater.inflate(R.layout.screen_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBar appbar = (AppBar) _UtilKt.findChildViewById(id, rootView);
      if (appbar == null) {
        break missingId;
      }

      // Checked second, so if both views are missing the message names appbar, not fragment.
      id = R.id.fragment;
      FrameLayout fragment = (FrameLayout) _UtilKt.findChildViewById(id, rootView);
      if (fragment == null) {
        break missingId;
      }

      return new ScreenFragmentBinding((ConstraintLayout) rootView, appbar, fragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
