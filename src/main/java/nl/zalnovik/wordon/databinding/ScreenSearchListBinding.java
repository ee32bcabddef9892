/*
 * Binds the screen_search_list layout to a typed holder. It either inflates the layout or takes an
 * already inflated root, then looks up the one required child, the AppBar with id appbar. Callers
 * reach the root through getRoot and the bar through the public field. If the layout lacks that
 * child, bind throws rather than return a partly filled binding.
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
import nl.zalnovik.wordon.ui.components.AppBar;

import okio._UtilKt;

/**
 * A view binding class that provides binded view for "R.layout.screen_search_list" view.
 */
public final class ScreenSearchListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBar appbar;

  private ScreenSearchListBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppBar appbar) {
    this.rootView = rootView;
    this.appbar = appbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenSearchListBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent, so the new root is attached nowhere and its XML layout params are
    // not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenSearchListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater is always told not to attach. The root is added to parent separately, so both
    // paths end in the same bind call on the same root view.
    final View root = inflater.inflate(R.layout.screen_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenSearchListBinding bind(@NonNull final View rootView) {
    int id;
    // This is a labelled block: a failed lookup breaks out to the throw below, and id still names
    // the child that was not found.
    missingId: {
      id = R.id.appbar;
      AppBar appbar = (AppBar) _UtilKt.findChildViewById(id, rootView);
      if (appbar == null) {
        break missingId;
      }

      return new ScreenSearchListBinding((ConstraintLayout) rootView, appbar);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
