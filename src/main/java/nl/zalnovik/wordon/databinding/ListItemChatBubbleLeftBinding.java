/*
 * Binds the list_item_chat_bubble_left layout, whose ConstraintLayout root holds an avatar
 * container, a bubble, a container, a guideline, an avatar, a label and a sender text. bind
 * resolves these seven children one by one and stops at the first missing id with a
 * NullPointerException that names it. inflate inflates the layout and passes the root to bind.
 * Unlike the right-hand bubble binding, this one also requires container and list_item_sender, and
 * it looks up guideline rather than guideline_left, so the two bindings are not interchangeable.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.avatar.AvatarView;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemChatBubbleLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Cast to ConstraintLayout like the root, but it is a separate child view, found under
   * avatar_container.
   */
  @NonNull
  public final ConstraintLayout avatarContainer;

  @NonNull
  public final RelativeLayout bubble;

  @NonNull
  public final RelativeLayout container;

  /**
   * A Guideline is a ConstraintLayout helper that other views are positioned against; bind looks
   * it up like any child, so the layout must contain it too.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AvatarView listItemAvatar;

  @NonNull
  public final HBTextView listItemLabel;

  @NonNull
  public final HBTextView listItemSender;

  private ListItemChatBubbleLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout avatarContainer, @NonNull RelativeLayout bubble,
      @NonNull RelativeLayout container, @NonNull Guideline guideline,
      @NonNull AvatarView listItemAvatar, @NonNull HBTextView listItemLabel,
      @NonNull HBTextView listItemSender) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.bubble = bubble;
    this.container = container;
    this.guideline = guideline;
    this.listItemAvatar = listItemAvatar;
    this.listItemLabel = listItemLabel;
    this.listItemSender = listItemSender;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatBubbleLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatBubbleLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it only shapes the layout params; attaching is left to the addView
    // below.
    View root = inflater.inflate(R.layout.list_item_chat_bubble_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatBubbleLeftBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id still in "id".
    int id;
    // Checked in field order; e.g. a layout missing only list_item_sender passes six lookups and
    // then reports list_item_sender.
    missingId: {
      id = R.id.avatar_container;
      ConstraintLayout avatarContainer = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.bubble;
      RelativeLayout bubble = (RelativeLayout) _UtilKt.findChildViewById(id, rootView);
      if (bubble == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = (RelativeLayout) _UtilKt.findChildViewById(id, rootView);
      if (container == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) _UtilKt.findChildViewById(id, rootView);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.list_item_avatar;
      AvatarView listItemAvatar = (AvatarView) _UtilKt.findChildViewById(id, rootView);
      if (listItemAvatar == null) {
        break missingId;
      }

      id = R.id.list_item_label;
      HBTextView listItemLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemLabel == null) {
        break missingId;
      }

      id = R.id.list_item_sender;
      HBTextView listItemSender = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemSender == null) {
        break missingId;
      }

      // All seven lookups succeeded here, yet the root cast still throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ListItemChatBubbleLeftBinding((ConstraintLayout) rootView, avatarContainer,
          bubble, container, guideline, listItemAvatar, listItemLabel, listItemSender);
    }
    // Gives e.g. "nl.zalnovik.wordon:id/list_item_sender" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
