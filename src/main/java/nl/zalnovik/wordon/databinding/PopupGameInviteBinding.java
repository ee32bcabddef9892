package nl.zalnovik.wordon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.avatar.AvatarView;
import nl.zalnovik.wordon.list.ListPickerView;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBImageButton;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

/**
 * Holds the views of the game invite popup: avatar, dictionary and tileset rows, a list picker, a
 * chat switch and the accept, decline and close buttons.
 */
public final class PopupGameInviteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final HBButton buttonAccept;

  @NonNull
  public final HBImageButton buttonClose;

  @NonNull
  public final HBButton buttonDecline;

  @NonNull
  public final SwitchCompat chatSwitch;

  @NonNull
  public final HBImageView imageviewDictionary;

  @NonNull
  public final HBImageView imageviewTileset;

  @NonNull
  public final ListPickerView list;

  @NonNull
  public final HBTextView textviewDictionary;

  @NonNull
  public final HBTextView textviewDisplayname;

  @NonNull
  public final HBTextView textviewTileset;

  @NonNull
  public final HBTextView textviewTilesetSelected;

  /**
   * There are thirteen parameters. The four HBTextViews, the two HBImageViews and the two
   * HBButtons can each be swapped without a compile error, so keep this order when changing the
   * signature.
   */
  public PopupGameInviteBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatar,
      @NonNull HBButton buttonAccept, @NonNull HBImageButton buttonClose,
      @NonNull HBButton buttonDecline, @NonNull SwitchCompat chatSwitch,
      @NonNull HBImageView imageviewDictionary, @NonNull HBImageView imageviewTileset,
      @NonNull ListPickerView list, @NonNull HBTextView textviewDictionary,
      @NonNull HBTextView textviewDisplayname, @NonNull HBTextView textviewTileset,
      @NonNull HBTextView textviewTilesetSelected) {
    // Stored as given, with no null check despite @NonNull.
    this.rootView = rootView;
    this.avatar = avatar;
    this.buttonAccept = buttonAccept;
    this.buttonClose = buttonClose;
    this.buttonDecline = buttonDecline;
    this.chatSwitch = chatSwitch;
    this.imageviewDictionary = imageviewDictionary;
    this.imageviewTileset = imageviewTileset;
    this.list = list;
    this.textviewDictionary = textviewDictionary;
    this.textviewDisplayname = textviewDisplayname;
    this.textviewTileset = textviewTileset;
    this.textviewTilesetSelected = textviewTilesetSelected;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
