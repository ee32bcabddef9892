/*
 * Holds typed references to the views of the quick_message layout: an image button, a content
 * container, an icon and a message text. inflate builds the layout and passes its root to bind.
 * bind looks up all four children by id, casts each, and constructs the binding only when every
 * one is found, reporting the first missing id in a NullPointerException. The root RelativeLayout
 * is reachable only through getRoot.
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

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.HBImageButton;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class QuickMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HBImageButton button;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final HBTextView message;

  private QuickMessageBinding(@NonNull RelativeLayout rootView, @NonNull HBImageButton button,
      @NonNull ConstraintLayout content, @NonNull AppCompatImageView icon,
      @NonNull HBTextView message) {
    this.rootView = rootView;
    this.button = button;
    this.content = content;
    this.icon = icon;
    this.message = message;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate stays unattached so it returns the message root for bind, not the parent.
    View root = inflater.inflate(R.layout.quick_message, parent, false);
    // attachToParent true needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout; it is cast only after all four lookups pass, so a root of
   * another type shows up as ClassCastException only when every child exists.
   */
  @NonNull
  public static QuickMessageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Example: if icon is missing, button and content are found, id is R.id.icon at the break,
      // and message is never looked up.
      id = R.id.button;
      HBImageButton button = (HBImageButton) _UtilKt.findChildViewById(id, rootView);
      if (button == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) _UtilKt.findChildViewById(id, rootView);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      HBTextView message = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (message == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new QuickMessageBinding((RelativeLayout) rootView, button, content, icon, message);
    }
    // Runs only after a break, since the success path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
