package nl.zalnovik.wordon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBImageButton;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

/**
 * Holds the views of the quick purchase popup: an image with its own title, the content and title
 * texts, and the action and close buttons.
 */
public final class PopupQuickPurchaseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HBButton buttonAction;

  @NonNull
  public final HBImageButton buttonClose;

  @NonNull
  public final HBImageView image;

  @NonNull
  public final HBTextView imageTitle;

  @NonNull
  public final HBTextView textviewContent;

  @NonNull
  public final HBTextView textviewTitle;

  /**
   * imageTitle, textviewContent and textviewTitle are all HBTextViews, so a wrong order compiles
   * and only shows up on screen.
   */
  public PopupQuickPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBButton buttonAction, @NonNull HBImageButton buttonClose,
      @NonNull HBImageView image, @NonNull HBTextView imageTitle,
      @NonNull HBTextView textviewContent, @NonNull HBTextView textviewTitle) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.buttonClose = buttonClose;
    this.image = image;
    this.imageTitle = imageTitle;
    this.textviewContent = textviewContent;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
