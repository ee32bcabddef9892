/*
 * Binds infomarker_message, a FrameLayout root exposed both through getRoot() and as content,
 * holding one text view named message. inflate creates the tree and bind finds message below the
 * root, throwing with its resource name if it is absent.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.HBTextView;

public final class InfomarkerMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final HBTextView message;

  private InfomarkerMessageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content,
      @NonNull HBTextView message) {
    this.rootView = rootView;
    this.content = content;
    this.message = message;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfomarkerMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfomarkerMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the inflated root, which bind casts.
    View root = inflater.inflate(R.layout.infomarker_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfomarkerMessageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // content is the root itself, not a lookup, since findChildViewById skips the root; a root
      // that is not a FrameLayout throws ClassCastException here before message is searched.
      FrameLayout content = (FrameLayout) rootView;

      id = R.id.message;
      HBTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new InfomarkerMessageBinding((FrameLayout) rootView, content, message);
    }
    // With one lookup, id is always R.id.message when this line is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
