/*
 * Binds the game result screen from an inflated root. bind searches five child ids in field order,
 * the constructor stores them with the root cast to ConstraintLayout, and getRoot returns that
 * root. A missing id ends the search with a NullPointerException that names it, so a returned
 * binding has every field set.
 */
package nl.zalnovik.wordon.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import air.com.flaregames.wordon.R;

import nl.zalnovik.wordon.list.HBRecyclerView;
import nl.zalnovik.wordon.ui.components.AppBar;
import nl.zalnovik.wordon.ui.components.HBButton;

import okio._UtilKt;

public final class ScreenGameResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout actionBar;

  @NonNull
  public final AppBar appbar;

  @NonNull
  public final HBButton buttonAction;

  @NonNull
  public final HBButton buttonRematch;

  @NonNull
  public final HBRecyclerView list;

  public ScreenGameResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout actionBar, @NonNull AppBar bar, @NonNull HBButton buttonAction,
      @NonNull HBButton buttonRematch, @NonNull HBRecyclerView list) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appbar = bar;
    this.buttonAction = buttonAction;
    this.buttonRematch = buttonRematch;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Binds an inflated screen_game_result; a missing view throws NullPointerException naming its id. */
  @NonNull
  public static ScreenGameResultBinding bind(@NonNull View rootView) {
    int id = R.id.action_bar;
    // Labeled block: a null lookup breaks to the throw after it, with id still holding the failed
    // id. For example, a layout without button_rematch fails after action_bar, appbar and
    // button_action were found.
    missingId: {
      FrameLayout actionBar = _UtilKt.findChildViewById(id, rootView);
      if (actionBar == null) {
        break missingId;
      }
      id = R.id.appbar;
      AppBar appbar = _UtilKt.findChildViewById(id, rootView);
      if (appbar == null) {
        break missingId;
      }
      id = R.id.button_action;
      HBButton buttonAction = _UtilKt.findChildViewById(id, rootView);
      if (buttonAction == null) {
        break missingId;
      }
      id = R.id.button_rematch;
      HBButton buttonRematch = _UtilKt.findChildViewById(id, rootView);
      if (buttonRematch == null) {
        break missingId;
      }
      id = R.id.list;
      HBRecyclerView list = _UtilKt.findChildViewById(id, rootView);
      if (list == null) {
        break missingId;
      }
      // The root cast happens only after all five children are found.
      return new ScreenGameResultBinding((ConstraintLayout) rootView, actionBar, appbar,
          buttonAction, buttonRematch, list);
    }
    // Resource name of the id that caused the break, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
