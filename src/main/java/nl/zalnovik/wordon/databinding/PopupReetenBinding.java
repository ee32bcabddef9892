package nl.zalnovik.wordon.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.ui.components.HBImageButton;

/**
 * Holds the close button and the LinearLayout container of PopupReetenBinding.
 */
public final class PopupReetenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HBImageButton buttonClose;

  @NonNull
  public final LinearLayout container;

  /**
   * Stored without null checks. Later code relies on both views being present.
   */
  public PopupReetenBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBImageButton buttonClose, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
