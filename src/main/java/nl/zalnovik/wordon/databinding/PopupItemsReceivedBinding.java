/*
 * Groups final references to a popup's root ConstraintLayout and six children, including a
 * background image, a continue button, an item image and two text views. They are set once in the
 * constructor from views the caller supplies, with no lookup or run-time check here. getRoot
 * returns the root for attaching.
 */
package nl.zalnovik.wordon.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.ui.components.HBAspectRatioImageView;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

public final class PopupItemsReceivedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HBAspectRatioImageView backgroundRays;

  @NonNull
  public final HBButton buttonContinue;

  @NonNull
  public final HBImageView imageItem;

  @NonNull
  public final LinearLayout popupResults;

  @NonNull
  public final HBTextView textviewContent;

  @NonNull
  public final HBTextView textviewTitle;

  /**
   * No view is looked up here; whatever the caller passes is what the fields hold.
   */
  public PopupItemsReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBAspectRatioImageView backgroundRays, @NonNull HBButton buttonContinue,
      @NonNull HBImageView imageItem, @NonNull LinearLayout popupResults,
      @NonNull HBTextView textviewContent, @NonNull HBTextView textviewTitle) {
    this.rootView = rootView;
    this.backgroundRays = backgroundRays;
    this.buttonContinue = buttonContinue;
    this.imageItem = imageItem;
    this.popupResults = popupResults;
    this.textviewContent = textviewContent;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
