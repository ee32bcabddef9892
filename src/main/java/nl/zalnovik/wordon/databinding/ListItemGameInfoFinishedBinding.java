/*
 * Gives typed access to the root and five children of the list_item_game_info_finished layout.
 * Both inflate overloads inflate the layout and hand the root to bind. bind resolves the children
 * starting with the action button, and the first id it cannot find ends in a NullPointerException
 * that names it. A successful bind goes through the private constructor, so each public field is
 * set once and is non-null.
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
import nl.zalnovik.wordon.ui.components.HBImageButton;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemGameInfoFinishedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HBImageButton listItemAction;

  @NonNull
  public final AvatarView listItemAvatar;

  /**
   * A nested ConstraintLayout, separate from the root, found by its own id.
   */
  @NonNull
  public final ConstraintLayout listItemContainer;

  @NonNull
  public final HBTextView listItemDescription;

  @NonNull
  public final HBTextView listItemLabel;

  private ListItemGameInfoFinishedBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBImageButton listItemAction, @NonNull AvatarView listItemAvatar,
      @NonNull ConstraintLayout listItemContainer, @NonNull HBTextView listItemDescription,
      @NonNull HBTextView listItemLabel) {
    this.rootView = rootView;
    this.listItemAction = listItemAction;
    this.listItemAvatar = listItemAvatar;
    this.listItemContainer = listItemContainer;
    this.listItemDescription = listItemDescription;
    this.listItemLabel = listItemLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGameInfoFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGameInfoFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root pick up its layout params. Attaching happens only through
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_game_info_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGameInfoFinishedBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each step sets id before the lookup, so a break carries the failing id out of the block.
    // Example: if the action button is absent, the message names list_item_action and none of the
    // other views are checked.
    missingId: {
      id = R.id.list_item_action;
      HBImageButton listItemAction = (HBImageButton) _UtilKt.findChildViewById(id, rootView);
      if (listItemAction == null) {
        break missingId;
      }

      id = R.id.list_item_avatar;
      AvatarView listItemAvatar = (AvatarView) _UtilKt.findChildViewById(id, rootView);
      if (listItemAvatar == null) {
        break missingId;
      }

      id = R.id.list_item_container;
      ConstraintLayout listItemContainer = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (listItemContainer == null) {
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

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ListItemGameInfoFinishedBinding((ConstraintLayout) rootView, listItemAction,
          listItemAvatar, listItemContainer, listItemDescription, listItemLabel);
    }
    // Only reached after a break. The resource name of the failing id is added to the fixed
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
