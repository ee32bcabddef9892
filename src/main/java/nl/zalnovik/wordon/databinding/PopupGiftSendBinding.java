/*
 * Binds the popup_gift_send layout. inflate builds the tree, bind fetches eight required children
 * through find, and the constructor stores them with the root in final fields. Four of those
 * children are gift item views from the ids gift_item_1 to gift_item_4, kept in the same numeric
 * order. find turns a missing child into an exception, so bind either returns a full binding or
 * throws.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import nl.zalnovik.wordon.R;
import okio._UtilKt;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.avatar.AvatarView;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBGiftItemElementView;
import nl.zalnovik.wordon.ui.components.HBTextView;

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

  public static PopupGiftSendBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller adds getRoot() to a container.
    return bind(inflater.inflate(R.layout.popup_gift_send, null, false));
  }

  /** Throws NullPointerException naming the first missing view. */
  public static PopupGiftSendBinding bind(View rootView) {
    // Lookups stop at the first missing id. If gift_item_3 is absent, avatar, button_decline and
    // the first two gift items are found, and the error names gift_item_3.
    AvatarView avatar = ((AvatarView) find(rootView, R.id.avatar));
    HBButton buttonDecline = ((HBButton) find(rootView, R.id.button_decline));
    HBGiftItemElementView giftItem1 = ((HBGiftItemElementView) find(rootView, R.id.gift_item_1));
    HBGiftItemElementView giftItem2 = ((HBGiftItemElementView) find(rootView, R.id.gift_item_2));
    HBGiftItemElementView giftItem3 = ((HBGiftItemElementView) find(rootView, R.id.gift_item_3));
    HBGiftItemElementView giftItem4 = ((HBGiftItemElementView) find(rootView, R.id.gift_item_4));
    HBTextView textviewContent = ((HBTextView) find(rootView, R.id.textview_content));
    HBTextView textviewTitle = ((HBTextView) find(rootView, R.id.textview_title));
    // A root that is not a ConstraintLayout throws ClassCastException here, after all lookups have
    // passed.
    return new PopupGiftSendBinding((ConstraintLayout) rootView, avatar, buttonDecline, giftItem1, giftItem2, giftItem3, giftItem4, textviewContent, textviewTitle);
  }

  /**
   * Returns the child found by findChildViewById, and throws with the id's resource name when that
   * call yields null.
   */
  private static View find(View rootView, int id) {
    View view = _UtilKt.findChildViewById(id, rootView);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
