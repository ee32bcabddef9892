/*
 * Binds the list_item_challenge_header layout: its ConstraintLayout root and four child views.
 * inflate turns the layout into views and passes the root to bind. bind looks each child up by id,
 * then either builds the binding through the private constructor or throws, naming the first id it
 * could not find.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemChallengeHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HBTextView listItemDescription;

  @NonNull
  public final HBImageView listItemImage;

  @NonNull
  public final HBTextView listItemLabel;

  /**
   * Cast to LinearLayout in bind, so a view of another class under this id fails with
   * ClassCastException, not the missing-view message; the game-info binding types the same id as
   * plain View.
   */
  @NonNull
  public final LinearLayout listItemProgress;

  private ListItemChallengeHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBTextView listItemDescription, @NonNull HBImageView listItemImage,
      @NonNull HBTextView listItemLabel, @NonNull LinearLayout listItemProgress) {
    this.rootView = rootView;
    this.listItemDescription = listItemDescription;
    this.listItemImage = listItemImage;
    this.listItemLabel = listItemLabel;
    this.listItemProgress = listItemProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChallengeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChallengeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attaching happens through addView, and
    // only when requested.
    View root = inflater.inflate(R.layout.list_item_challenge_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChallengeHeaderBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id still in "id".
    int id;
    // Checked in the order description, image, label, progress; e.g. if image and progress are
    // both missing, the message names list_item_image.
    missingId: {
      id = R.id.list_item_description;
      HBTextView listItemDescription = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemDescription == null) {
        break missingId;
      }

      id = R.id.list_item_image;
      HBImageView listItemImage = (HBImageView) _UtilKt.findChildViewById(id, rootView);
      if (listItemImage == null) {
        break missingId;
      }

      id = R.id.list_item_label;
      HBTextView listItemLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemLabel == null) {
        break missingId;
      }

      id = R.id.list_item_progress;
      LinearLayout listItemProgress = (LinearLayout) _UtilKt.findChildViewById(id, rootView);
      if (listItemProgress == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, so every field of the new instance is
      // non-null.
      return new ListItemChallengeHeaderBinding((ConstraintLayout) rootView, listItemDescription,
          listItemImage, listItemLabel, listItemProgress);
    }
    // Turns the id left behind by the failed lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
