/*
 * Groups final references to a popup's root ConstraintLayout and five children: a cancel button, a
 * dictionary image with its label, and two further text views. The constructor sets them once from
 * views the caller supplies. getRoot returns the root for attaching.
 */
package nl.zalnovik.wordon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBTextView;

public final class PopupBattleQueueBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HBButton buttonCancel;

  @NonNull
  public final AppCompatImageView imageviewDictionary;

  @NonNull
  public final HBTextView textviewContent;

  @NonNull
  public final HBTextView textviewDictionary;

  @NonNull
  public final HBTextView textviewInfo;

  public PopupBattleQueueBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBButton buttonCancel, @NonNull AppCompatImageView imageviewDictionary,
      @NonNull HBTextView textviewContent, @NonNull HBTextView textviewDictionary,
      @NonNull HBTextView textviewInfo) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.imageviewDictionary = imageviewDictionary;
    this.textviewContent = textviewContent;
    this.textviewDictionary = textviewDictionary;
    this.textviewInfo = textviewInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the constructor's root, typed as View for the ViewBinding interface.
    return rootView;
  }
}
