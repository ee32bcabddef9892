/*
 * Binds the wordalyzer activation popup from a view that has already been inflated. bind resolves
 * six child ids through find in field order and casts each one to its widget type. It then casts
 * the root to ConstraintLayout and passes everything to the constructor, and getRoot returns that
 * root. The class has no inflate factory, so the caller inflates the layout and passes its root to
 * bind.
 */
package nl.zalnovik.wordon.databinding;

import nl.zalnovik.wordon.R;
import okio._UtilKt;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBImageButton;
import nl.zalnovik.wordon.ui.components.HBTextView;

public final class PopupWordalyzerActivateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HBButton buttonAction;

  @NonNull
  public final HBImageButton buttonClose;

  @NonNull
  public final HBTextView textviewContent;

  @NonNull
  public final HBTextView textviewTitle;

  @NonNull
  public final AppCompatImageView wordalyzerGlow;

  @NonNull
  public final AppCompatImageView wordalyzerImage;

  /**
   * Stores the views without checks; only the bind path guarantees that each one is non-null.
   */
  public PopupWordalyzerActivateBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBButton buttonAction, @NonNull HBImageButton buttonClose,
      @NonNull HBTextView textviewContent, @NonNull HBTextView textviewTitle,
      @NonNull AppCompatImageView wordalyzerGlow, @NonNull AppCompatImageView wordalyzerImage) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.buttonClose = buttonClose;
    this.textviewContent = textviewContent;
    this.textviewTitle = textviewTitle;
    this.wordalyzerGlow = wordalyzerGlow;
    this.wordalyzerImage = wordalyzerImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Throws NullPointerException naming the first missing view. */
  public static PopupWordalyzerActivateBinding bind(View rootView) {
    // Each cast assumes the layout declares that widget type for the id; a type mismatch throws
    // ClassCastException rather than the missing-view NullPointerException.
    HBButton buttonAction = ((HBButton) find(rootView, R.id.button_action));
    HBImageButton buttonClose = ((HBImageButton) find(rootView, R.id.button_close));
    HBTextView textviewContent = ((HBTextView) find(rootView, R.id.textview_content));
    HBTextView textviewTitle = ((HBTextView) find(rootView, R.id.textview_title));
    AppCompatImageView wordalyzerGlow = ((AppCompatImageView) find(rootView, R.id.wordalyzer_glow));
    AppCompatImageView wordalyzerImage = ((AppCompatImageView) find(rootView, R.id.wordalyzer_image));
    // The root cast comes last, so all six child ids are verified before a wrong root type is
    // detected.
    return new PopupWordalyzerActivateBinding((ConstraintLayout) rootView, buttonAction, buttonClose, textviewContent, textviewTitle, wordalyzerGlow, wordalyzerImage);
  }

  /**
   * Shared by every lookup in bind; the thrown message uses getResourceName, so it shows the id's
   * name rather than its integer value.
   */
  private static View find(View rootView, int id) {
    View view = _UtilKt.findChildViewById(id, rootView);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
