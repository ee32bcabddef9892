/*
 * Binds the tournament invite popup's views to typed fields. inflate builds
 * popup_tournament_invite with no parent, bind resolves each child id through find in field order,
 * and the constructor stores the results; getRoot hands back the ConstraintLayout root. Because
 * find throws as soon as an id is missing, a binding returned by bind has every field set. A
 * layout edit that drops or renames one of these ids shows up as a NullPointerException at bind
 * time.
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
import nl.zalnovik.wordon.ui.components.HBImageButton;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

public final class PopupTournamentInviteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final AvatarView avatarTournament;

  @NonNull
  public final HBButton buttonAccept;

  @NonNull
  public final HBImageButton buttonClose;

  @NonNull
  public final HBButton buttonDecline;

  @NonNull
  public final ConstraintLayout containerDictionary;

  @NonNull
  public final HBImageView imageviewDictionary;

  @NonNull
  public final HBTextView textviewDictionary;

  @NonNull
  public final HBTextView textviewDisplayname;

  @NonNull
  public final HBTextView textviewTournamentName;

  /**
   * Plain field assignment with no checks; bind is the path that guarantees non-null views, and a
   * direct call skips those id checks.
   */
  public PopupTournamentInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatar, @NonNull AvatarView avatarTournament,
      @NonNull HBButton buttonAccept, @NonNull HBImageButton buttonClose,
      @NonNull HBButton buttonDecline, @NonNull ConstraintLayout containerDictionary,
      @NonNull HBImageView imageviewDictionary, @NonNull HBTextView textviewDictionary,
      @NonNull HBTextView textviewDisplayname, @NonNull HBTextView textviewTournamentName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarTournament = avatarTournament;
    this.buttonAccept = buttonAccept;
    this.buttonClose = buttonClose;
    this.buttonDecline = buttonDecline;
    this.containerDictionary = containerDictionary;
    this.imageviewDictionary = imageviewDictionary;
    this.textviewDictionary = textviewDictionary;
    this.textviewDisplayname = textviewDisplayname;
    this.textviewTournamentName = textviewTournamentName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and attachToParent false, so the root gets no layout params from a
   * parent and is not added anywhere; the caller attaches getRoot() itself.
   */
  public static PopupTournamentInviteBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.popup_tournament_invite, null, false));
  }

  /** Throws NullPointerException naming the first missing view. */
  public static PopupTournamentInviteBinding bind(View rootView) {
    // Lookup order decides which id the exception names: if both avatar and button_close are
    // missing, the message names avatar, because it is searched first.
    AvatarView avatar = ((AvatarView) find(rootView, R.id.avatar));
    AvatarView avatarTournament = ((AvatarView) find(rootView, R.id.avatar_tournament));
    HBButton buttonAccept = ((HBButton) find(rootView, R.id.button_accept));
    HBImageButton buttonClose = ((HBImageButton) find(rootView, R.id.button_close));
    HBButton buttonDecline = ((HBButton) find(rootView, R.id.button_decline));
    ConstraintLayout containerDictionary = ((ConstraintLayout) find(rootView, R.id.container_dictionary));
    HBImageView imageviewDictionary = ((HBImageView) find(rootView, R.id.imageview_dictionary));
    HBTextView textviewDictionary = ((HBTextView) find(rootView, R.id.textview_dictionary));
    HBTextView textviewDisplayname = ((HBTextView) find(rootView, R.id.textview_displayname));
    HBTextView textviewTournamentName = ((HBTextView) find(rootView, R.id.textview_tournament_name));
    // The root is cast without a check, so a root that is not a ConstraintLayout throws
    // ClassCastException, and only after every child was found.
    return new PopupTournamentInviteBinding((ConstraintLayout) rootView, avatar, avatarTournament, buttonAccept, buttonClose, buttonDecline, containerDictionary, imageviewDictionary, textviewDictionary, textviewDisplayname, textviewTournamentName);
  }

  /**
   * Delegates the search to _UtilKt.findChildViewById and turns a null result into an exception
   * whose message carries the id in the package:type/entry form that getResourceName returns.
   */
  private static View find(View rootView, int id) {
    View view = _UtilKt.findChildViewById(id, rootView);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
