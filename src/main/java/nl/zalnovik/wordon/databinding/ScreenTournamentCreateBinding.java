package nl.zalnovik.wordon.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.list.pickers.FriendPickerView;
import nl.zalnovik.wordon.ui.components.AppBar;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBEditText;

/**
 * Only one layout maps to this class, so the fields keep their concrete widget types and no
 * classId is needed.
 */
public final class ScreenTournamentCreateBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout actionBar;

  @NonNull
  public final HBButton buttonAddFriends;

  @NonNull
  public final HBButton buttonCreateTournament;

  @NonNull
  public final FriendPickerView friendPicker;

  @NonNull
  public final HBEditText inputTournamentName;

  public ScreenTournamentCreateBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout actionBar, @NonNull AppBar toolbar,
      @NonNull HBButton buttonAddFriends, @NonNull HBButton buttonCreateTournament,
      @NonNull FriendPickerView friendPicker, @NonNull HBEditText inputTournamentName) {
    // Here the root is a RelativeLayout, not the ConstraintLayout used by the other screen
    // bindings.
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.buttonAddFriends = buttonAddFriends;
    this.buttonCreateTournament = buttonCreateTournament;
    this.friendPicker = friendPicker;
    this.inputTournamentName = inputTournamentName;
  }

  /**
   * Returns the RelativeLayout passed to the constructor unchanged.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
