/*
 * Holds the views of a tournament screen for two layouts, told apart by classId. inflate builds
 * the classId 0 form: it inflates the layout, attaches it if asked, and looks up four required
 * ids. It passes them to the View-typed constructor, which casts three of them to their field
 * types. The second constructor takes already-typed views for the classId 1 layout.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import air.com.flaregames.wordon.R;

import nl.zalnovik.wordon.list.HBRecyclerView;
import nl.zalnovik.wordon.ui.components.AppBar;
import nl.zalnovik.wordon.ui.components.HBEditText;
import nl.zalnovik.wordon.ui.components.HBTextView;

/**
 * Two constructors fill these fields; actionBar differs in widget type between them, so check
 * classId before casting it.
 */
public final class ScreenTournamentBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int classId;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View actionBar;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final AppBar appbar;

  @NonNull
  public final HBRecyclerView list;

  /**
   * A view of another type throws ClassCastException here, during construction.
   */
  public ScreenTournamentBinding(@NonNull ConstraintLayout rootView, @NonNull View actionBar,
      @NonNull View actionButton, @NonNull View appbar, @NonNull View list, int classId) {
    this.classId = classId;
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionButton = (TextView) actionButton;
    this.appbar = (AppBar) appbar;
    this.list = (HBRecyclerView) list;
  }

  /**
   * classId 1 layout: actionBar is an HBEditText, actionButton an HBTextView, list an
   * HBRecyclerView and appbar an AppBar.
   */
  public ScreenTournamentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBEditText actionBar, @NonNull HBTextView actionButton,
      @NonNull HBRecyclerView list, @NonNull AppBar appbar) {
    this.classId = 1;
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionButton = actionButton;
    this.list = list;
    this.appbar = appbar;
  }

  /** Inflates screen_tournament (classId 0); every view is required. */
  @NonNull
  public static ScreenTournamentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached so parent only supplies layout params; the attach below calls
    // parent.addView, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.screen_tournament, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The order of ids matches the constructor's parameters: views[0] becomes actionBar, and so on
    // through views[3], which becomes list.
    int[] ids = {R.id.action_bar, R.id.action_button, R.id.appbar, R.id.list};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = root.findViewById(ids[i]);
      // Stops at the first missing id; if R.id.appbar is absent, the loop throws at i = 2 and
      // names that resource before list is looked up.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(root.getResources().getResourceName(ids[i])));
      }
    }
    // classId 0 marks the screen_tournament layout.
    return new ScreenTournamentBinding((ConstraintLayout) root, views[0], views[1], views[2],
        views[3], 0);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
