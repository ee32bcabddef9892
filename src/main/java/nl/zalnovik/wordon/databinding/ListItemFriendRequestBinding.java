/*
 * Gives typed access to the root and five children of the list_item_friend_request layout. Both
 * inflate overloads inflate the layout and hand the tree to bind. bind resolves the children in a
 * fixed order: avatar, accept, cancel, decline, label. It throws at the first one that is missing.
 * Only a complete set reaches the private constructor, so no public field is ever null.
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
import nl.zalnovik.wordon.ui.components.HBImageButton;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemFriendRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView listItemAvatar;

  /**
   * Accept and decline are HBButton while cancel is an HBImageButton. The casts in bind fail if
   * the layout's view types differ.
   */
  @NonNull
  public final HBButton listItemButtonAccept;

  @NonNull
  public final HBImageButton listItemButtonCancel;

  @NonNull
  public final HBButton listItemButtonDecline;

  @NonNull
  public final HBTextView listItemLabel;

  private ListItemFriendRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView listItemAvatar, @NonNull HBButton listItemButtonAccept,
      @NonNull HBImageButton listItemButtonCancel, @NonNull HBButton listItemButtonDecline,
      @NonNull HBTextView listItemLabel) {
    this.rootView = rootView;
    this.listItemAvatar = listItemAvatar;
    this.listItemButtonAccept = listItemButtonAccept;
    this.listItemButtonCancel = listItemButtonCancel;
    this.listItemButtonDecline = listItemButtonDecline;
    this.listItemLabel = listItemLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFriendRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFriendRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. With attachToParent true, the root is added by hand, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item_friend_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFriendRequestBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // A break leaves id at the lookup that failed. Example: if accept and cancel are found but
    // decline is not, id is R.id.list_item_button_decline. The decline view is then reported even
    // if the label is also missing, because the label is never checked.
    missingId: {
      id = R.id.list_item_avatar;
      AvatarView listItemAvatar = (AvatarView) _UtilKt.findChildViewById(id, rootView);
      if (listItemAvatar == null) {
        break missingId;
      }

      id = R.id.list_item_button_accept;
      HBButton listItemButtonAccept = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (listItemButtonAccept == null) {
        break missingId;
      }

      id = R.id.list_item_button_cancel;
      // A view with this id of another type throws ClassCastException here instead of the
      // missing-view error.
      HBImageButton listItemButtonCancel = (HBImageButton) _UtilKt.findChildViewById(id, rootView);
      if (listItemButtonCancel == null) {
        break missingId;
      }

      id = R.id.list_item_button_decline;
      HBButton listItemButtonDecline = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (listItemButtonDecline == null) {
        break missingId;
      }

      id = R.id.list_item_label;
      HBTextView listItemLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ListItemFriendRequestBinding((ConstraintLayout) rootView, listItemAvatar,
          listItemButtonAccept, listItemButtonCancel, listItemButtonDecline, listItemLabel);
    }
    // Runs only after a break. The full resource name of id is added to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
