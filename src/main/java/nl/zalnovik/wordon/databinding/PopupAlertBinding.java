/*
 * Groups final references to a popup's root ConstraintLayout and six of its children, among them a
 * close button, an action row and two text views. The constructor is the only place they are set,
 * so the caller must pass views from one tree. getRoot then returns that root for attaching.
 */
package nl.zalnovik.wordon.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.ui.components.HBImageButton;
import nl.zalnovik.wordon.ui.components.HBTextView;

public final class PopupAlertBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HBImageButton buttonClose;

  @NonNull
  public final LinearLayout popupActions;

  @NonNull
  public final AppCompatImageView popupDivider;

  @NonNull
  public final RelativeLayout popupHeader;

  @NonNull
  public final HBTextView textviewContent;

  @NonNull
  public final HBTextView textviewTitle;

  public PopupAlertBinding(@NonNull ConstraintLayout rootView, @NonNull HBImageButton buttonClose,
      @NonNull LinearLayout popupActions, @NonNull AppCompatImageView popupDivider,
      @NonNull RelativeLayout popupHeader, @NonNull HBTextView textviewContent,
      @NonNull HBTextView textviewTitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.popupActions = popupActions;
    this.popupDivider = popupDivider;
    this.popupHeader = popupHeader;
    this.textviewContent = textviewContent;
    this.textviewTitle = textviewTitle;
  }

  /**
   * Returns the root given to the constructor, typed as View as the ViewBinding interface
   * requires.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
