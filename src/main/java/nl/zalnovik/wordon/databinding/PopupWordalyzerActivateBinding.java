package nl.zalnovik.wordon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBImageButton;
import nl.zalnovik.wordon.ui.components.HBTextView;

/**
 * View references for the Wordalyzer activation popup.
 */
public final class PopupWordalyzerActivateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HBButton buttonAction;

  @NonNull
  public final HBImageButton buttonClose;

  @NonNull
  public final HBTextView textviewContent;

  @NonNull
  public final HBTextView textviewTitle;

  @NonNull
  public final AppCompatImageView wordalyzerGlow;

  @NonNull
  public final AppCompatImageView wordalyzerImage;

  /**
   * textviewContent and textviewTitle share a type, and so do wordalyzerGlow and wordalyzerImage.
   * A swapped call compiles and binds the wrong view in each pair.
   */
  public PopupWordalyzerActivateBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBButton buttonAction, @NonNull HBImageButton buttonClose,
      @NonNull HBTextView textviewContent, @NonNull HBTextView textviewTitle,
      @NonNull AppCompatImageView wordalyzerGlow, @NonNull AppCompatImageView wordalyzerImage) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.buttonClose = buttonClose;
    this.textviewContent = textviewContent;
    this.textviewTitle = textviewTitle;
    this.wordalyzerGlow = wordalyzerGlow;
    this.wordalyzerImage = wordalyzerImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
