/*
 * Binds a list_item_description_image_button row, a ConstraintLayout root with a label, a
 * description, an image and a button. Control reaches bind either from inflate or from a caller
 * holding an already inflated row. bind checks the four children in the order button, description,
 * image, label and creates the binding only if none is missing, throwing a NullPointerException
 * that names the first gap.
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
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemDescriptionImageButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HBButton listItemButton;

  @NonNull
  public final HBTextView listItemDescription;

  @NonNull
  public final HBImageView listItemImage;

  @NonNull
  public final HBTextView listItemLabel;

  private ListItemDescriptionImageButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBButton listItemButton, @NonNull HBTextView listItemDescription,
      @NonNull HBImageView listItemImage, @NonNull HBTextView listItemLabel) {
    this.rootView = rootView;
    this.listItemButton = listItemButton;
    this.listItemDescription = listItemDescription;
    this.listItemImage = listItemImage;
    this.listItemLabel = listItemLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDescriptionImageButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row; the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDescriptionImageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the row layout params matching the parent
    // without adding it, so the view returned is the row root.
    View root = inflater.inflate(R.layout.list_item_description_image_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDescriptionImageButtonBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the constructor, and id then holds the view that was not
    // found.
    missingId: {
      id = R.id.list_item_button;
      // A view of the wrong type under this id causes a ClassCastException, not the missing-view
      // message.
      HBButton listItemButton = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (listItemButton == null) {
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

      id = R.id.list_item_label;
      HBTextView listItemLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemLabel == null) {
        break missingId;
      }

      return new ListItemDescriptionImageButtonBinding((ConstraintLayout) rootView, listItemButton,
          listItemDescription, listItemImage, listItemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
