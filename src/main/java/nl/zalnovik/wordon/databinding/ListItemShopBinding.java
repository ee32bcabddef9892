/*
 * Gives typed access to the views of the list_item_shop layout: a RelativeLayout root with a
 * Guideline, an HBButton, an HBImageView and two HBTextViews. inflate loads the layout and hands
 * it to bind. bind resolves the five children by id in the order the fields are declared. It
 * either builds the binding or throws a NullPointerException with the name of the first unresolved
 * id.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemShopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A Guideline is never drawn, yet it is looked up like the visible views, so the layout must
   * keep it under this id or bind fails.
   */
  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final HBButton listItemButton;

  @NonNull
  public final HBTextView listItemDescription;

  @NonNull
  public final HBImageView listItemImage;

  @NonNull
  public final HBTextView listItemLabel;

  private ListItemShopBinding(@NonNull RelativeLayout rootView,
      @NonNull Guideline centerGuideline, @NonNull HBButton listItemButton,
      @NonNull HBTextView listItemDescription, @NonNull HBImageView listItemImage,
      @NonNull HBTextView listItemLabel) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.listItemButton = listItemButton;
    this.listItemDescription = listItemDescription;
    this.listItemImage = listItemImage;
    this.listItemLabel = listItemLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated view as the return value; the parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.list_item_shop, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemShopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run center_guideline, list_item_button, list_item_description, list_item_image,
    // list_item_label. If several are absent, only the earliest in this order is reported.
    missingId: {
      id = R.id.center_guideline;
      Guideline centerGuideline = (Guideline) _UtilKt.findChildViewById(id, rootView);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.list_item_button;
      HBButton listItemButton = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (listItemButton == null) {
        break missingId;
      }

      id = R.id.list_item_description;
      HBTextView listItemDescription = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemDescription == null) {
        break missingId;
      }

      id = R.id.list_item_image;
      HBImageView listItemImage = (HBImageView) _UtilKt.findChildViewById(id, rootView);
      if (listItemImage == null) {
        break missingId;
      }

      id = R.id.list_item_label;
      HBTextView listItemLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemLabel == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens after the five lookups, so a wrongly typed root
      // fails with ClassCastException, not the missing-view message.
      return new ListItemShopBinding((RelativeLayout) rootView, centerGuideline, listItemButton,
          listItemDescription, listItemImage, listItemLabel);
    }
    // id still holds the value set just before the failed lookup, and getResourceName converts it
    // to a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
