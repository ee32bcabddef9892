/*
 * Groups final references to a popup's root ConstraintLayout and eight children, including an
 * avatar, a continue button, a frame named guide, an item image and two text views. The
 * constructor fills them once from views the caller already has. Nothing here looks views up or
 * checks them at run time.
 */
package nl.zalnovik.wordon.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.avatar.AvatarView;
import nl.zalnovik.wordon.ui.components.HBAspectRatioImageView;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

public final class PopupGiftReceivedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final HBAspectRatioImageView backgroundRays;

  @NonNull
  public final HBButton buttonContinue;

  @NonNull
  public final FrameLayout guide;

  @NonNull
  public final HBImageView imageItem;

  @NonNull
  public final LinearLayout popupResults;

  @NonNull
  public final HBTextView textviewContent;

  @NonNull
  public final HBTextView textviewTitle;

  public PopupGiftReceivedBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatar,
      @NonNull HBAspectRatioImageView backgroundRays, @NonNull HBButton buttonContinue,
      @NonNull FrameLayout guide, @NonNull HBImageView imageItem,
      @NonNull LinearLayout popupResults, @NonNull HBTextView textviewContent,
      @NonNull HBTextView textviewTitle) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.backgroundRays = backgroundRays;
    this.buttonContinue = buttonContinue;
    this.guide = guide;
    this.imageItem = imageItem;
    this.popupResults = popupResults;
    this.textviewContent = textviewContent;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the constructor's root as a View.
    return rootView;
  }
}
