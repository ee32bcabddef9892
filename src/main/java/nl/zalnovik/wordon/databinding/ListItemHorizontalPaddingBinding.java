/*
 * Gives typed access to the RelativeLayout root of the list_item_horizontal_padding layout, which
 * has no child views to look up. Inflating goes straight through bind. bind only checks the root
 * for null and casts it.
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

public final class ListItemHorizontalPaddingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ListItemHorizontalPaddingBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHorizontalPaddingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHorizontalPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_horizontal_padding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHorizontalPaddingBinding bind(@NonNull View rootView) {
    // With no children to find, a null root is the only failure this method reports itself. A root
    // that is not a RelativeLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListItemHorizontalPaddingBinding((RelativeLayout) rootView);
  }
}
