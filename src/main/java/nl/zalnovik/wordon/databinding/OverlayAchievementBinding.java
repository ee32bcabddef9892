/*
 * Holds typed references to the views of the overlay_achievement layout: a rays image, a title and
 * a subtitle, plus the root ConstraintLayout exposed again as content. inflate builds the layout
 * and passes its root to bind. bind looks up the three children by id, casts each to its field
 * type, and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.HBAspectRatioImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class OverlayAchievementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HBAspectRatioImageView backgroundRays;

  /**
   * Same object as rootView; bind takes it from the root rather than by id.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final HBTextView textviewSubtitle;

  @NonNull
  public final HBTextView textviewTitle;

  private OverlayAchievementBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBAspectRatioImageView backgroundRays, @NonNull ConstraintLayout content,
      @NonNull HBTextView textviewSubtitle, @NonNull HBTextView textviewTitle) {
    this.rootView = rootView;
    this.backgroundRays = backgroundRays;
    this.content = content;
    this.textviewSubtitle = textviewSubtitle;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so it returns the overlay root, not the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.overlay_achievement, parent, false);
    // attachToParent true needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout: it is cast once the rays image is found, so a root of
   * another type fails with ClassCastException before the text views are checked.
   */
  @NonNull
  public static OverlayAchievementBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.background_rays;
      HBAspectRatioImageView backgroundRays = (HBAspectRatioImageView) _UtilKt.findChildViewById(id, rootView);
      if (backgroundRays == null) {
        break missingId;
      }

      // No id lookup here; id still holds R.id.background_rays, which does no harm because nothing
      // breaks before the next assignment.
      ConstraintLayout content = (ConstraintLayout) rootView;

      // Example: if textview_subtitle is missing, backgroundRays was found, id is
      // R.id.textview_subtitle at the break, and the message names it; textview_title is then
      // never looked up.
      id = R.id.textview_subtitle;
      HBTextView textviewSubtitle = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (textviewSubtitle == null) {
        break missingId;
      }

      id = R.id.textview_title;
      HBTextView textviewTitle = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (textviewTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; rootView and content are the same object.
      return new OverlayAchievementBinding((ConstraintLayout) rootView, backgroundRays, content,
          textviewSubtitle, textviewTitle);
    }
    // Runs only after a break; the block's normal path returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
