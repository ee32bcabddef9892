/*
 * Binds a list_item_avatar_description row: an AvatarView, description and label text views and an
 * icon image view, all inside a ConstraintLayout root. Both inflate overloads build the tree and
 * call bind, and bind alone creates instances through the private constructor. It uses the same
 * description, icon and label ids and types as the auth info row, adding the avatar and a
 * ConstraintLayout root in place of a RelativeLayout.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.avatar.AvatarView;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

public final class ListItemAvatarDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView listItemAvatar;

  @NonNull
  public final HBTextView listItemDescription;

  @NonNull
  public final HBImageView listItemIcon;

  @NonNull
  public final HBTextView listItemLabel;

  private ListItemAvatarDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView listItemAvatar, @NonNull HBTextView listItemDescription,
      @NonNull HBImageView listItemIcon, @NonNull HBTextView listItemLabel) {
    this.rootView = rootView;
    this.listItemAvatar = listItemAvatar;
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
  public static ListItemAvatarDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAvatarDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater returns the row root, not parent; addView follows only when
    // attachment is requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_avatar_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAvatarDescriptionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Four lookups run in field order, and each must return non-null before the next is tried; the
    // id left at the first failure is what the error names.
    missingId: {
      id = R.id.list_item_avatar;
      AvatarView listItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (listItemAvatar == null) {
        break missingId;
      }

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

      return new ListItemAvatarDescriptionBinding((ConstraintLayout) rootView, listItemAvatar,
          listItemDescription, listItemIcon, listItemLabel);
    }
    // For example, a row with every view but list_item_label ends here with id
    // R.id.list_item_label, and the message ends in id/list_item_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
