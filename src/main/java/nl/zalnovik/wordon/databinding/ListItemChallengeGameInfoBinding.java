/*
 * Holds direct references to the ten child views of the list_item_challenge_game_info layout plus
 * its ConstraintLayout root, so callers reach them without repeated lookups. Both inflate
 * overloads inflate the layout and hand the root to bind. bind finds each child by id and stops at
 * the first missing one with a NullPointerException that names it. Otherwise bind builds the
 * object through the private constructor. Every field is final and set once, so a binding stays
 * tied to the view tree it was built from.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.avatar.AvatarView;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemChallengeGameInfoBinding implements ViewBinding {
  /**
   * The same view passed to bind, and what getRoot returns; a caller that did not attach through
   * inflate adds this view to its parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView listItemAvatar;

  @NonNull
  public final HBButton listItemButton;

  @NonNull
  public final HBTextView listItemDescription;

  @NonNull
  public final RelativeLayout listItemExtra;

  @NonNull
  public final RelativeLayout listItemFinished;

  @NonNull
  public final HBImageView listItemIcon;

  @NonNull
  public final AppCompatImageView listItemIconLarge;

  @NonNull
  public final HBTextView listItemLabel;

  /**
   * Typed as plain View, so bind does no cast for it and accepts any view class carrying this id.
   */
  @NonNull
  public final View listItemProgress;

  @NonNull
  public final HBTextView listItemText;

  /**
   * Private, so bind is the only way to get an instance, and every field has been found non-null
   * before construction.
   */
  private ListItemChallengeGameInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView listItemAvatar, @NonNull HBButton listItemButton,
      @NonNull HBTextView listItemDescription, @NonNull RelativeLayout listItemExtra,
      @NonNull RelativeLayout listItemFinished, @NonNull HBImageView listItemIcon,
      @NonNull AppCompatImageView listItemIconLarge, @NonNull HBTextView listItemLabel,
      @NonNull View listItemProgress, @NonNull HBTextView listItemText) {
    this.rootView = rootView;
    this.listItemAvatar = listItemAvatar;
    this.listItemButton = listItemButton;
    this.listItemDescription = listItemDescription;
    this.listItemExtra = listItemExtra;
    this.listItemFinished = listItemFinished;
    this.listItemIcon = listItemIcon;
    this.listItemIconLarge = listItemIconLarge;
    this.listItemLabel = listItemLabel;
    this.listItemProgress = listItemProgress;
    this.listItemText = listItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes from XML have no parent to build
   * params from until the caller adds it somewhere.
   */
  @NonNull
  public static ListItemChallengeGameInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChallengeGameInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, so parent only supplies the
    // root's layout params and the addView below does the attaching.
    View root = inflater.inflate(R.layout.list_item_challenge_game_info, parent, false);
    // With attachToParent true and a null parent, addView is called on null and throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChallengeGameInfoBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id still in "id".
    int id;
    // Lookups run in this fixed order, so only the first missing view is reported; e.g. with
    // list_item_button and list_item_label both absent, the error names list_item_button, checked
    // second, not list_item_label, checked eighth.
    missingId: {
      id = R.id.list_item_avatar;
      AvatarView listItemAvatar = (AvatarView) _UtilKt.findChildViewById(id, rootView);
      if (listItemAvatar == null) {
        break missingId;
      }

      id = R.id.list_item_button;
      HBButton listItemButton = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (listItemButton == null) {
        break missingId;
      }

      id = R.id.list_item_description;
      HBTextView listItemDescription = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemDescription == null) {
        break missingId;
      }

      id = R.id.list_item_extra;
      RelativeLayout listItemExtra = (RelativeLayout) _UtilKt.findChildViewById(id, rootView);
      if (listItemExtra == null) {
        break missingId;
      }

      id = R.id.list_item_finished;
      RelativeLayout listItemFinished = (RelativeLayout) _UtilKt.findChildViewById(id, rootView);
      if (listItemFinished == null) {
        break missingId;
      }

      id = R.id.list_item_icon;
      HBImageView listItemIcon = (HBImageView) _UtilKt.findChildViewById(id, rootView);
      if (listItemIcon == null) {
        break missingId;
      }

      id = R.id.list_item_icon_large;
      AppCompatImageView listItemIconLarge = (AppCompatImageView) _UtilKt.findChildViewById(id, rootView);
      if (listItemIconLarge == null) {
        break missingId;
      }

      id = R.id.list_item_label;
      HBTextView listItemLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemLabel == null) {
        break missingId;
      }

      id = R.id.list_item_progress;
      View listItemProgress = _UtilKt.findChildViewById(id, rootView);
      if (listItemProgress == null) {
        break missingId;
      }

      id = R.id.list_item_text;
      HBTextView listItemText = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemText == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast of rootView comes last, so a root
      // that is not a ConstraintLayout fails with ClassCastException, not the missing-view
      // message.
      return new ListItemChallengeGameInfoBinding((ConstraintLayout) rootView, listItemAvatar,
          listItemButton, listItemDescription, listItemExtra, listItemFinished, listItemIcon,
          listItemIconLarge, listItemLabel, listItemProgress, listItemText);
    }
    // getResourceName gives "package:type/entry", e.g. "nl.zalnovik.wordon:id/list_item_avatar", so
    // the message names the exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind and both inflate overloads never hand back a
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
