/*
 * Connects the list_item_avatar_description_button layout to typed fields for its avatar, button,
 * description text and label. Both inflate overloads build the view tree and then call bind. bind
 * can also be called directly on a tree that already exists. It looks up the four children by id,
 * in the order avatar, button, description, label. It returns a holder only when all four are
 * found, and throws otherwise, so callers can use every field without a null check.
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

public final class ListItemAvatarDescriptionButtonBinding implements ViewBinding {
  /**
   * The same view bind received, cast to ConstraintLayout, and returned unchanged by getRoot.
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

  private ListItemAvatarDescriptionButtonBinding(@NonNull ConstraintLayout rootView,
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
  public static ListItemAvatarDescriptionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached to anything, and its XML layout params
    // are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAvatarDescriptionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent without adding it. Attaching happens separately below. When attachToParent is
    // true, parent must not be null, or addView fails.
    View root = inflater.inflate(R.layout.list_item_avatar_description_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAvatarDescriptionButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before every lookup, so at a break it names the view that was not found. If all
    // four are found, the return leaves the method, and the code after the block never runs.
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

      // Throws ClassCastException if the root is not a ConstraintLayout. The casts above do the
      // same when a child has another type.
      return new ListItemAvatarDescriptionButtonBinding((ConstraintLayout) rootView,
          listItemAvatar, listItemButton, listItemDescription, listItemLabel);
    }
    // Turns the numeric id into its full resource name for the message. For example, with no
    // list_item_button in the tree, the message ends with that view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
