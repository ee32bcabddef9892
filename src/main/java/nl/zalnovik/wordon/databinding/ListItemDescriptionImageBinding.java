/*
 * Binds a list_item_description_image row: a ConstraintLayout root with a label, a description, an
 * AppCompatImageView icon and a separate image view. inflate creates the row from the layout and
 * passes it to bind, and bind can also be given a view inflated elsewhere. It builds the binding
 * only when all four children are present, otherwise throwing a NullPointerException with the
 * first absent id.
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

public final class ListItemDescriptionImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HBTextView listItemDescription;

  @NonNull
  public final AppCompatImageView listItemIcon;

  @NonNull
  public final HBImageView listItemImage;

  @NonNull
  public final HBTextView listItemLabel;

  /**
   * Private, so an instance exists only after bind has found every child.
   */
  private ListItemDescriptionImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBTextView listItemDescription, @NonNull AppCompatImageView listItemIcon,
      @NonNull HBImageView listItemImage, @NonNull HBTextView listItemLabel) {
    this.rootView = rootView;
    this.listItemDescription = listItemDescription;
    this.listItemIcon = listItemIcon;
    this.listItemImage = listItemImage;
    this.listItemLabel = listItemLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDescriptionImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDescriptionImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_description_image, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDescriptionImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_item_description;
      HBTextView listItemDescription = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemDescription == null) {
        break missingId;
      }

      id = R.id.list_item_icon;
      // Here list_item_icon is cast to AppCompatImageView, while ListItemDescriptionBinding casts
      // the same id to HBImageView; each layout must hold the type its own binding expects.
      AppCompatImageView listItemIcon = (AppCompatImageView) _UtilKt.findChildViewById(id, rootView);
      if (listItemIcon == null) {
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

      return new ListItemDescriptionImageBinding((ConstraintLayout) rootView, listItemDescription,
          listItemIcon, listItemImage, listItemLabel);
    }
    // id holds the last id tried, which is the absent one; getResourceName turns it into a
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
