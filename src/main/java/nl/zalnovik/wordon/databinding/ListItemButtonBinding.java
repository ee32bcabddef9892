/*
 * Binds the list_item_button layout, whose root is a RelativeLayout holding one button. inflate
 * builds the tree and passes it to bind, which finds the button by id. bind either returns a
 * holder with the button set or throws, naming the missing id.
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
import nl.zalnovik.wordon.ui.components.HBButton;

import okio._UtilKt;

public final class ListItemButtonBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout rather than ConstraintLayout. getRoot returns
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HBButton listItemButton;

  private ListItemButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull HBButton listItemButton) {
    this.rootView = rootView;
    this.listItemButton = listItemButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.list_item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Only one lookup runs, so a break always reports list_item_button.
    missingId: {
      id = R.id.list_item_button;
      HBButton listItemButton = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (listItemButton == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a RelativeLayout.
      return new ListItemButtonBinding((RelativeLayout) rootView, listItemButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
