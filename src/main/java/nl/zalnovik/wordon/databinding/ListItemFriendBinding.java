/*
 * Gives typed access to the root and four children of the list_item_friend layout. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up every child by id and throws a
 * NullPointerException naming the first one it cannot find. Only after that does bind call the
 * private constructor, so every public field is set once and is never null.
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

public final class ListItemFriendBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a ConstraintLayout, so callers do not need to cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView listItemAvatar;

  @NonNull
  public final HBImageButton listItemButtonMore;

  @NonNull
  public final HBTextView listItemDescription;

  @NonNull
  public final HBTextView listItemLabel;

  private ListItemFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView listItemAvatar, @NonNull HBImageButton listItemButtonMore,
      @NonNull HBTextView listItemDescription, @NonNull HBTextView listItemLabel) {
    this.rootView = rootView;
    this.listItemAvatar = listItemAvatar;
    this.listItemButtonMore = listItemButtonMore;
    this.listItemDescription = listItemDescription;
    this.listItemLabel = listItemLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, and the root is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is left to
    // addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFriendBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // id is assigned just before each lookup, so after a break it holds the id that failed.
    // Example: the avatar is found but the more button is not, so the message names
    // list_item_button_more.
    missingId: {
      id = R.id.list_item_avatar;
      AvatarView listItemAvatar = (AvatarView) _UtilKt.findChildViewById(id, rootView);
      if (listItemAvatar == null) {
        break missingId;
      }

      id = R.id.list_item_button_more;
      HBImageButton listItemButtonMore = (HBImageButton) _UtilKt.findChildViewById(id, rootView);
      if (listItemButtonMore == null) {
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

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // four children were found.
      return new ListItemFriendBinding((ConstraintLayout) rootView, listItemAvatar,
          listItemButtonMore, listItemDescription, listItemLabel);
    }
    // Only reached through a break. getResourceName returns the full package:type/entry name,
    // which becomes the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
