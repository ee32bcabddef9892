/*
 * Binds the views of the screen_battle_reward layout to typed fields for a reward screen. These
 * are an action bar with a claim button, an app bar, reward and coin containers with an image, and
 * title/value label pairs for matches and rounds. The inflate overloads create the tree from the
 * layout resource and defer to bind. bind resolves thirteen children by id in a fixed sequence and
 * builds the binding only when none is null. The first missing view aborts the lookup and is
 * reported by its resource name in a NullPointerException. getRoot exposes the outer
 * ConstraintLayout for placing the whole screen.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.AppBar;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ScreenBattleRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout actionBar;

  @NonNull
  public final AppBar appbar;

  @NonNull
  public final HBButton buttonClaim;

  @NonNull
  public final ConstraintLayout coinRewards;

  @NonNull
  public final LinearLayout containerMatches;

  @NonNull
  public final ConstraintLayout containerReward;

  @NonNull
  public final LinearLayout containerRounds;

  @NonNull
  public final AppCompatImageView imageReward;

  @NonNull
  public final HBTextView labelMatchesTitle;

  @NonNull
  public final HBTextView labelMatchesValue;

  @NonNull
  public final HBTextView labelReward;

  @NonNull
  public final HBTextView labelRoundsTitle;

  @NonNull
  public final HBTextView labelRoundsValue;

  /**
   * Private; the only caller is bind, which has already confirmed each of the thirteen child views
   * exists.
   */
  private ScreenBattleRewardBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FrameLayout actionBar, @NonNull final AppBar appbar,
      @NonNull final HBButton buttonClaim, @NonNull final ConstraintLayout coinRewards,
      @NonNull final LinearLayout containerMatches,
      @NonNull final ConstraintLayout containerReward,
      @NonNull final LinearLayout containerRounds, @NonNull final AppCompatImageView imageReward,
      @NonNull final HBTextView labelMatchesTitle, @NonNull final HBTextView labelMatchesValue,
      @NonNull final HBTextView labelReward, @NonNull final HBTextView labelRoundsTitle,
      @NonNull final HBTextView labelRoundsValue) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appbar = appbar;
    this.buttonClaim = buttonClaim;
    this.coinRewards = coinRewards;
    this.containerMatches = containerMatches;
    this.containerReward = containerReward;
    this.containerRounds = containerRounds;
    this.imageReward = imageReward;
    this.labelMatchesTitle = labelMatchesTitle;
    this.labelMatchesValue = labelMatchesValue;
    this.labelReward = labelReward;
    this.labelRoundsTitle = labelRoundsTitle;
    this.labelRoundsValue = labelRoundsValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the tree is left detached and the inflater has no container to derive
   * layout params from.
   */
  @NonNull
  public static ScreenBattleRewardBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenBattleRewardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is used here only for layout params; adding to it happens below and needs a
    // non-null parent when attachToParent is true, otherwise addView throws.
    final View root = inflater.inflate(R.layout.screen_battle_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenBattleRewardBinding bind(@NonNull final View rootView) {
    int id;
    // Every lookup writes its id before searching, so when one returns null and the code breaks
    // out of this block, id still names that view. The checks run from action_bar through
    // label_rounds_value, and the first missing view in that sequence is the one reported; later
    // views are not searched.
    missingId: {
      id = R.id.action_bar;
      final FrameLayout actionBar = (FrameLayout) _UtilKt.findChildViewById(id, rootView);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.appbar;
      final AppBar appbar = (AppBar) _UtilKt.findChildViewById(id, rootView);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.button_claim;
      final HBButton buttonClaim = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (buttonClaim == null) {
        break missingId;
      }

      id = R.id.coin_rewards;
      // coin_rewards and container_reward have the same ConstraintLayout type as the root but are
      // separate children, each found by its own id rather than taken from rootView.
      final ConstraintLayout coinRewards = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (coinRewards == null) {
        break missingId;
      }

      id = R.id.container_matches;
      final LinearLayout containerMatches = (LinearLayout) _UtilKt.findChildViewById(id, rootView);
      if (containerMatches == null) {
        break missingId;
      }

      id = R.id.container_reward;
      final ConstraintLayout containerReward = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (containerReward == null) {
        break missingId;
      }

      id = R.id.container_rounds;
      final LinearLayout containerRounds = (LinearLayout) _UtilKt.findChildViewById(id, rootView);
      if (containerRounds == null) {
        break missingId;
      }

      id = R.id.image_reward;
      final AppCompatImageView imageReward = (AppCompatImageView) _UtilKt.findChildViewById(id, rootView);
      if (imageReward == null) {
        break missingId;
      }

      id = R.id.label_matches_title;
      final HBTextView labelMatchesTitle = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (labelMatchesTitle == null) {
        break missingId;
      }

      id = R.id.label_matches_value;
      final HBTextView labelMatchesValue = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (labelMatchesValue == null) {
        break missingId;
      }

      id = R.id.label_reward;
      final HBTextView labelReward = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (labelReward == null) {
        break missingId;
      }

      id = R.id.label_rounds_title;
      final HBTextView labelRoundsTitle = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (labelRoundsTitle == null) {
        break missingId;
      }

      id = R.id.label_rounds_value;
      final HBTextView labelRoundsValue = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (labelRoundsValue == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout without a check, so a layout with a different root
      // type throws a ClassCastException here after all thirteen lookups succeed.
      return new ScreenBattleRewardBinding((ConstraintLayout) rootView, actionBar, appbar,
          buttonClaim, coinRewards, containerMatches, containerReward, containerRounds, imageReward,
          labelMatchesTitle, labelMatchesValue, labelReward, labelRoundsTitle, labelRoundsValue);
    }
    // Runs only after a break, so id was set by the failing step; getResourceName converts that
    // numeric id into its package:type/entry form for the error text.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
