/*
 * Holds references to the game screen's views: the ConstraintLayout root, action-bar and container
 * FrameLayouts, the app bar, a badge, discard, hint, peek, play and shuffle buttons, both player
 * boards and the game scores view. Only the constructor and getRoot are defined, so the views are
 * found before construction.
 */
package nl.zalnovik.wordon.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.game.GameScoresView;
import nl.zalnovik.wordon.game.board.OtherPlayerBoardView;
import nl.zalnovik.wordon.game.board.YourPlayerBoardView;
import nl.zalnovik.wordon.ui.components.AppBar;
import nl.zalnovik.wordon.ui.components.HBBadge;
import nl.zalnovik.wordon.ui.components.HBButton;

public final class ScreenGameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout actionBar;

  @NonNull
  public final AppBar appbar;

  @NonNull
  public final HBBadge badge;

  @NonNull
  public final HBButton buttonDiscard;

  @NonNull
  public final HBButton buttonHint;

  @NonNull
  public final HBButton buttonPeek;

  @NonNull
  public final HBButton buttonPlay;

  @NonNull
  public final HBButton buttonShuffle;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final OtherPlayerBoardView otherBoard;

  @NonNull
  public final GameScoresView scoresView;

  @NonNull
  public final YourPlayerBoardView yourBoard;

  /**
   * The app bar arrives as parameter bar and is stored in appbar; every other parameter goes to
   * the field with its own name, with no null check.
   */
  public ScreenGameBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout actionBar,
      @NonNull AppBar bar, @NonNull HBBadge badge, @NonNull HBButton buttonDiscard,
      @NonNull HBButton buttonHint, @NonNull HBButton buttonPeek, @NonNull HBButton buttonPlay,
      @NonNull HBButton buttonShuffle, @NonNull FrameLayout container,
      @NonNull OtherPlayerBoardView otherBoard, @NonNull GameScoresView scoresView,
      @NonNull YourPlayerBoardView yourBoard) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appbar = bar;
    this.badge = badge;
    this.buttonDiscard = buttonDiscard;
    this.buttonHint = buttonHint;
    this.buttonPeek = buttonPeek;
    this.buttonPlay = buttonPlay;
    this.buttonShuffle = buttonShuffle;
    this.container = container;
    this.otherBoard = otherBoard;
    this.scoresView = scoresView;
    this.yourBoard = yourBoard;
  }

  /**
   * Returns the root passed to the constructor, independent of the other fields.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
