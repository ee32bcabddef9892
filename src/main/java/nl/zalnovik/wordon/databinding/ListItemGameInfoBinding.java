/*
 * Gives typed access to the root and seven children of the list_item_game_info layout. The inflate
 * overloads build the tree and pass it to bind. bind finds each child in turn and throws a
 * NullPointerException naming the first id it cannot resolve. Only when all seven are present does
 * it call the private constructor, so every public field is non-null and never changes.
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
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemGameInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView listItemAvatar;

  /**
   * A nested ConstraintLayout inside the root; it is separate from rootView and is looked up by
   * its own id.
   */
  @NonNull
  public final ConstraintLayout listItemContainer;

  @NonNull
  public final HBTextView listItemDescription;

  @NonNull
  public final HBImageView listItemIcon;

  @NonNull
  public final HBTextView listItemLabel;

  @NonNull
  public final HBTextView listItemLabelInfo;

  /**
   * Typed only as View: bind stores it with no cast, so any view type under this id is accepted.
   */
  @NonNull
  public final View listItemProgress;

  private ListItemGameInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView listItemAvatar, @NonNull ConstraintLayout listItemContainer,
      @NonNull HBTextView listItemDescription, @NonNull HBImageView listItemIcon,
      @NonNull HBTextView listItemLabel, @NonNull HBTextView listItemLabelInfo,
      @NonNull View listItemProgress) {
    this.rootView = rootView;
    this.listItemAvatar = listItemAvatar;
    this.listItemContainer = listItemContainer;
    this.listItemDescription = listItemDescription;
    this.listItemIcon = listItemIcon;
    this.listItemLabel = listItemLabel;
    this.listItemLabelInfo = listItemLabelInfo;
    this.listItemProgress = listItemProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGameInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGameInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_game_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGameInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // id tracks the lookup in progress, so a break sends the failing id to the code after the
    // block. Example: if the first five views resolve but list_item_label_info does not, the
    // message names list_item_label_info. The progress view is never looked up in that case.
    missingId: {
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

      id = R.id.list_item_label_info;
      HBTextView listItemLabelInfo = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemLabelInfo == null) {
        break missingId;
      }

      id = R.id.list_item_progress;
      // Unlike the other lookups there is no cast here, so only a missing view can fail this step.
      View listItemProgress = _UtilKt.findChildViewById(id, rootView);
      if (listItemProgress == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a ConstraintLayout, even when all
      // seven children were found.
      return new ListItemGameInfoBinding((ConstraintLayout) rootView, listItemAvatar,
          listItemContainer, listItemDescription, listItemIcon, listItemLabel, listItemLabelInfo,
          listItemProgress);
    }
    // Reached only by a break. getResourceName turns the failing id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
