/*
 * Binds the loader list item, a RelativeLayout root with one ProgressBar. inflate reads
 * list_item_loader and calls bind, which returns the binding when the loader id is found under the
 * root and throws naming it otherwise.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;

import okio._UtilKt;

public final class ListItemLoaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by the loader id; bind fails before construction if it is absent, so this is never
   * null.
   */
  @NonNull
  public final ProgressBar loader;

  private ListItemLoaderBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.loader = loader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLoaderBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.loader;
      ProgressBar loader = (ProgressBar) _UtilKt.findChildViewById(id, rootView);
      if (loader == null) {
        break missingId;
      }

      return new ListItemLoaderBinding((RelativeLayout) rootView, loader);
    }
    // Only the loader can be missing here, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
