package nl.zalnovik.wordon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.avatar.AvatarView;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBGiftItemElementView;
import nl.zalnovik.wordon.ui.components.HBTextView;

/**
 * Holds the views of the gift send popup. The four gift slots are numbered 1 to 4 in constructor
 * order.
 */
public final class PopupGiftSendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final HBButton buttonDecline;

  @NonNull
  public final HBGiftItemElementView giftItem1;

  @NonNull
  public final HBGiftItemElementView giftItem2;

  @NonNull
  public final HBGiftItemElementView giftItem3;

  @NonNull
  public final HBGiftItemElementView giftItem4;

  @NonNull
  public final HBTextView textviewContent;

  @NonNull
  public final HBTextView textviewTitle;

  /**
   * giftItem1 to giftItem4 share one type, so their order decides which slot a caller gets.
   * Reordering the arguments compiles without error.
   */
  public PopupGiftSendBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatar,
      @NonNull HBButton buttonDecline, @NonNull HBGiftItemElementView giftItem1,
      @NonNull HBGiftItemElementView giftItem2, @NonNull HBGiftItemElementView giftItem3,
      @NonNull HBGiftItemElementView giftItem4, @NonNull HBTextView textviewContent,
      @NonNull HBTextView textviewTitle) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.buttonDecline = buttonDecline;
    this.giftItem1 = giftItem1;
    this.giftItem2 = giftItem2;
    this.giftItem3 = giftItem3;
    this.giftItem4 = giftItem4;
    this.textviewContent = textviewContent;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
