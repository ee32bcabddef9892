/*
 * Binds list_item_chat_info, whose RelativeLayout root holds a single text view, list_item_label.
 * Both inflate overloads go through bind, so inflating a new row and binding an existing root
 * apply the same check.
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

public final class ListItemChatInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HBTextView listItemLabel;

  private ListItemChatInfoBinding(@NonNull RelativeLayout rootView,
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
  public static ListItemChatInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_chat_info, parent, false);
    if (attachToParent) {
      // Adds the root after the parent's existing children; reached only when attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatInfoBinding bind(@NonNull View rootView) {
    HBTextView listItemLabel = (HBTextView) _UtilKt.findChildViewById(R.id.list_item_label, rootView);
    // A null lookup result is treated as the label being absent; the id is turned into its
    // resource name for the message before throwing.
    if (listItemLabel == null) {
      String missingId = rootView.getResources().getResourceName(R.id.list_item_label);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a RelativeLayout; any other root type fails at this cast.
    return new ListItemChatInfoBinding((RelativeLayout) rootView, listItemLabel);
  }
}
