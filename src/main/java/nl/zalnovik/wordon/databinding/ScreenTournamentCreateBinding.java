/*
 * Holds the typed views of the screen_tournament_create layout, which has a single form, so there
 * is no classId. inflate inflates the layout and attaches it if asked. It then looks up six
 * required ids in a fixed order, fails on the first one missing, and casts each view positionally
 * into the constructor.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import air.com.flaregames.wordon.R;

import nl.zalnovik.wordon.list.pickers.FriendPickerView;
import nl.zalnovik.wordon.ui.components.AppBar;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBEditText;

public final class ScreenTournamentCreateBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout actionBar;

  @NonNull
  public final AppBar appbar;

  @NonNull
  public final HBButton buttonAddFriends;

  @NonNull
  public final HBButton buttonCreateTournament;

  @NonNull
  public final FriendPickerView friendPicker;

  @NonNull
  public final HBEditText inputTournamentName;

  /**
   * The toolbar parameter is stored in the appbar field.
   */
  public ScreenTournamentCreateBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout actionBar, @NonNull AppBar toolbar,
      @NonNull HBButton buttonAddFriends, @NonNull HBButton buttonCreateTournament,
      @NonNull FriendPickerView friendPicker, @NonNull HBEditText inputTournamentName) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appbar = toolbar;
    this.buttonAddFriends = buttonAddFriends;
    this.buttonCreateTournament = buttonCreateTournament;
    this.friendPicker = friendPicker;
    this.inputTournamentName = inputTournamentName;
  }

  /** Inflates screen_tournament_create; every view is required. */
  @NonNull
  public static ScreenTournamentCreateBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only supplies layout params; parent must be non-null when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.screen_tournament_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each index here pairs with the cast at the same index below: views[1] is cast to AppBar,
    // views[4] to FriendPickerView, and so on.
    int[] ids = {R.id.action_bar, R.id.appbar, R.id.button_add_friends,
        R.id.button_create_tournament, R.id.friend_picker, R.id.input_tournament_name};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = root.findViewById(ids[i]);
      // If R.id.friend_picker is absent, the loop throws at i = 4 and names it, so the later ids
      // are never looked up.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(root.getResources().getResourceName(ids[i])));
      }
    }
    // A view whose type differs from its cast throws ClassCastException here rather than the
    // missing-view error.
    return new ScreenTournamentCreateBinding((RelativeLayout) root, (FrameLayout) views[0],
        (AppBar) views[1], (HBButton) views[2], (HBButton) views[3], (FriendPickerView) views[4],
        (HBEditText) views[5]);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
