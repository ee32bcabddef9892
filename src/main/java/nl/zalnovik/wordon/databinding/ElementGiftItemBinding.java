/*
 * Binds the element_gift_item layout. inflate builds the tree, and bind finds the badge, button,
 * image container, image and label by id beneath the root and stores them with the root in final
 * fields. A binding is produced only when all five children are found. Otherwise bind throws with
 * the resource name of the first absent one, checked in the order badge, button, image container,
 * image, label.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.HBBadge;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ElementGiftItemBinding implements ViewBinding {
  /**
   * Root of the item, returned by getRoot; none of the five public fields refers to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HBBadge itemBadge;

  @NonNull
  public final HBButton itemButton;

  @NonNull
  public final ConstraintLayout itemContainerImage;

  @NonNull
  public final HBImageView itemImage;

  @NonNull
  public final HBTextView itemLabel;

  private ElementGiftItemBinding(@NonNull ConstraintLayout rootView, @NonNull HBBadge itemBadge,
      @NonNull HBButton itemButton, @NonNull ConstraintLayout itemContainerImage,
      @NonNull HBImageView itemImage, @NonNull HBTextView itemLabel) {
    this.rootView = rootView;
    this.itemBadge = itemBadge;
    this.itemButton = itemButton;
    this.itemContainerImage = itemContainerImage;
    this.itemImage = itemImage;
    this.itemLabel = itemLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the call returns the item's root, not parent. Parent only informs the
    // root's layout params, and the root is added to it by hand below.
    View root = inflater.inflate(R.layout.element_gift_item, parent, false);
    // A null parent with attachToParent true fails with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementGiftItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.item_badge;
      // The found view must be an HBBadge; any other class throws ClassCastException before the
      // null check is reached.
      HBBadge itemBadge = (HBBadge) _UtilKt.findChildViewById(id, rootView);
      if (itemBadge == null) {
        break missingId;
      }

      id = R.id.item_button;
      HBButton itemButton = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (itemButton == null) {
        break missingId;
      }

      id = R.id.item_container_image;
      ConstraintLayout itemContainerImage = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (itemContainerImage == null) {
        break missingId;
      }

      id = R.id.item_image;
      HBImageView itemImage = (HBImageView) _UtilKt.findChildViewById(id, rootView);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_label;
      HBTextView itemLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (itemLabel == null) {
        break missingId;
      }

      // The root cast requires the layout's root to be a ConstraintLayout.
      return new ElementGiftItemBinding((ConstraintLayout) rootView, itemBadge, itemButton,
          itemContainerImage, itemImage, itemLabel);
    }
    // id still holds the last value assigned before the break, which is the id of the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
