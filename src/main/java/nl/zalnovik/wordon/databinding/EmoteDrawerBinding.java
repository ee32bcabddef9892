/*
 * Binds the emote_drawer layout, whose root LinearLayout is also exposed as emoteContainer. bind
 * looks up no children, so it fails only on a null root or on a root that is not a LinearLayout.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;

public final class EmoteDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emoteContainer;

  private EmoteDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emoteContainer) {
    this.rootView = rootView;
    this.emoteContainer = emoteContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmoteDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmoteDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.emote_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmoteDrawerBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so a null root is the one case reported
    // with a message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as rootView, so views added to emoteContainer are added to the root.
    LinearLayout emoteContainer = (LinearLayout) rootView;

    return new EmoteDrawerBinding((LinearLayout) rootView, emoteContainer);
  }
}
