/*
 * Binds the welcome popup. inflate creates popup_welcome without a parent, bind looks up the start
 * button, the content container and the image by id, and the constructor stores them with the
 * ConstraintLayout root. A missing id stops binding with an exception from find, so a returned
 * binding holds all three children.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import nl.zalnovik.wordon.R;
import okio._UtilKt;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.ui.components.HBButton;

public final class PopupWelcomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HBButton buttonStart;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatImageView image;

  public PopupWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull HBButton buttonStart,
      @NonNull ConstraintLayout content, @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.buttonStart = buttonStart;
    this.content = content;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The null parent leaves the inflated root detached; the caller adds getRoot() to a window or
   * view.
   */
  public static PopupWelcomeBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.popup_welcome, null, false));
  }

  /** Throws NullPointerException naming the first missing view. */
  public static PopupWelcomeBinding bind(View rootView) {
    // If both button_start and image are missing, the exception names button_start, because it is
    // searched first.
    HBButton buttonStart = ((HBButton) find(rootView, R.id.button_start));
    ConstraintLayout content = ((ConstraintLayout) find(rootView, R.id.content));
    AppCompatImageView image = ((AppCompatImageView) find(rootView, R.id.image));
    // The root is cast, not checked; a root of another type raises ClassCastException.
    return new PopupWelcomeBinding((ConstraintLayout) rootView, buttonStart, content, image);
  }

  /**
   * Turns a null lookup into a NullPointerException whose message ends with the id's resource
   * name.
   */
  private static View find(View rootView, int id) {
    View view = _UtilKt.findChildViewById(id, rootView);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
