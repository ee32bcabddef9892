package nl.zalnovik.wordon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.ui.components.HBButton;

/**
 * View references for the welcome popup.
 */
public final class PopupWelcomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HBButton buttonStart;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatImageView image;

  /**
   * rootView and content are both ConstraintLayout, so their order in the call decides which is
   * the root.
   */
  public PopupWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull HBButton buttonStart,
      @NonNull ConstraintLayout content, @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.buttonStart = buttonStart;
    this.content = content;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
