/*
 * Gives typed access to the list_item_tile layout: a RelativeLayout root with a single
 * HBImageView. inflate loads the layout and passes it to bind. bind finds the image by id and
 * throws a NullPointerException naming list_item_image if it is absent.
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
import nl.zalnovik.wordon.ui.components.HBImageView;

import okio._UtilKt;

public final class ListItemTileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HBImageView listItemImage;

  private ListItemTileBinding(@NonNull RelativeLayout rootView,
      @NonNull HBImageView listItemImage) {
    this.rootView = rootView;
    this.listItemImage = listItemImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated view itself rather than a parent.
    View root = inflater.inflate(R.layout.list_item_tile, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // With only one lookup, the failure path can only ever report list_item_image.
    missingId: {
      id = R.id.list_item_image;
      HBImageView listItemImage = (HBImageView) _UtilKt.findChildViewById(id, rootView);
      if (listItemImage == null) {
        break missingId;
      }

      // The cast to RelativeLayout is checked here, after the image is found.
      return new ListItemTileBinding((RelativeLayout) rootView, listItemImage);
    }
    // getResourceName gives the readable name of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
