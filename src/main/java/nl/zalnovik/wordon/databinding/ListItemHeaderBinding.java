/*
 * Gives typed access to the RelativeLayout root, an image button and a label from the
 * list_item_header layout. Inflating goes through bind, which finds both children by id and throws
 * a NullPointerException naming whichever is missing first. The fields are therefore non-null once
 * the private constructor has run.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.HBImageButton;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HBImageButton listItemImageButton;

  @NonNull
  public final HBTextView listItemLabel;

  private ListItemHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull HBImageButton listItemImageButton, @NonNull HBTextView listItemLabel) {
    this.rootView = rootView;
    this.listItemImageButton = listItemImageButton;
    this.listItemLabel = listItemLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching with attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The image button is checked first, so if both views are missing the message names
    // list_item_image_button.
    missingId: {
      id = R.id.list_item_image_button;
      HBImageButton listItemImageButton = (HBImageButton) _UtilKt.findChildViewById(id, rootView);
      if (listItemImageButton == null) {
        break missingId;
      }

      id = R.id.list_item_label;
      HBTextView listItemLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ListItemHeaderBinding((RelativeLayout) rootView, listItemImageButton,
          listItemLabel);
    }
    // Reached only after a break. The full resource name of id is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
