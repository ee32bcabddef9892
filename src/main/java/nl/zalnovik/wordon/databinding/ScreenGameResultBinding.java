package nl.zalnovik.wordon.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.list.HBRecyclerView;
import nl.zalnovik.wordon.ui.components.AppBar;
import nl.zalnovik.wordon.ui.components.HBButton;

/**
 * View references for the game result screen.
 */
public final class ScreenGameResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout actionBar;

  @NonNull
  public final HBButton buttonAction;

  @NonNull
  public final HBButton buttonRematch;

  @NonNull
  public final HBRecyclerView list;

  /**
   * buttonAction and buttonRematch share a type, so only their position in the call tells them
   * apart.
   */
  public ScreenGameResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout actionBar, @NonNull AppBar bar, @NonNull HBButton buttonAction,
      @NonNull HBButton buttonRematch, @NonNull HBRecyclerView list) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.buttonAction = buttonAction;
    this.buttonRematch = buttonRematch;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
