/*
 * Gives typed access to the avatar, button, description and label inside the
 * list_item_avatar_label_button layout. inflate creates the tree and always ends in bind, and bind
 * can also be used on a view inflated elsewhere. The lookups run in the order avatar, button,
 * description, label. Construction succeeds only if all four children exist with the expected
 * types, so a layout that lacks one of them fails in bind rather than at first use.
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
import nl.zalnovik.wordon.avatar.AvatarView;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemAvatarLabelButtonBinding implements ViewBinding {
  /**
   * The view given to bind, kept as a ConstraintLayout. getRoot hands back this exact object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView listItemAvatar;

  @NonNull
  public final HBButton listItemButton;

  @NonNull
  public final HBTextView listItemDescription;

  @NonNull
  public final HBTextView listItemLabel;

  private ListItemAvatarLabelButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView listItemAvatar, @NonNull HBButton listItemButton,
      @NonNull HBTextView listItemDescription, @NonNull HBTextView listItemLabel) {
    this.rootView = rootView;
    this.listItemAvatar = listItemAvatar;
    this.listItemButton = listItemButton;
    this.listItemDescription = listItemDescription;
    this.listItemLabel = listItemLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAvatarLabelButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached item with no parent. The caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAvatarLabelButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can resolve the root's layout params; the root is not
    // attached here. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.list_item_avatar_label_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAvatarLabelButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id assignment comes before its lookup, so after a break id holds the first view that
    // was missing. A complete tree returns from inside the block and skips the throw.
    missingId: {
      id = R.id.list_item_avatar;
      AvatarView listItemAvatar = (AvatarView) _UtilKt.findChildViewById(id, rootView);
      if (listItemAvatar == null) {
        break missingId;
      }

      id = R.id.list_item_button;
      HBButton listItemButton = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (listItemButton == null) {
        break missingId;
      }

      id = R.id.list_item_description;
      HBTextView listItemDescription = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemDescription == null) {
        break missingId;
      }

      id = R.id.list_item_label;
      HBTextView listItemLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemLabel == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a ConstraintLayout. Otherwise
      // ClassCastException is thrown instead of the NullPointerException below.
      return new ListItemAvatarLabelButtonBinding((ConstraintLayout) rootView, listItemAvatar,
          listItemButton, listItemDescription, listItemLabel);
    }
    // Reached only by a break. getResourceName turns id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
