/*
 * Holds typed references to the views of the list_item_wotd layout: a container, a background, a
 * checkmark, an icon and a label. inflate builds the layout and hands its root to bind, which
 * looks up all five children by id and constructs the binding only when every lookup succeeds.
 * Unlike the root-aliased fields in other bindings here, listItemBackground is its own child view,
 * so the root RelativeLayout is reachable only through getRoot. The first id that cannot be found
 * is reported in a NullPointerException.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemWotdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat container;

  /**
   * Resolved by its own id in bind, so it is a child of the root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout listItemBackground;

  @NonNull
  public final HBImageView listItemCheckmark;

  @NonNull
  public final HBImageView listItemIcon;

  @NonNull
  public final HBTextView listItemLabel;

  private ListItemWotdBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat container, @NonNull ConstraintLayout listItemBackground,
      @NonNull HBImageView listItemCheckmark, @NonNull HBImageView listItemIcon,
      @NonNull HBTextView listItemLabel) {
    this.rootView = rootView;
    this.container = container;
    this.listItemBackground = listItemBackground;
    this.listItemCheckmark = listItemCheckmark;
    this.listItemIcon = listItemIcon;
    this.listItemLabel = listItemLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWotdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWotdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done separately so inflate returns the
    // item root that bind expects.
    View root = inflater.inflate(R.layout.list_item_wotd, parent, false);
    // attachToParent true needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to RelativeLayout only at construction, after all five lookups pass, so a
   * root of another type shows up as ClassCastException only when every child exists.
   */
  @NonNull
  public static ListItemWotdBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Example: if list_item_icon is absent, the container, background and checkmark lookups
      // pass, id is R.id.list_item_icon at the break, and the exception names that id.
      id = R.id.container;
      LinearLayoutCompat container = (LinearLayoutCompat) _UtilKt.findChildViewById(id, rootView);
      if (container == null) {
        break missingId;
      }

      id = R.id.list_item_background;
      ConstraintLayout listItemBackground = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (listItemBackground == null) {
        break missingId;
      }

      id = R.id.list_item_checkmark;
      HBImageView listItemCheckmark = (HBImageView) _UtilKt.findChildViewById(id, rootView);
      if (listItemCheckmark == null) {
        break missingId;
      }

      id = R.id.list_item_icon;
      HBImageView listItemIcon = (HBImageView) _UtilKt.findChildViewById(id, rootView);
      if (listItemIcon == null) {
        break missingId;
      }

      id = R.id.list_item_label;
      HBTextView listItemLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemLabel == null) {
        break missingId;
      }

      return new ListItemWotdBinding((RelativeLayout) rootView, container, listItemBackground,
          listItemCheckmark, listItemIcon, listItemLabel);
    }
    // Only reached through a break, since the success path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
