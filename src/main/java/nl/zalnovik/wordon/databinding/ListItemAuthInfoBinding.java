/*
 * Holds the description, icon and label views of a list_item_auth_info row under a RelativeLayout
 * root. bind resolves each by id below the root and keeps them in final fields, so later updates
 * go through the fields without repeating lookups; inflate passes parent only for layout params
 * unless attachment is requested.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

public final class ListItemAuthInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HBTextView listItemDescription;

  @NonNull
  public final HBImageView listItemIcon;

  @NonNull
  public final HBTextView listItemLabel;

  private ListItemAuthInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull HBTextView listItemDescription, @NonNull HBImageView listItemIcon,
      @NonNull HBTextView listItemLabel) {
    this.rootView = rootView;
    this.listItemDescription = listItemDescription;
    this.listItemIcon = listItemIcon;
    this.listItemLabel = listItemLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAuthInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAuthInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_item_auth_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAuthInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookup order is description, icon, label, and it decides the reported id: a row missing both
    // icon and label reports list_item_icon.
    missingId: {
      id = R.id.list_item_description;
      HBTextView listItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (listItemDescription == null) {
        break missingId;
      }

      id = R.id.list_item_icon;
      HBImageView listItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (listItemIcon == null) {
        break missingId;
      }

      id = R.id.list_item_label;
      HBTextView listItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (listItemLabel == null) {
        break missingId;
      }

      // The RelativeLayout cast happens after the lookups, so a wrong root type shows up as
      // ClassCastException only when all three children exist.
      return new ListItemAuthInfoBinding((RelativeLayout) rootView, listItemDescription,
          listItemIcon, listItemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
