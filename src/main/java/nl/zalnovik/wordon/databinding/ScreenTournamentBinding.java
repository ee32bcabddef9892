package nl.zalnovik.wordon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.list.HBRecyclerView;
import nl.zalnovik.wordon.ui.components.HBEditText;
import nl.zalnovik.wordon.ui.components.HBTextView;

/**
 * Two constructors fill these fields with different widget types, so they are plain View. Check
 * classId before casting.
 */
public final class ScreenTournamentBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int classId;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View actionBar;

  @NonNull
  public final View actionButton;

  @NonNull
  public final View appbar;

  @NonNull
  public final View list;

  /**
   * The caller picks classId. The other constructor fixes it at 1.
   */
  public ScreenTournamentBinding(@NonNull ConstraintLayout rootView, @NonNull View actionBar,
      @NonNull View actionButton, @NonNull View appbar, @NonNull View list, int classId) {
    this.classId = classId;
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionButton = actionButton;
    this.appbar = appbar;
    this.list = list;
  }

  /**
   * classId 1 layout: actionBar is an HBEditText, actionButton an HBTextView, list an
   * HBRecyclerView and appbar a ConstraintLayout.
   */
  public ScreenTournamentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBEditText actionBar, @NonNull HBTextView actionButton,
      @NonNull HBRecyclerView list, @NonNull ConstraintLayout appbar) {
    this.classId = 1;
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionButton = actionButton;
    this.list = list;
    this.appbar = appbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
