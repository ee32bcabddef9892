/*
 * Gives typed access to the five views of horizontal_picker under a RelativeLayout root: an avatar
 * label, a background image, a ConstraintLayout container, an info label and a ListPickerView.
 * bind looks them up one after another and builds the holder only when all five exist; inflate
 * creates the tree first and then calls bind. Fields are final and public, so callers reach the
 * views directly instead of calling findViewById.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.list.ListPickerView;
import nl.zalnovik.wordon.ui.components.HBTextView;

public final class HorizontalPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HBTextView avatarLabel;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final HBTextView labelInfo;

  @NonNull
  public final ListPickerView recyclerView;

  private HorizontalPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull HBTextView avatarLabel, @NonNull AppCompatImageView backgroundImage,
      @NonNull ConstraintLayout container, @NonNull HBTextView labelInfo,
      @NonNull ListPickerView recyclerView) {
    this.rootView = rootView;
    this.avatarLabel = avatarLabel;
    this.backgroundImage = backgroundImage;
    this.container = container;
    this.labelInfo = labelInfo;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root; the explicit addView gives attachment
    // when the caller asks for it without changing what bind receives.
    View root = inflater.inflate(R.layout.horizontal_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalPickerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Five lookups in order; the first null ends the block, so for a layout lacking both
    // label_info and recycler_view only label_info is reported.
    missingId: {
      id = R.id.avatar_label;
      HBTextView avatarLabel = ViewBindings.findChildViewById(rootView, id);
      if (avatarLabel == null) {
        break missingId;
      }

      id = R.id.background_image;
      AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.label_info;
      HBTextView labelInfo = ViewBindings.findChildViewById(rootView, id);
      if (labelInfo == null) {
        break missingId;
      }

      // The field recyclerView holds a ListPickerView; the generic result is cast to that type on
      // assignment, so a view with this id of another class throws ClassCastException.
      id = R.id.recycler_view;
      ListPickerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups pass.
      return new HorizontalPickerBinding((RelativeLayout) rootView, avatarLabel, backgroundImage,
          container, labelInfo, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
