/*
 * Gives typed access to the ConstraintLayout root and single label of the list_item_header_section
 * layout. The inflate overloads pass the inflated tree to bind. bind throws a NullPointerException
 * naming list_item_label if that view is absent, so listItemLabel is never null.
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

public final class ListItemHeaderSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HBTextView listItemLabel;

  private ListItemHeaderSectionBinding(@NonNull ConstraintLayout rootView,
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
  public static ListItemHeaderSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHeaderSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_header_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHeaderSectionBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its resource name.
    int id;
    // Only one lookup runs, so a break always reports list_item_label.
    missingId: {
      id = R.id.list_item_label;
      HBTextView listItemLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ListItemHeaderSectionBinding((ConstraintLayout) rootView, listItemLabel);
    }
    // Only reached when the label is missing. Its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
