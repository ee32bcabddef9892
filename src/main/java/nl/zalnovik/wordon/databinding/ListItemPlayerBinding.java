/*
 * Holds typed references to the six child views of the player list item: rank and score text, an
 * avatar inside its own ConstraintLayout container, an icon and a label. inflate loads
 * list_item_player and passes the root to bind. bind checks the views in the order rank, avatar,
 * avatar container, icon, label, score. The first one not found stops the search and is named in a
 * thrown NullPointerException, so an instance exists only when all six were found.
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

public final class ListItemPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HBTextView labelRank;

  /**
   * Looked up directly by id under the root, separately from listItemAvatarContainer, so both ids
   * must be present in the layout.
   */
  @NonNull
  public final AvatarView listItemAvatar;

  @NonNull
  public final ConstraintLayout listItemAvatarContainer;

  @NonNull
  public final HBImageView listItemIcon;

  @NonNull
  public final HBTextView listItemLabel;

  @NonNull
  public final HBTextView listItemScore;

  private ListItemPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull HBTextView labelRank,
      @NonNull AvatarView listItemAvatar, @NonNull ConstraintLayout listItemAvatarContainer,
      @NonNull HBImageView listItemIcon, @NonNull HBTextView listItemLabel,
      @NonNull HBTextView listItemScore) {
    this.rootView = rootView;
    this.labelRank = labelRank;
    this.listItemAvatar = listItemAvatar;
    this.listItemAvatarContainer = listItemAvatarContainer;
    this.listItemIcon = listItemIcon;
    this.listItemLabel = listItemLabel;
    this.listItemScore = listItemScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without container layout params; the caller must add the root to a
    // parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPlayerBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.label_rank;
      HBTextView labelRank = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (labelRank == null) {
        break missingId;
      }

      id = R.id.list_item_avatar;
      AvatarView listItemAvatar = (AvatarView) _UtilKt.findChildViewById(id, rootView);
      if (listItemAvatar == null) {
        break missingId;
      }

      id = R.id.list_item_avatar_container;
      // A view with this id of a type other than ConstraintLayout throws ClassCastException
      // instead of the missing-view error.
      ConstraintLayout listItemAvatarContainer = (ConstraintLayout) _UtilKt.findChildViewById(id,
          rootView);
      if (listItemAvatarContainer == null) {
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

      id = R.id.list_item_score;
      HBTextView listItemScore = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemScore == null) {
        break missingId;
      }

      return new ListItemPlayerBinding((ConstraintLayout) rootView, labelRank, listItemAvatar,
          listItemAvatarContainer, listItemIcon, listItemLabel, listItemScore);
    }
    // id is the failed lookup: with rank and avatar present but no avatar container, id is
    // list_item_avatar_container and the icon, label and score are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
