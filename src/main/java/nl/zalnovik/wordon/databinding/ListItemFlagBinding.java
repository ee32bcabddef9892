/*
 * Binds a list_item_flag row: a ConstraintLayout root with one image view under list_item_icon.
 * inflate builds the row and passes it to bind, which throws a NullPointerException naming the id
 * if that single child is absent.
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
import nl.zalnovik.wordon.ui.components.HBImageView;

import okio._UtilKt;

public final class ListItemFlagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HBImageView listItemIcon;

  private ListItemFlagBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBImageView listItemIcon) {
    this.rootView = rootView;
    this.listItemIcon = listItemIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row root; the parent, if any, only gives
    // layout params.
    View root = inflater.inflate(R.layout.list_item_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFlagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one child, a failure here always reports list_item_icon.
      id = R.id.list_item_icon;
      HBImageView listItemIcon = (HBImageView) _UtilKt.findChildViewById(id, rootView);
      if (listItemIcon == null) {
        break missingId;
      }

      // bind must get a ConstraintLayout root or this cast fails.
      return new ListItemFlagBinding((ConstraintLayout) rootView, listItemIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
