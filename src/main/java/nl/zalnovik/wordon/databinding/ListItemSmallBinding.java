/*
 * Gives typed access to the list_item_small layout: a ConstraintLayout root with one
 * AppCompatImageView icon and one HBTextView label. inflate loads the layout without attaching it
 * and then calls bind. bind finds both children by id and throws a NullPointerException naming the
 * first one it cannot find.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView listItemIcon;

  @NonNull
  public final HBTextView listItemLabel;

  private ListItemSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView listItemIcon, @NonNull HBTextView listItemLabel) {
    this.rootView = rootView;
    this.listItemIcon = listItemIcon;
    this.listItemLabel = listItemLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; with false the call returns the inflated view
    // itself, which bind then receives.
    View root = inflater.inflate(R.layout.list_item_small, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSmallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Order is icon, then label; if both are missing, the exception names list_item_icon.
    missingId: {
      id = R.id.list_item_icon;
      AppCompatImageView listItemIcon = (AppCompatImageView) _UtilKt.findChildViewById(id, rootView);
      if (listItemIcon == null) {
        break missingId;
      }

      id = R.id.list_item_label;
      HBTextView listItemLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemLabel == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout; the cast is checked only here, after both
      // children are found.
      return new ListItemSmallBinding((ConstraintLayout) rootView, listItemIcon, listItemLabel);
    }
    // getResourceName maps the id left by the failing step to its name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
