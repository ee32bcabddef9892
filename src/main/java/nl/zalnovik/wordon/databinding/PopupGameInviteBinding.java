/*
 * Binds the popup_game_invite layout. inflate builds the view tree, bind fetches twelve required
 * children through find in a fixed order, and the constructor stores them with the root in final
 * fields. find is the single point where a missing child becomes an exception, so bind never
 * returns a partly filled binding.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import nl.zalnovik.wordon.R;
import okio._UtilKt;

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

  public PopupGameInviteBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatar,
      @NonNull HBButton buttonAccept, @NonNull HBImageButton buttonClose,
      @NonNull HBButton buttonDecline, @NonNull SwitchCompat chatSwitch,
      @NonNull HBImageView imageviewDictionary, @NonNull HBImageView imageviewTileset,
      @NonNull ListPickerView list, @NonNull HBTextView textviewDictionary,
      @NonNull HBTextView textviewDisplayname, @NonNull HBTextView textviewTileset,
      @NonNull HBTextView textviewTilesetSelected) {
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

  public static PopupGameInviteBinding inflate(LayoutInflater inflater) {
    // A null parent with attach false leaves the root detached, so the caller must add getRoot()
    // to a container.
    return bind(inflater.inflate(R.layout.popup_game_invite, null, false));
  }

  /** Throws NullPointerException naming the first missing view. */
  public static PopupGameInviteBinding bind(View rootView) {
    // Lookups run in this order and stop at the first failure, so if both chat_switch and list are
    // absent the error names chat_switch.
    AvatarView avatar = ((AvatarView) find(rootView, R.id.avatar));
    HBButton buttonAccept = ((HBButton) find(rootView, R.id.button_accept));
    HBImageButton buttonClose = ((HBImageButton) find(rootView, R.id.button_close));
    HBButton buttonDecline = ((HBButton) find(rootView, R.id.button_decline));
    // Each result is cast straight to its expected type, so a view of another type under this id
    // throws ClassCastException instead of the missing-view error.
    SwitchCompat chatSwitch = ((SwitchCompat) find(rootView, R.id.chat_switch));
    HBImageView imageviewDictionary = ((HBImageView) find(rootView, R.id.imageview_dictionary));
    HBImageView imageviewTileset = ((HBImageView) find(rootView, R.id.imageview_tileset));
    ListPickerView list = ((ListPickerView) find(rootView, R.id.list));
    HBTextView textviewDictionary = ((HBTextView) find(rootView, R.id.textview_dictionary));
    HBTextView textviewDisplayname = ((HBTextView) find(rootView, R.id.textview_displayname));
    HBTextView textviewTileset = ((HBTextView) find(rootView, R.id.textview_tileset));
    HBTextView textviewTilesetSelected = ((HBTextView) find(rootView, R.id.textview_tileset_selected));
    // This line runs only once all twelve lookups have succeeded, and a root that is not a
    // ConstraintLayout still fails at this cast.
    return new PopupGameInviteBinding((ConstraintLayout) rootView, avatar, buttonAccept, buttonClose, buttonDecline, chatSwitch, imageviewDictionary, imageviewTileset, list, textviewDictionary, textviewDisplayname, textviewTileset, textviewTilesetSelected);
  }

  /**
   * Asks findChildViewById for the child and treats a null result as a missing view. On success
   * the view is returned uncast, leaving the type check to the caller's cast.
   */
  private static View find(View rootView, int id) {
    View view = _UtilKt.findChildViewById(id, rootView);
    if (view == null) {
      // getResourceName converts the int id to its resource name so the message identifies the
      // absent entry.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
