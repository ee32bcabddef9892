/*
 * Gives typed access to the four child views of the inbox message list item and to its
 * ConstraintLayout root. Both inflate overloads build the tree from list_item_inbox_message and
 * pass it to bind, which also accepts a tree inflated elsewhere. bind finds date, description,
 * indicator and label in that order and builds the instance only when all four are present.
 * Otherwise it throws, naming the first one that is absent.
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

public final class ListItemInboxMessageBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout, so a tree with another
   * root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HBTextView listItemDate;

  @NonNull
  public final HBTextView listItemDescription;

  @NonNull
  public final View listItemIndicator;

  @NonNull
  public final HBTextView listItemLabel;

  private ListItemInboxMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBTextView listItemDate, @NonNull HBTextView listItemDescription,
      @NonNull View listItemIndicator, @NonNull HBTextView listItemLabel) {
    this.rootView = rootView;
    this.listItemDate = listItemDate;
    this.listItemDescription = listItemDescription;
    this.listItemIndicator = listItemIndicator;
    this.listItemLabel = listItemLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemInboxMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemInboxMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching the view; attaching
    // happens below only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_inbox_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInboxMessageBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.list_item_date;
      HBTextView listItemDate = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemDate == null) {
        break missingId;
      }

      id = R.id.list_item_description;
      HBTextView listItemDescription = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemDescription == null) {
        break missingId;
      }

      id = R.id.list_item_indicator;
      View listItemIndicator = _UtilKt.findChildViewById(id, rootView);
      if (listItemIndicator == null) {
        break missingId;
      }

      id = R.id.list_item_label;
      HBTextView listItemLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemLabel == null) {
        break missingId;
      }

      return new ListItemInboxMessageBinding((ConstraintLayout) rootView, listItemDate,
          listItemDescription, listItemIndicator, listItemLabel);
    }
    // Reached only by a break, with id left at the failed lookup: if the date is found but the
    // description is not, id is list_item_description and the indicator and label are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
