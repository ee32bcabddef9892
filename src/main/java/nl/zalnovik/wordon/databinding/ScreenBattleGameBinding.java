/*
 * Holds references to the battle game screen's views: the ConstraintLayout root, action-bar and
 * container FrameLayouts, the app bar, a badge, emote, hint, play and shuffle buttons, a card
 * container, the emote drawer, both player boards and the battle scores view. Only the constructor
 * and getRoot are defined, so the views are found before construction.
 */
package nl.zalnovik.wordon.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.game.BattleScoresView;
import nl.zalnovik.wordon.game.board.OtherPlayerBoardView;
import nl.zalnovik.wordon.game.board.YourPlayerBoardView;
import nl.zalnovik.wordon.ui.battle.elements.EmoteDrawer;
import nl.zalnovik.wordon.ui.components.AppBar;
import nl.zalnovik.wordon.ui.components.HBBadge;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBImageButton;

public final class ScreenBattleGameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout actionBar;

  @NonNull
  public final AppBar appbar;

  @NonNull
  public final HBBadge badge;

  @NonNull
  public final HBImageButton buttonEmote;

  @NonNull
  public final HBButton buttonHint;

  @NonNull
  public final HBButton buttonPlay;

  @NonNull
  public final HBButton buttonShuffle;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final EmoteDrawer emoteDrawer;

  @NonNull
  public final OtherPlayerBoardView otherBoard;

  @NonNull
  public final BattleScoresView scoresView;

  @NonNull
  public final YourPlayerBoardView yourBoard;

  public ScreenBattleGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout actionBar, @NonNull AppBar bar, @NonNull HBBadge badge,
      @NonNull HBImageButton buttonEmote, @NonNull HBButton buttonHint, @NonNull HBButton buttonPlay,
      @NonNull HBButton buttonShuffle, @NonNull LinearLayout cardContainer,
      @NonNull FrameLayout container, @NonNull EmoteDrawer emoteDrawer,
      @NonNull OtherPlayerBoardView otherBoard, @NonNull BattleScoresView scoresView,
      @NonNull YourPlayerBoardView yourBoard) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appbar = bar;
    this.badge = badge;
    this.buttonEmote = buttonEmote;
    this.buttonHint = buttonHint;
    this.buttonPlay = buttonPlay;
    this.buttonShuffle = buttonShuffle;
    this.cardContainer = cardContainer;
    this.container = container;
    this.emoteDrawer = emoteDrawer;
    this.otherBoard = otherBoard;
    this.scoresView = scoresView;
    this.yourBoard = yourBoard;
  }

  /**
   * Returns the ConstraintLayout root given to the constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
