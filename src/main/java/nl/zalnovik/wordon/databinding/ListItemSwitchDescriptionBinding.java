/*
 * Gives typed access to the list_item_switch_description layout: a ConstraintLayout root with a
 * description HBTextView, a label HBTextView and a SwitchCompat. inflate loads the layout and
 * calls bind. bind checks the three ids in order and returns a binding only when all resolve.
 * Otherwise it throws a NullPointerException with the first missing id's name.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemSwitchDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HBTextView listItemDescription;

  @NonNull
  public final HBTextView listItemLabel;

  /**
   * The switch is the last view looked up, so it is reported only if both text views were found.
   */
  @NonNull
  public final SwitchCompat listItemSwitch;

  private ListItemSwitchDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBTextView listItemDescription, @NonNull HBTextView listItemLabel,
      @NonNull SwitchCompat listItemSwitch) {
    this.rootView = rootView;
    this.listItemDescription = listItemDescription;
    this.listItemLabel = listItemLabel;
    this.listItemSwitch = listItemSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSwitchDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSwitchDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the return value is the inflated view, not the parent.
    View root = inflater.inflate(R.layout.list_item_switch_description, parent, false);
    if (attachToParent) {
      // Calls addView directly, so a true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSwitchDescriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Order is description, label, switch; any failure skips the remaining lookups.
    missingId: {
      id = R.id.list_item_description;
      HBTextView listItemDescription = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemDescription == null) {
        break missingId;
      }

      id = R.id.list_item_label;
      HBTextView listItemLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemLabel == null) {
        break missingId;
      }

      id = R.id.list_item_switch;
      SwitchCompat listItemSwitch = (SwitchCompat) _UtilKt.findChildViewById(id, rootView);
      if (listItemSwitch == null) {
        break missingId;
      }

      // The ConstraintLayout cast is applied only once all three children exist.
      return new ListItemSwitchDescriptionBinding((ConstraintLayout) rootView, listItemDescription,
          listItemLabel, listItemSwitch);
    }
    // id holds the value from the failed step, and getResourceName renders it as text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
