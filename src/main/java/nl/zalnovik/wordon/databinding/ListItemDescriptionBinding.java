/*
 * Binds a list_item_description row, a ConstraintLayout root holding a label, a description text
 * and an icon image. Inflating a new row and binding an existing view share one path: inflate
 * builds the row, optionally adds it to the parent, and hands it to bind. bind requires all three
 * children and throws a NullPointerException naming the first one it cannot find.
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
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HBTextView listItemDescription;

  @NonNull
  public final HBImageView listItemIcon;

  @NonNull
  public final HBTextView listItemLabel;

  private ListItemDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBTextView listItemDescription, @NonNull HBImageView listItemIcon,
      @NonNull HBTextView listItemLabel) {
    this.rootView = rootView;
    this.listItemDescription = listItemDescription;
    this.listItemIcon = listItemIcon;
    this.listItemLabel = listItemLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not turned into layout params, and no
    // attaching happens.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout params; attaching is left to the addView below, so
    // root stays the row itself.
    View root = inflater.inflate(R.layout.list_item_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order description, icon, label, and id is set before each one so that a
    // break leaves it on the missing view; when only the icon is absent, id is
    // R.id.list_item_icon.
    missingId: {
      id = R.id.list_item_description;
      HBTextView listItemDescription = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemDescription == null) {
        break missingId;
      }

      id = R.id.list_item_icon;
      HBImageView listItemIcon = (HBImageView) _UtilKt.findChildViewById(id, rootView);
      if (listItemIcon == null) {
        break missingId;
      }

      id = R.id.list_item_label;
      HBTextView listItemLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemLabel == null) {
        break missingId;
      }

      return new ListItemDescriptionBinding((ConstraintLayout) rootView, listItemDescription,
          listItemIcon, listItemLabel);
    }
    // Resolves to a name like nl.zalnovik.wordon:id/list_item_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
