/*
 * Binds the profile header list item: a ConstraintLayout root with one AvatarView. inflate loads
 * list_item_profile_header and calls bind, which returns the binding when the avatar is found and
 * otherwise throws naming its id.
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

import okio._UtilKt;

public final class ListItemProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child this binding tracks; bind builds no instance without it, so it is never null.
   */
  @NonNull
  public final AvatarView listItemAvatar;

  private ListItemProfileHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView listItemAvatar) {
    this.rootView = rootView;
    this.listItemAvatar = listItemAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is called on it after
    // inflating.
    View root = inflater.inflate(R.layout.list_item_profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProfileHeaderBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.list_item_avatar;
      AvatarView listItemAvatar = (AvatarView) _UtilKt.findChildViewById(id, rootView);
      if (listItemAvatar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; another type throws
      // ClassCastException.
      return new ListItemProfileHeaderBinding((ConstraintLayout) rootView, listItemAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
