/*
 * Binds the popup_reeten layout. inflate builds the tree, bind fetches the close button and the
 * container through find, and the constructor stores them with the root. find throws when either
 * child is absent, so a returned binding always holds both.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import nl.zalnovik.wordon.R;
import okio._UtilKt;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.ui.components.HBImageButton;

public final class PopupReetenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HBImageButton buttonClose;

  @NonNull
  public final LinearLayout container;

  public PopupReetenBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBImageButton buttonClose, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static PopupReetenBinding inflate(LayoutInflater inflater) {
    // A null parent with attach false leaves the root detached for the caller to place.
    return bind(inflater.inflate(R.layout.popup_reeten, null, false));
  }

  /** Throws NullPointerException naming the first missing view. */
  public static PopupReetenBinding bind(View rootView) {
    // button_close is looked up first, so when both ids are absent the error names button_close.
    HBImageButton buttonClose = ((HBImageButton) find(rootView, R.id.button_close));
    LinearLayout container = ((LinearLayout) find(rootView, R.id.container));
    // The root must be a ConstraintLayout or this cast throws ClassCastException.
    return new PopupReetenBinding((ConstraintLayout) rootView, buttonClose, container);
  }

  private static View find(View rootView, int id) {
    View view = _UtilKt.findChildViewById(id, rootView);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
