/*
 * Wraps a view tree built elsewhere. bind fetches six required children through find in a fixed
 * order and passes them with the root to the constructor, which keeps them in final fields. find
 * turns a missing child into an exception, so bind either returns a full binding or throws.
 */
package nl.zalnovik.wordon.databinding;

import nl.zalnovik.wordon.R;
import okio._UtilKt;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBImageButton;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

public final class PopupQuickPurchaseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HBButton buttonAction;

  @NonNull
  public final HBImageButton buttonClose;

  @NonNull
  public final HBImageView image;

  @NonNull
  public final HBTextView imageTitle;

  @NonNull
  public final HBTextView textviewContent;

  @NonNull
  public final HBTextView textviewTitle;

  public PopupQuickPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBButton buttonAction, @NonNull HBImageButton buttonClose,
      @NonNull HBImageView image, @NonNull HBTextView imageTitle,
      @NonNull HBTextView textviewContent, @NonNull HBTextView textviewTitle) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.buttonClose = buttonClose;
    this.image = image;
    this.imageTitle = imageTitle;
    this.textviewContent = textviewContent;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Throws NullPointerException naming the first missing view. */
  public static PopupQuickPurchaseBinding bind(View rootView) {
    // Lookups stop at the first missing id: if image is absent, button_action and button_close are
    // found and the error names image.
    HBButton buttonAction = ((HBButton) find(rootView, R.id.button_action));
    HBImageButton buttonClose = ((HBImageButton) find(rootView, R.id.button_close));
    HBImageView image = ((HBImageView) find(rootView, R.id.image));
    HBTextView imageTitle = ((HBTextView) find(rootView, R.id.image_title));
    HBTextView textviewContent = ((HBTextView) find(rootView, R.id.textview_content));
    HBTextView textviewTitle = ((HBTextView) find(rootView, R.id.textview_title));
    // A root that is not a ConstraintLayout fails this cast with ClassCastException.
    return new PopupQuickPurchaseBinding((ConstraintLayout) rootView, buttonAction, buttonClose, image, imageTitle, textviewContent, textviewTitle);
  }

  /**
   * Returns the child found by findChildViewById without a type; the caller's cast enforces the
   * type.
   */
  private static View find(View rootView, int id) {
    View view = _UtilKt.findChildViewById(id, rootView);
    if (view == null) {
      // getResourceName converts the int id to its resource name for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
