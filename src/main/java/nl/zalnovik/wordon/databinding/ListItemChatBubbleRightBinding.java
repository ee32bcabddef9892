/*
 * Binds the list_item_chat_bubble_right layout: a ConstraintLayout root with five required
 * children, namely an avatar container, a bubble, a left guideline, an avatar and a label. inflate
 * builds the views and calls bind. bind finds each child by id in that order and either returns a
 * binding holding them or throws, naming the first id not found. There is no sender field, so code
 * filling this row has no sender view to set.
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

public final class ListItemChatBubbleRightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout avatarContainer;

  @NonNull
  public final RelativeLayout bubble;

  /**
   * Looked up under guideline_left; a layout that has only guideline, as the left bubble uses,
   * fails bind here.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final AvatarView listItemAvatar;

  @NonNull
  public final HBTextView listItemLabel;

  private ListItemChatBubbleRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout avatarContainer, @NonNull RelativeLayout bubble,
      @NonNull Guideline guidelineLeft, @NonNull AvatarView listItemAvatar,
      @NonNull HBTextView listItemLabel) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.bubble = bubble;
    this.guidelineLeft = guidelineLeft;
    this.listItemAvatar = listItemAvatar;
    this.listItemLabel = listItemLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatBubbleRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatBubbleRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false because the inflater would otherwise attach the root already, and the
    // addView below would then fail, since a view can have only one parent.
    View root = inflater.inflate(R.layout.list_item_chat_bubble_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatBubbleRightBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id still in "id".
    int id;
    // E.g. with bubble and list_item_label both missing, the check on bubble, second in line,
    // leaves the block first and bubble's name is reported.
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

      id = R.id.guideline_left;
      Guideline guidelineLeft = (Guideline) _UtilKt.findChildViewById(id, rootView);
      if (guidelineLeft == null) {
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

      // Reached only with all five views found, so callers can use each field without null checks.
      return new ListItemChatBubbleRightBinding((ConstraintLayout) rootView, avatarContainer, bubble,
          guidelineLeft, listItemAvatar, listItemLabel);
    }
    // Gives e.g. "nl.zalnovik.wordon:id/guideline_left" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
