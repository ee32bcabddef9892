/*
 * Binds list_item_chat_date, a ConstraintLayout root with one text view, list_item_label. inflate
 * creates the views and passes the root to bind. bind requires that label and wraps it together
 * with the root.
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

public final class ListItemChatDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HBTextView listItemLabel;

  private ListItemChatDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBTextView listItemLabel) {
    this.rootView = rootView;
    this.listItemLabel = listItemLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Both overloads inflate with attach false; only the three-argument one can attach, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_chat_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatDateBinding bind(@NonNull View rootView) {
    // The lookup result is cast to HBTextView, so a view of another class under this id fails with
    // ClassCastException rather than the missing-view error.
    HBTextView listItemLabel = (HBTextView) _UtilKt.findChildViewById(R.id.list_item_label, rootView);
    if (listItemLabel == null) {
      String missingId = rootView.getResources().getResourceName(R.id.list_item_label);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast here requires a ConstraintLayout; binding a RelativeLayout root, as the other
    // chat rows use, would throw.
    return new ListItemChatDateBinding((ConstraintLayout) rootView, listItemLabel);
  }
}
