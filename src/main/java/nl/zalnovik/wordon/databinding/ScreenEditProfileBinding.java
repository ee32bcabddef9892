/*
 * Binds the views of the screen_edit_profile layout to typed fields: an app bar, an action button
 * and a list. inflate creates the tree from the layout resource and then calls bind on its root.
 * bind returns a binding only when all three children are present. When one is absent, bind throws
 * with the first missing id's resource name. getRoot returns the ConstraintLayout root.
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
import nl.zalnovik.wordon.ui.components.HBButton;

import okio._UtilKt;

public final class ScreenEditProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBar appbar;

  @NonNull
  public final HBButton buttonAction;

  @NonNull
  public final HBRecyclerView list;

  /**
   * Private; only bind constructs instances, after checking all three views for null.
   */
  private ScreenEditProfileBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppBar appbar, @NonNull final HBButton buttonAction,
      @NonNull final HBRecyclerView list) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonAction = buttonAction;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenEditProfileBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenEditProfileBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root; parent only supplies layout
    // params, and attaching with a null parent throws at addView.
    final View root = inflater.inflate(R.layout.screen_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenEditProfileBinding bind(@NonNull final View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id on the first missing view,
    // searched in the order appbar, button_action, list.
    missingId: {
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

      id = R.id.list;
      final HBRecyclerView list = (HBRecyclerView) _UtilKt.findChildViewById(id, rootView);
      if (list == null) {
        break missingId;
      }

      return new ScreenEditProfileBinding((ConstraintLayout) rootView, appbar, buttonAction, list);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
