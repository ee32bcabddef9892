package nl.zalnovik.wordon.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBImageButton;
import nl.zalnovik.wordon.ui.components.HBTextView;

/**
 * Holds the views of the play with friends popup.
 */
public final class PopupPlayWithFriendsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HBImageButton buttonClose;

  @NonNull
  public final HBButton buttonContinue;

  /**
   * Typed only as View, so callers must check its class before using image-specific methods.
   */
  @NonNull
  public final View image;

  @NonNull
  public final LinearLayout list;

  @NonNull
  public final HBTextView textviewContent;

  public PopupPlayWithFriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBImageButton buttonClose, @NonNull HBButton buttonContinue, @NonNull View image,
      @NonNull LinearLayout list, @NonNull HBTextView textviewContent) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonContinue = buttonContinue;
    this.image = image;
    this.list = list;
    this.textviewContent = textviewContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
