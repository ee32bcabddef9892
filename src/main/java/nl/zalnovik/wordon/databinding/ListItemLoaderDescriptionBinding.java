/*
 * Binds the loader-with-description list item: a RelativeLayout root holding an HBTextView label
 * and a ProgressBar. Both inflate overloads load list_item_loader_description and defer to bind.
 * bind finds the label and then the loader by id, and throws naming the first one absent.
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
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemLoaderDescriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Shares the list_item_label id with the other label list items, but is looked up only under
   * this binding's own root.
   */
  @NonNull
  public final HBTextView listItemLabel;

  @NonNull
  public final ProgressBar loader;

  private ListItemLoaderDescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull HBTextView listItemLabel, @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.listItemLabel = listItemLabel;
    this.loader = loader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLoaderDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLoaderDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so bind always receives the inflated root; with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_loader_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLoaderDescriptionBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.list_item_label;
      HBTextView listItemLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemLabel == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = (ProgressBar) _UtilKt.findChildViewById(id, rootView);
      if (loader == null) {
        break missingId;
      }

      return new ListItemLoaderDescriptionBinding((RelativeLayout) rootView, listItemLabel, loader);
    }
    // If the label is missing, the loader is never searched and id still names the label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
