/*
 * Gives typed access to the views of the list_item_profile_versus layout: a RelativeLayout root
 * holding four LinearLayouts and seven HBTextViews. Both inflate overloads load the layout and
 * pass the result to bind. bind looks up each child by id in a fixed order. It builds the instance
 * only when all eleven are found, and otherwise throws a NullPointerException naming the first id
 * it could not find. Every field is final and set once in the private constructor, so an instance
 * always refers to views of one inflated tree.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemProfileVersusBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot with its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HBTextView draw;

  @NonNull
  public final HBTextView drawValue;

  @NonNull
  public final LinearLayout listDraws;

  @NonNull
  public final HBTextView listItemLabel;

  @NonNull
  public final LinearLayout listOthers;

  @NonNull
  public final LinearLayout listTitle;

  @NonNull
  public final LinearLayout listYours;

  @NonNull
  public final HBTextView otherName;

  @NonNull
  public final HBTextView otherValue;

  @NonNull
  public final HBTextView yourName;

  @NonNull
  public final HBTextView yourValue;

  /**
   * Only bind calls this constructor, and only after every lookup returned a view, so no argument
   * reaching it is null.
   */
  private ListItemProfileVersusBinding(@NonNull RelativeLayout rootView, @NonNull HBTextView draw,
      @NonNull HBTextView drawValue, @NonNull LinearLayout listDraws,
      @NonNull HBTextView listItemLabel, @NonNull LinearLayout listOthers,
      @NonNull LinearLayout listTitle, @NonNull LinearLayout listYours,
      @NonNull HBTextView otherName, @NonNull HBTextView otherValue, @NonNull HBTextView yourName,
      @NonNull HBTextView yourValue) {
    this.rootView = rootView;
    this.draw = draw;
    this.drawValue = drawValue;
    this.listDraws = listDraws;
    this.listItemLabel = listItemLabel;
    this.listOthers = listOthers;
    this.listTitle = listTitle;
    this.listYours = listYours;
    this.otherName = otherName;
    this.otherValue = otherValue;
    this.yourName = yourName;
    this.yourValue = yourValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProfileVersusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container and the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProfileVersusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. LayoutInflater still uses a non-null parent to build the
    // root's layout params. With false, inflate returns the inflated view itself rather than the
    // parent, which bind needs.
    View root = inflater.inflate(R.layout.list_item_profile_versus, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after attaching means the views are already in the parent when the fields are
    // filled.
    return bind(root);
  }

  @NonNull
  public static ListItemProfileVersusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step assigns id before its lookup, so a break leaves id on the view that failed. For
    // example, if draw and draw_value are found but list_draws is not, the exception names
    // list_draws and the remaining eight ids are never searched.
    missingId: {
      id = R.id.draw;
      HBTextView draw = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (draw == null) {
        break missingId;
      }

      id = R.id.draw_value;
      HBTextView drawValue = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (drawValue == null) {
        break missingId;
      }

      id = R.id.list_draws;
      LinearLayout listDraws = (LinearLayout) _UtilKt.findChildViewById(id, rootView);
      if (listDraws == null) {
        break missingId;
      }

      id = R.id.list_item_label;
      HBTextView listItemLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemLabel == null) {
        break missingId;
      }

      id = R.id.list_others;
      LinearLayout listOthers = (LinearLayout) _UtilKt.findChildViewById(id, rootView);
      if (listOthers == null) {
        break missingId;
      }

      id = R.id.list_title;
      LinearLayout listTitle = (LinearLayout) _UtilKt.findChildViewById(id, rootView);
      if (listTitle == null) {
        break missingId;
      }

      id = R.id.list_yours;
      LinearLayout listYours = (LinearLayout) _UtilKt.findChildViewById(id, rootView);
      if (listYours == null) {
        break missingId;
      }

      id = R.id.other_name;
      HBTextView otherName = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (otherName == null) {
        break missingId;
      }

      id = R.id.other_value;
      HBTextView otherValue = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (otherValue == null) {
        break missingId;
      }

      id = R.id.your_name;
      HBTextView yourName = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (yourName == null) {
        break missingId;
      }

      id = R.id.your_value;
      HBTextView yourValue = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (yourValue == null) {
        break missingId;
      }

      // The root is cast only after all children are found; a root that is not a RelativeLayout
      // throws ClassCastException here rather than the missing-view error.
      return new ListItemProfileVersusBinding((RelativeLayout) rootView, draw, drawValue, listDraws,
          listItemLabel, listOthers, listTitle, listYours, otherName, otherValue, yourName,
          yourValue);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
