/*
 * Maps the fragment_selector layout onto an avatar label, a checkbox image view and a FrameLayout
 * named image, rooted at a RelativeLayout. Instances come only from bind, reached directly or
 * through either inflate overload; the one-argument inflate creates a detached tree with no parent
 * for layout params.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.HBTextView;

public final class FragmentSelectorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HBTextView avatarLabel;

  @NonNull
  public final AppCompatImageView checkbox;

  @NonNull
  public final FrameLayout image;

  private FragmentSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull HBTextView avatarLabel, @NonNull AppCompatImageView checkbox,
      @NonNull FrameLayout image) {
    this.rootView = rootView;
    this.avatarLabel = avatarLabel;
    this.checkbox = checkbox;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A failed lookup breaks out of this block so that a single throw below reports the id tried
    // last; reaching the end of the block means every view was found and the method returns.
    missingId: {
      id = R.id.avatar_label;
      HBTextView avatarLabel = ViewBindings.findChildViewById(rootView, id);
      if (avatarLabel == null) {
        break missingId;
      }

      id = R.id.checkbox;
      AppCompatImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.image;
      FrameLayout image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new FragmentSelectorBinding((RelativeLayout) rootView, avatarLabel, checkbox, image);
    }
    // The message names the id's resource, ending in id/checkbox when avatar_label was found but
    // checkbox was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
