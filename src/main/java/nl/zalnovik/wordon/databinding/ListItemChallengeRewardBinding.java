/*
 * Gives typed access to the five child views of the list_item_challenge_reward layout under a
 * ConstraintLayout root: a background image, two banner images, a description text and a main
 * image. Callers either inflate the layout here or pass an existing root to bind. Both paths end
 * in bind, which resolves the views in a fixed order and throws on the first missing one. The
 * private constructor only stores what bind found, so no instance exists with a null field.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemChallengeRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView listItemBackground;

  @NonNull
  public final HBImageView listItemBannerContent;

  @NonNull
  public final HBImageView listItemBannerHeader;

  @NonNull
  public final HBTextView listItemDescription;

  @NonNull
  public final HBImageView listItemImage;

  private ListItemChallengeRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView listItemBackground,
      @NonNull HBImageView listItemBannerContent, @NonNull HBImageView listItemBannerHeader,
      @NonNull HBTextView listItemDescription, @NonNull HBImageView listItemImage) {
    this.rootView = rootView;
    this.listItemBackground = listItemBackground;
    this.listItemBannerContent = listItemBannerContent;
    this.listItemBannerHeader = listItemBannerHeader;
    this.listItemDescription = listItemDescription;
    this.listItemImage = listItemImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChallengeRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChallengeRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params that match that parent; with
    // attachToParent true, addView then adds the root after the parent's existing children.
    View root = inflater.inflate(R.layout.list_item_challenge_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChallengeRewardBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id still in "id".
    int id;
    // Order of checks: background, banner_content, banner_header, description, image; e.g. with
    // both banners absent, banner_content is the one reported.
    missingId: {
      id = R.id.list_item_background;
      AppCompatImageView listItemBackground = (AppCompatImageView) _UtilKt.findChildViewById(id, rootView);
      if (listItemBackground == null) {
        break missingId;
      }

      id = R.id.list_item_banner_content;
      HBImageView listItemBannerContent = (HBImageView) _UtilKt.findChildViewById(id, rootView);
      if (listItemBannerContent == null) {
        break missingId;
      }

      id = R.id.list_item_banner_header;
      HBImageView listItemBannerHeader = (HBImageView) _UtilKt.findChildViewById(id, rootView);
      if (listItemBannerHeader == null) {
        break missingId;
      }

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

      // Each local here was checked non-null above, but the root cast is not checked and throws
      // ClassCastException for a root that is not a ConstraintLayout.
      return new ListItemChallengeRewardBinding((ConstraintLayout) rootView, listItemBackground,
          listItemBannerContent, listItemBannerHeader, listItemDescription, listItemImage);
    }
    // Gives e.g. "nl.zalnovik.wordon:id/list_item_banner_header" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in this exception, so bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
