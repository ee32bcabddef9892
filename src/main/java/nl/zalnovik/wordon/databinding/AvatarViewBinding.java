/*
 * A binding is created only through bind, which looks each child up by id under the given root and
 * casts it to its declared view class. It then passes all six to the private constructor, and
 * getRoot hands back that same root. A missing child stops binding with an exception, so a binding
 * never holds a null child view.
 */
package nl.zalnovik.wordon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.HBBadge;
import nl.zalnovik.wordon.ui.components.HBImageButton;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

/**
 * Typed views of the avatar layout (a merge layout, so the root is the AvatarView it was inflated
 * into). AvatarBinding's first constructor holds the same views typed as View.
 */
public final class AvatarViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout avatarBackground;

  @NonNull
  public final HBBadge avatarBadge;

  @NonNull
  public final HBImageView avatarIcon;

  @NonNull
  public final HBImageButton avatarImage;

  @NonNull
  public final HBImageView avatarItem;

  @NonNull
  public final HBTextView avatarLabel;

  private AvatarViewBinding(@NonNull View rootView, @NonNull ConstraintLayout avatarBackground,
      @NonNull HBBadge avatarBadge, @NonNull HBImageView avatarIcon,
      @NonNull HBImageButton avatarImage, @NonNull HBImageView avatarItem,
      @NonNull HBTextView avatarLabel) {
    this.rootView = rootView;
    this.avatarBackground = avatarBackground;
    this.avatarBadge = avatarBadge;
    this.avatarIcon = avatarIcon;
    this.avatarImage = avatarImage;
    this.avatarItem = avatarItem;
    this.avatarLabel = avatarLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Throws NullPointerException naming the first missing view. */
  @NonNull
  public static AvatarViewBinding bind(@NonNull View rootView) {
    // Children are looked up in argument order, so when several are missing the exception names
    // the earliest in this list. A child of another view class fails the cast with
    // ClassCastException instead.
    return new AvatarViewBinding(rootView,
        (ConstraintLayout) find(rootView, R.id.avatar_background),
        (HBBadge) find(rootView, R.id.avatar_badge),
        (HBImageView) find(rootView, R.id.avatar_icon),
        (HBImageButton) find(rootView, R.id.avatar_image),
        (HBImageView) find(rootView, R.id.avatar_item),
        (HBTextView) find(rootView, R.id.avatar_label));
  }

  private static View find(View rootView, int id) {
    View view = _UtilKt.findChildViewById(id, rootView);
    if (view == null) {
      // getResourceName gives the package-qualified name, in the form package:id/avatar_label, so
      // the message shows which id is absent.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
