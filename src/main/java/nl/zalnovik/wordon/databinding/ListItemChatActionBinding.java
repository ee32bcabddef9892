/*
 * Binds the list_item_chat_action layout, a RelativeLayout root holding one text view,
 * list_item_label. With a single child, bind needs no labeled block. It looks the label up, throws
 * with the label's resource name if it is absent, and otherwise wraps root and label.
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
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemChatActionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HBTextView listItemLabel;

  private ListItemChatActionBinding(@NonNull RelativeLayout rootView,
      @NonNull HBTextView listItemLabel) {
    this.rootView = rootView;
    this.listItemLabel = listItemLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_chat_action, parent, false);
    // attachToParent true needs a non-null parent; the one-argument inflate passes null and false,
    // so it never reaches this addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatActionBinding bind(@NonNull View rootView) {
    HBTextView listItemLabel = (HBTextView) _UtilKt.findChildViewById(R.id.list_item_label, rootView);
    if (listItemLabel == null) {
      String missingId = rootView.getResources().getResourceName(R.id.list_item_label);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast to RelativeLayout, so binding a root of another type throws
    // ClassCastException even when the label exists.
    return new ListItemChatActionBinding((RelativeLayout) rootView, listItemLabel);
  }
}
