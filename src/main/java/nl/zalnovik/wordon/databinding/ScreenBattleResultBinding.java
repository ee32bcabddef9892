/*
 * Binds the views of the screen_battle_result layout to typed fields: an action bar frame, an app
 * bar, action and rematch buttons, a list and a rematch badge. inflate builds the tree from the
 * layout resource and hands the root to bind. bind checks the six children in a fixed order and
 * returns a binding only when all of them exist. If one is missing, bind throws a
 * NullPointerException with that view's resource name. getRoot returns the ConstraintLayout that
 * the other fields live under.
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
import nl.zalnovik.wordon.list.HBRecyclerView;
import nl.zalnovik.wordon.ui.components.AppBar;
import nl.zalnovik.wordon.ui.components.HBBadge;
import nl.zalnovik.wordon.ui.components.HBButton;

import okio._UtilKt;

public final class ScreenBattleResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  @NonNull
  public final HBBadge rematchBadge;

  /**
   * Reachable only through bind, so each field passed in has already been checked as non-null.
   */
  private ScreenBattleResultBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FrameLayout actionBar, @NonNull final AppBar appbar,
      @NonNull final HBButton buttonAction, @NonNull final HBButton buttonRematch,
      @NonNull final HBRecyclerView list, @NonNull final HBBadge rematchBadge) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appbar = appbar;
    this.buttonAction = buttonAction;
    this.buttonRematch = buttonRematch;
    this.list = list;
    this.rematchBadge = rematchBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenBattleResultBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenBattleResultBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout root itself; when
    // attachToParent is true the root is added to parent afterwards, which requires parent to be
    // non-null.
    final View root = inflater.inflate(R.layout.screen_battle_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenBattleResultBinding bind(@NonNull final View rootView) {
    int id;
    // id is reassigned before every lookup, so on a break it names the first missing view;
    // rematch_badge, for example, is reported only if the five views before it were all found.
    missingId: {
      id = R.id.action_bar;
      final FrameLayout actionBar = (FrameLayout) _UtilKt.findChildViewById(id, rootView);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.appbar;
      final AppBar appbar = (AppBar) _UtilKt.findChildViewById(id, rootView);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.button_action;
      final HBButton buttonAction = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.button_rematch;
      final HBButton buttonRematch = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (buttonRematch == null) {
        break missingId;
      }

      id = R.id.list;
      final HBRecyclerView list = (HBRecyclerView) _UtilKt.findChildViewById(id, rootView);
      if (list == null) {
        break missingId;
      }

      id = R.id.rematch_badge;
      final HBBadge rematchBadge = (HBBadge) _UtilKt.findChildViewById(id, rootView);
      if (rematchBadge == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout fails
      // here with a ClassCastException even after every child was found.
      return new ScreenBattleResultBinding((ConstraintLayout) rootView, actionBar, appbar,
          buttonAction, buttonRematch, list, rematchBadge);
    }
    // Reached only by a break, so id always holds a looked-up id; getResourceName turns it into a
    // readable name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
