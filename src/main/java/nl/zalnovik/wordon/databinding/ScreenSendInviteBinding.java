/*
 * Binds the screen_send_invite layout, whose root is a ConstraintLayout, to typed references for
 * its thirteen required children. These include the app bar, send button, chat switch and its
 * container, opponent avatar and texts, and the tileset picker. inflate builds the view tree and
 * hands the root to bind. bind resolves each child by id in a fixed order and either returns a
 * holder with every field set or throws, naming the first absent id. Every field is final and
 * assigned once in the private constructor, so a binding never changes after it is made.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.avatar.AvatarView;
import nl.zalnovik.wordon.list.pickers.TilePickerView;
import nl.zalnovik.wordon.ui.components.AppBar;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

/**
 * A view binding class that provides binded view for "R.layout.screen_send_invite" view.
 */
public final class ScreenSendInviteBinding implements ViewBinding {
  /**
   * The top of the inflated tree is kept private and returned by getRoot with its concrete
   * ConstraintLayout type rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout actionBar;

  @NonNull
  public final AppBar appbar;

  @NonNull
  public final HBButton buttonSend;

  /**
   * This is also a ConstraintLayout, but it is a child found by id and is distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout chatEnableContainer;

  @NonNull
  public final HBTextView chatEnableText;

  @NonNull
  public final SwitchCompat chatSwitch;

  @NonNull
  public final HBTextView extraInfo;

  @NonNull
  public final AvatarView opponentAvatar;

  @NonNull
  public final HBTextView opponentText;

  @NonNull
  public final HBTextView opponentTextExtra;

  @NonNull
  public final HBTextView textviewContent;

  @NonNull
  public final TilePickerView tilesetPicker;

  @NonNull
  public final HBTextView tilesetText;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null. The parameter order must match the argument list at the end of bind, since
   * several parameters share the HBTextView type and a swap would still compile.
   */
  private ScreenSendInviteBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FrameLayout actionBar, @NonNull final AppBar appbar,
      @NonNull final HBButton buttonSend,
      @NonNull final ConstraintLayout chatEnableContainer,
      @NonNull final HBTextView chatEnableText, @NonNull final SwitchCompat chatSwitch,
      @NonNull final HBTextView extraInfo, @NonNull final AvatarView opponentAvatar,
      @NonNull final HBTextView opponentText, @NonNull final HBTextView opponentTextExtra,
      @NonNull final HBTextView textviewContent, @NonNull final TilePickerView tilesetPicker,
      @NonNull final HBTextView tilesetText) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appbar = appbar;
    this.buttonSend = buttonSend;
    this.chatEnableContainer = chatEnableContainer;
    this.chatEnableText = chatEnableText;
    this.chatSwitch = chatSwitch;
    this.extraInfo = extraInfo;
    this.opponentAvatar = opponentAvatar;
    this.opponentText = opponentText;
    this.opponentTextExtra = opponentTextExtra;
    this.textviewContent = textviewContent;
    this.tilesetPicker = tilesetPicker;
    this.tilesetText = tilesetText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenSendInviteBinding inflate(@NonNull final LayoutInflater inflater) {
    // Gives a detached view: there is no parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenSendInviteBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is added to parent afterwards, so
    // the attached and detached paths run through one bind call.
    final View root = inflater.inflate(R.layout.screen_send_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenSendInviteBinding bind(@NonNull final View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the missing child,
    // which the error message below relies on.
    int id;
    missingId: {
      // Lookups run in this sequence, so if several children are absent only the first one in this
      // order is reported.
      id = R.id.action_bar;
      FrameLayout actionBar = (FrameLayout) _UtilKt.findChildViewById(id, rootView);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBar appbar = (AppBar) _UtilKt.findChildViewById(id, rootView);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.button_send;
      HBButton buttonSend = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.chat_enable_container;
      // The cast takes the found view as the declared field type; a view of another class throws
      // ClassCastException here rather than the missing-view error.
      ConstraintLayout chatEnableContainer = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (chatEnableContainer == null) {
        break missingId;
      }

      id = R.id.chat_enable_text;
      HBTextView chatEnableText = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (chatEnableText == null) {
        break missingId;
      }

      id = R.id.chat_switch;
      SwitchCompat chatSwitch = (SwitchCompat) _UtilKt.findChildViewById(id, rootView);
      if (chatSwitch == null) {
        break missingId;
      }

      id = R.id.extra_info;
      HBTextView extraInfo = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (extraInfo == null) {
        break missingId;
      }

      id = R.id.opponent_avatar;
      AvatarView opponentAvatar = (AvatarView) _UtilKt.findChildViewById(id, rootView);
      if (opponentAvatar == null) {
        break missingId;
      }

      id = R.id.opponent_text;
      HBTextView opponentText = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (opponentText == null) {
        break missingId;
      }

      id = R.id.opponent_text_extra;
      HBTextView opponentTextExtra = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (opponentTextExtra == null) {
        break missingId;
      }

      id = R.id.textview_content;
      HBTextView textviewContent = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (textviewContent == null) {
        break missingId;
      }

      id = R.id.tileset_picker;
      TilePickerView tilesetPicker = (TilePickerView) _UtilKt.findChildViewById(id, rootView);
      if (tilesetPicker == null) {
        break missingId;
      }

      id = R.id.tileset_text;
      HBTextView tilesetText = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (tilesetText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. Casting rootView assumes the
      // layout root is a ConstraintLayout and throws ClassCastException otherwise.
      return new ScreenSendInviteBinding((ConstraintLayout) rootView, actionBar, appbar, buttonSend,
          chatEnableContainer, chatEnableText, chatSwitch, extraInfo, opponentAvatar, opponentText,
          opponentTextExtra, textviewContent, tilesetPicker, tilesetText);
    }
    // getResourceName returns the qualified name in the form package:id/entry. For example, a
    // missing chat switch yields an entry of chat_switch, so the message points to the exact view.
    final String missingId = rootView.getResources().getResourceName(id);
    // The exception marks a layout that lacks a view this binding declares non-null. No binding is
    // ever built with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
