/*
 * Binds the popup_play_with_friends layout. inflate builds the tree, bind fetches five required
 * children through find, and the constructor stores them with the root in final fields. The image
 * child is kept as a plain View, so any view type under that id is accepted. find turns a missing
 * child into an exception, so bind either returns a full binding or throws.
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

import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBImageButton;
import nl.zalnovik.wordon.ui.components.HBTextView;

public final class PopupPlayWithFriendsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HBImageButton buttonClose;

  @NonNull
  public final HBButton buttonContinue;

  @NonNull
  public final View image;

  @NonNull
  public final LinearLayout list;

  @NonNull
  public final HBTextView textviewContent;

  public PopupPlayWithFriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBImageButton buttonClose, @NonNull HBButton buttonContinue, @NonNull View image,
      @NonNull LinearLayout list, @NonNull HBTextView textviewContent) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonContinue = buttonContinue;
    this.image = image;
    this.list = list;
    this.textviewContent = textviewContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static PopupPlayWithFriendsBinding inflate(LayoutInflater inflater) {
    // A null parent with attach false leaves the root detached for the caller to place.
    return bind(inflater.inflate(R.layout.popup_play_with_friends, null, false));
  }

  /** Throws NullPointerException naming the first missing view. */
  public static PopupPlayWithFriendsBinding bind(View rootView) {
    // Lookups stop at the first missing id, so if button_close is absent the error names it and no
    // other id is searched.
    HBImageButton buttonClose = ((HBImageButton) find(rootView, R.id.button_close));
    HBButton buttonContinue = ((HBButton) find(rootView, R.id.button_continue));
    View image = ((View) find(rootView, R.id.image));
    LinearLayout list = ((LinearLayout) find(rootView, R.id.list));
    HBTextView textviewContent = ((HBTextView) find(rootView, R.id.textview_content));
    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new PopupPlayWithFriendsBinding((ConstraintLayout) rootView, buttonClose, buttonContinue, image, list, textviewContent);
  }

  private static View find(View rootView, int id) {
    View view = _UtilKt.findChildViewById(id, rootView);
    // A null from findChildViewById counts as missing, and getResourceName supplies the id's name
    // for the message.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
