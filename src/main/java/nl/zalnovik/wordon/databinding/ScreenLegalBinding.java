/*
 * Holds the legal screen's root, app bar, container and text under general View types, with
 * variant telling which layout they came from. The four-argument constructor stores an AppBar, an
 * HBTextView and an HBRecyclerView and fixes variant at 2; the five-argument one takes variant
 * from the caller. getRoot casts the root to RelativeLayout for variant 1 and to ConstraintLayout
 * otherwise, and getRootLayout casts to ConstraintLayout for every variant.
 */
package nl.zalnovik.wordon.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.list.HBRecyclerView;
import nl.zalnovik.wordon.ui.components.AppBar;
import nl.zalnovik.wordon.ui.components.HBTextView;

public final class ScreenLegalBinding implements ViewBinding {
  // Tells which of the shared layouts this binding was built from.
  public final int variant;
  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final View appbar;

  @NonNull
  public final View container;

  @NonNull
  public final View text;

  /**
   * The caller chooses variant, and getRoot uses it to pick the root's cast.
   */
  public ScreenLegalBinding(@NonNull ViewGroup rootView, @NonNull View appbar,
      @NonNull View container, @NonNull View text, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.appbar = appbar;
    this.container = container;
    this.text = text;
  }

  /**
   * text comes before container in this signature but after it in the general one, so positional
   * calls must follow each signature's order.
   */
  public ScreenLegalBinding(@NonNull ConstraintLayout rootView, @NonNull AppBar appbar,
      @NonNull HBTextView text, @NonNull HBRecyclerView container) {
    this.variant = 2;
    this.rootView = rootView;
    this.appbar = appbar;
    this.text = text;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (variant) {
      case 0: {
        return (ConstraintLayout) rootView;
      }
      case 1: {
        // Variant 1 expects a RelativeLayout root; a root of any other type makes this cast throw
        // ClassCastException.
        return (RelativeLayout) rootView;
      }
      case 2: {
        return (ConstraintLayout) rootView;
      }
      default: {
        return (ConstraintLayout) rootView;
      }
    }
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    switch (variant) {
      case 0: {
        return (ConstraintLayout) rootView;
      }
      case 2: {
        return (ConstraintLayout) rootView;
      }
      default: {
        return (ConstraintLayout) rootView;
      }
    }
  }
}
