/*
 * Inflates the popup_challenge_reward layout and checks, in a fixed order, that thirteen named
 * children exist before wrapping the root and nine of them in a binding. The lookups share one
 * labeled block and one id variable. Each step records its id before searching, so when a search
 * comes back null the block breaks out and the code below names exactly that id in the exception.
 * The public constructor serves callers that locate the views themselves.
 */
package nl.zalnovik.wordon.databinding;

import air.com.flaregames.wordon.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.ui.components.HBAspectRatioImageView;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class PopupChallengeRewardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HBAspectRatioImageView backgroundRays;

  @NonNull
  public final HBButton buttonContinue;

  @NonNull
  public final HBImageView imageItem;

  @NonNull
  public final HBAspectRatioImageView imageStarLeft;

  @NonNull
  public final HBAspectRatioImageView imageStarRight;

  @NonNull
  public final RelativeLayout popupHeader;

  @NonNull
  public final LinearLayout popupResults;

  @NonNull
  public final HBTextView textviewContent;

  @NonNull
  public final HBTextView textviewTitle;

  public PopupChallengeRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBAspectRatioImageView backgroundRays, @NonNull HBButton buttonContinue,
      @NonNull HBImageView imageItem, @NonNull HBAspectRatioImageView imageStarLeft,
      @NonNull HBAspectRatioImageView imageStarRight, @NonNull RelativeLayout popupHeader,
      @NonNull LinearLayout popupResults, @NonNull HBTextView textviewContent,
      @NonNull HBTextView textviewTitle) {
    this.rootView = rootView;
    this.backgroundRays = backgroundRays;
    this.buttonContinue = buttonContinue;
    this.imageItem = imageItem;
    this.imageStarLeft = imageStarLeft;
    this.imageStarRight = imageStarRight;
    this.popupHeader = popupHeader;
    this.popupResults = popupResults;
    this.textviewContent = textviewContent;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupChallengeRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false leaves the root detached, so the caller adds getRoot() to a
    // container.
    View root = inflater.inflate(R.layout.popup_challenge_reward, null, false);
    // Holds the id of the lookup in progress; after a break it is the one the error message names.
    int id;
    // Finishing this block means every lookup succeeded and the method has already returned.
    // Leaving it early by break happens only when a view is missing.
    missingId: {
      id = R.id.background_rays;
      // Each cast runs before the null check, so a view of the wrong type fails with
      // ClassCastException rather than with the missing-view error.
      HBAspectRatioImageView backgroundRays = (HBAspectRatioImageView) _UtilKt.findChildViewById(id, root);
      if (backgroundRays == null) {
        break missingId;
      }

      id = R.id.button_continue;
      HBButton buttonContinue = (HBButton) _UtilKt.findChildViewById(id, root);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.image_item;
      HBImageView imageItem = (HBImageView) _UtilKt.findChildViewById(id, root);
      if (imageItem == null) {
        break missingId;
      }

      id = R.id.image_star_left;
      HBAspectRatioImageView imageStarLeft = (HBAspectRatioImageView) _UtilKt.findChildViewById(id, root);
      if (imageStarLeft == null) {
        break missingId;
      }

      id = R.id.image_star_right;
      HBAspectRatioImageView imageStarRight = (HBAspectRatioImageView) _UtilKt.findChildViewById(id, root);
      if (imageStarRight == null) {
        break missingId;
      }

      // popup_actions, popup_body, popup_content and popup_divider must exist but are not kept in
      // the binding, so removing any of them from the layout still makes inflate throw.
      id = R.id.popup_actions;
      LinearLayout popupActions = (LinearLayout) _UtilKt.findChildViewById(id, root);
      if (popupActions == null) {
        break missingId;
      }

      id = R.id.popup_body;
      RelativeLayout popupBody = (RelativeLayout) _UtilKt.findChildViewById(id, root);
      if (popupBody == null) {
        break missingId;
      }

      id = R.id.popup_content;
      RelativeLayout popupContent = (RelativeLayout) _UtilKt.findChildViewById(id, root);
      if (popupContent == null) {
        break missingId;
      }

      id = R.id.popup_divider;
      AppCompatImageView popupDivider = (AppCompatImageView) _UtilKt.findChildViewById(id, root);
      if (popupDivider == null) {
        break missingId;
      }

      id = R.id.popup_header;
      RelativeLayout popupHeader = (RelativeLayout) _UtilKt.findChildViewById(id, root);
      if (popupHeader == null) {
        break missingId;
      }

      id = R.id.popup_results;
      LinearLayout popupResults = (LinearLayout) _UtilKt.findChildViewById(id, root);
      if (popupResults == null) {
        break missingId;
      }

      id = R.id.textview_content;
      HBTextView textviewContent = (HBTextView) _UtilKt.findChildViewById(id, root);
      if (textviewContent == null) {
        break missingId;
      }

      id = R.id.textview_title;
      HBTextView textviewTitle = (HBTextView) _UtilKt.findChildViewById(id, root);
      if (textviewTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws ClassCastException.
      return new PopupChallengeRewardBinding((ConstraintLayout) root, backgroundRays, buttonContinue,
          imageItem, imageStarLeft, imageStarRight, popupHeader, popupResults, textviewContent,
          textviewTitle);
    }
    // For example, if image_star_left is absent, id still holds it after the break, the message
    // ends with its full resource name, and the later lookups never run.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
