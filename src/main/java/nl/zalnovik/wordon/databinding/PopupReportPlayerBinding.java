/*
 * Holds direct references to the views of the report-player popup: a ConstraintLayout root, cancel
 * and continue buttons, three RelativeLayout containers and a title text view. The class defines
 * only a constructor and getRoot, so the views are found elsewhere and passed in already resolved.
 */
package nl.zalnovik.wordon.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBTextView;

public final class PopupReportPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HBButton buttonCancel;

  @NonNull
  public final HBButton buttonContinue;

  @NonNull
  public final RelativeLayout containerAvatar;

  @NonNull
  public final RelativeLayout containerChat;

  @NonNull
  public final RelativeLayout containerScam;

  @NonNull
  public final HBTextView textviewTitle;

  public PopupReportPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBButton buttonCancel, @NonNull HBButton buttonContinue,
      @NonNull RelativeLayout containerAvatar, @NonNull RelativeLayout containerChat,
      @NonNull RelativeLayout containerScam, @NonNull HBTextView textviewTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonContinue = buttonContinue;
    this.containerAvatar = containerAvatar;
    this.containerChat = containerChat;
    this.containerScam = containerScam;
    this.textviewTitle = textviewTitle;
  }

  /**
   * Returns the ConstraintLayout given to the constructor as rootView.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
