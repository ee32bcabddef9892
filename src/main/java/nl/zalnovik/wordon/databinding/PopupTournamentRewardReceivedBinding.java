/*
 * Holds typed references to the tournament-reward popup's views: the ConstraintLayout root, a rays
 * background image, a continue button, a FrameLayout guide, item and trophy images, a LinearLayout
 * results panel, and content and title texts. Only a constructor and getRoot are defined, so the
 * views are located before construction.
 */
package nl.zalnovik.wordon.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.ui.components.HBAspectRatioImageView;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

public final class PopupTournamentRewardReceivedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HBAspectRatioImageView backgroundRays;

  @NonNull
  public final HBButton buttonContinue;

  @NonNull
  public final FrameLayout guide;

  @NonNull
  public final HBImageView imageItem;

  @NonNull
  public final HBImageView imageTrophy;

  @NonNull
  public final LinearLayout popupResults;

  @NonNull
  public final HBTextView textviewContent;

  @NonNull
  public final HBTextView textviewTitle;

  /**
   * Assigns all nine arguments to the fields of the same name; no argument is checked, so a null
   * reaches its field unchanged.
   */
  public PopupTournamentRewardReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBAspectRatioImageView backgroundRays, @NonNull HBButton buttonContinue,
      @NonNull FrameLayout guide, @NonNull HBImageView imageItem, @NonNull HBImageView imageTrophy,
      @NonNull LinearLayout popupResults, @NonNull HBTextView textviewContent,
      @NonNull HBTextView textviewTitle) {
    this.rootView = rootView;
    this.backgroundRays = backgroundRays;
    this.buttonContinue = buttonContinue;
    this.guide = guide;
    this.imageItem = imageItem;
    this.imageTrophy = imageTrophy;
    this.popupResults = popupResults;
    this.textviewContent = textviewContent;
    this.textviewTitle = textviewTitle;
  }

  /**
   * Returns the root stored by the constructor, regardless of the other fields.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
