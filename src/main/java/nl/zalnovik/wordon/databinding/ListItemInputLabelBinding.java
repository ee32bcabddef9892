/*
 * Binds the list item that pairs an HBEditText input with an HBTextView label inside a
 * RelativeLayout root. Inflating from list_item_input_label always ends in bind, which looks up
 * the input first, then the label, and throws naming the first id it cannot find.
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
import nl.zalnovik.wordon.ui.components.HBEditText;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemInputLabelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HBEditText listItemInput;

  @NonNull
  public final HBTextView listItemLabel;

  private ListItemInputLabelBinding(@NonNull RelativeLayout rootView,
      @NonNull HBEditText listItemInput, @NonNull HBTextView listItemLabel) {
    this.rootView = rootView;
    this.listItemInput = listItemInput;
    this.listItemLabel = listItemLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemInputLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemInputLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; with attachToParent true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.list_item_input_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInputLabelBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.list_item_input;
      // The cast assumes the view with this id is an HBEditText; a view of another type here
      // throws ClassCastException instead of the missing-view error.
      HBEditText listItemInput = (HBEditText) _UtilKt.findChildViewById(id, rootView);
      if (listItemInput == null) {
        break missingId;
      }

      id = R.id.list_item_label;
      HBTextView listItemLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemLabel == null) {
        break missingId;
      }

      return new ListItemInputLabelBinding((RelativeLayout) rootView, listItemInput,
          listItemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
