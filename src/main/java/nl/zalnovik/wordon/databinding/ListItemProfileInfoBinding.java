/*
 * Binds the profile info list item: a RelativeLayout root with an AvatarView and an HBTextView
 * label. inflate loads list_item_profile_info and defers to bind, which finds the avatar and then
 * the label. bind returns the binding only when both exist, and otherwise throws with the resource
 * name of the first missing id.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.avatar.AvatarView;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemProfileInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Uses the same list_item_avatar id as the profile header and player items, resolved only within
   * this root.
   */
  @NonNull
  public final AvatarView listItemAvatar;

  @NonNull
  public final HBTextView listItemLabel;

  private ListItemProfileInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView listItemAvatar, @NonNull HBTextView listItemLabel) {
    this.rootView = rootView;
    this.listItemAvatar = listItemAvatar;
    this.listItemLabel = listItemLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so bind receives the layout root; attaching
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_profile_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProfileInfoBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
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

      return new ListItemProfileInfoBinding((RelativeLayout) rootView, listItemAvatar,
          listItemLabel);
    }
    // If the avatar is missing, id still names it and the label is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
