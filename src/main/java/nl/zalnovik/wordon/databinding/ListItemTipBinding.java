/*
 * Gives typed access to the list_item_tip layout: a RelativeLayout root holding a nested
 * RelativeLayout (list_item_background), an HBImageView icon and an HBTextViewTip under the id
 * scrollview. inflate loads the layout and calls bind. bind resolves the three ids in order and
 * builds the binding, or throws a NullPointerException with the first missing id.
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
import nl.zalnovik.wordon.ui.components.HBTextViewTip;

import okio._UtilKt;

public final class ListItemTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A second RelativeLayout, separate from rootView; callers that style the item's background use
   * this field, not getRoot().
   */
  @NonNull
  public final RelativeLayout listItemBackground;

  @NonNull
  public final HBImageView listItemIcon;

  @NonNull
  public final HBTextViewTip scrollview;

  private ListItemTipBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout listItemBackground, @NonNull HBImageView listItemIcon,
      @NonNull HBTextViewTip scrollview) {
    this.rootView = rootView;
    this.listItemBackground = listItemBackground;
    this.listItemIcon = listItemIcon;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container layout params; the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated view as the return value for bind.
    View root = inflater.inflate(R.layout.list_item_tip, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, as addView is called without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Order is list_item_background, list_item_icon, scrollview; the first missing one ends the
    // search.
    missingId: {
      id = R.id.list_item_background;
      RelativeLayout listItemBackground = (RelativeLayout) _UtilKt.findChildViewById(id, rootView);
      if (listItemBackground == null) {
        break missingId;
      }

      id = R.id.list_item_icon;
      HBImageView listItemIcon = (HBImageView) _UtilKt.findChildViewById(id, rootView);
      if (listItemIcon == null) {
        break missingId;
      }

      id = R.id.scrollview;
      HBTextViewTip scrollview = (HBTextViewTip) _UtilKt.findChildViewById(id, rootView);
      if (scrollview == null) {
        break missingId;
      }

      // The outer root is cast to RelativeLayout only after all three children are found.
      return new ListItemTipBinding((RelativeLayout) rootView, listItemBackground, listItemIcon,
          scrollview);
    }
    // id is the value set just before the failed lookup, converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
