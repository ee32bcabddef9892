/*
 * Groups final references to a popup's root ConstraintLayout and the eight children it uses, such
 * as two avatars, accept and decline buttons and several text views. Everything is set once in the
 * constructor from views the caller has already located. getRoot hands back the root for
 * attaching.
 */
package nl.zalnovik.wordon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.avatar.AvatarView;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

public final class PopupBattleInviteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarOther;

  @NonNull
  public final AvatarView avatarYour;

  @NonNull
  public final HBButton buttonAccept;

  @NonNull
  public final HBButton buttonDecline;

  @NonNull
  public final HBImageView imageviewDictionary;

  @NonNull
  public final HBTextView textviewDictionary;

  @NonNull
  public final HBTextView textviewMessage;

  @NonNull
  public final HBTextView textviewVersus;

  public PopupBattleInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarOther, @NonNull AvatarView avatarYour,
      @NonNull HBButton buttonAccept, @NonNull HBButton buttonDecline,
      @NonNull HBImageView imageviewDictionary, @NonNull HBTextView textviewDictionary,
      @NonNull HBTextView textviewMessage, @NonNull HBTextView textviewVersus) {
    this.rootView = rootView;
    this.avatarOther = avatarOther;
    this.avatarYour = avatarYour;
    this.buttonAccept = buttonAccept;
    this.buttonDecline = buttonDecline;
    this.imageviewDictionary = imageviewDictionary;
    this.textviewDictionary = textviewDictionary;
    this.textviewMessage = textviewMessage;
    this.textviewVersus = textviewVersus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
