/*
 * Gives typed access to the list_item_switch_label layout: a ConstraintLayout root with an
 * HBTextView label and a SwitchCompat. inflate loads the layout without attaching it through the
 * inflater, optionally adds it to the parent, and then calls bind. bind looks up the label and
 * then the switch, and throws a NullPointerException for the first id it cannot find.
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

public final class ListItemSwitchLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HBTextView listItemLabel;

  @NonNull
  public final SwitchCompat listItemSwitch;

  private ListItemSwitchLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBTextView listItemLabel, @NonNull SwitchCompat listItemSwitch) {
    this.rootView = rootView;
    this.listItemLabel = listItemLabel;
    this.listItemSwitch = listItemSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSwitchLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is returned unattached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSwitchLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the inflated view itself, so bind receives the layout root.
    View root = inflater.inflate(R.layout.list_item_switch_label, parent, false);
    if (attachToParent) {
      // parent must be non-null in this branch, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSwitchLabelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If list_item_label is missing, the switch is never searched and the message names the label.
    missingId: {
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

      // The root is cast to ConstraintLayout here, after both lookups succeed.
      return new ListItemSwitchLabelBinding((ConstraintLayout) rootView, listItemLabel,
          listItemSwitch);
    }
    // Turns the id from the failing step into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
