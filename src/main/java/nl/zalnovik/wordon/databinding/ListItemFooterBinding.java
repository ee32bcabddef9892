/*
 * Binds a list_item_footer row, a ConstraintLayout root with no child fields, so bind only checks
 * the view for null and wraps it. inflate builds the row, optionally adds it to a parent, and
 * passes it to bind.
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

public final class ListItemFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ListItemFooterBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFooterBinding bind(@NonNull View rootView) {
    // No child lookups happen here, so a null root is the only missing-view case; the message is
    // just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the root is not a ConstraintLayout.
    return new ListItemFooterBinding((ConstraintLayout) rootView);
  }
}
