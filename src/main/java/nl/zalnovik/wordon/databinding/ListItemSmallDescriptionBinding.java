/*
 * Gives typed access to the list_item_small_description layout: a ConstraintLayout root holding
 * two HBTextViews, a description and a label. inflate loads the layout and passes it to bind. bind
 * resolves the description first and then the label, and builds the binding only if both exist.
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
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemSmallDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both text fields are HBTextView; the description is found before the label, which decides
   * which id a failure reports.
   */
  @NonNull
  public final HBTextView listItemDescription;

  @NonNull
  public final HBTextView listItemLabel;

  private ListItemSmallDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBTextView listItemDescription, @NonNull HBTextView listItemLabel) {
    this.rootView = rootView;
    this.listItemDescription = listItemDescription;
    this.listItemLabel = listItemLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSmallDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the caller to place getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSmallDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated view rather than a parent, so bind
    // gets the layout's own root.
    View root = inflater.inflate(R.layout.list_item_small_description, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, because addView is called without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSmallDescriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If list_item_description is absent, the method breaks before looking for list_item_label, so
    // only the first missing id is reported.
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

      // The root cast to ConstraintLayout is checked only after both lookups succeed.
      return new ListItemSmallDescriptionBinding((ConstraintLayout) rootView, listItemDescription,
          listItemLabel);
    }
    // id is the one set just before the failed lookup; its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
