/*
 * Binds the views of the screen_battle_new_game layout to typed fields: an app bar, a battle info
 * text and a list. Both inflate overloads build the tree from the layout resource and pass its
 * root to bind. bind looks up each required child by id and returns a binding only when all three
 * are found; otherwise it throws, naming the missing id. Callers keep the binding, read views from
 * its final fields and use getRoot as the view to show.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.list.HBRecyclerView;
import nl.zalnovik.wordon.ui.components.AppBar;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ScreenBattleNewGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBar appbar;

  @NonNull
  public final HBTextView battleInfo;

  @NonNull
  public final HBRecyclerView list;

  /**
   * Private, so instances come only from bind, after every field has passed its null check.
   */
  private ScreenBattleNewGameBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppBar appbar, @NonNull final HBTextView battleInfo,
      @NonNull final HBRecyclerView list) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.battleInfo = battleInfo;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenBattleNewGameBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenBattleNewGameBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is given only so the inflater can use it for layout params; attaching is a
    // separate step, so a null parent with attachToParent set to true throws at addView.
    final View root = inflater.inflate(R.layout.screen_battle_new_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenBattleNewGameBinding bind(@NonNull final View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out leaves id holding the first view that
    // was not found, checked in the order appbar, battle_info, list.
    missingId: {
      id = R.id.appbar;
      final AppBar appbar = (AppBar) _UtilKt.findChildViewById(id, rootView);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.battle_info;
      final HBTextView battleInfo = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (battleInfo == null) {
        break missingId;
      }

      id = R.id.list;
      final HBRecyclerView list = (HBRecyclerView) _UtilKt.findChildViewById(id, rootView);
      if (list == null) {
        break missingId;
      }

      return new ScreenBattleNewGameBinding((ConstraintLayout) rootView, appbar, battleInfo, list);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
