/*
 * Binds the list_item_battle_log layout: a label plus two matching groups of views, one prefixed
 * other and one prefixed your. Each group holds a battle card, a label and a points text for word,
 * time, boost and total, round and word icons, and a label-score container. inflate builds the
 * tree and passes it to bind. bind looks up 26 children by id in the same order as the fields and
 * stops at the first one not found. A holder exists only when every lookup succeeded with the
 * expected type, so no field is ever null.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.battle.elements.BattleCard;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemBattleLogBinding implements ViewBinding {
  /**
   * The view given to bind, held as a ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed ConstraintLayout because bind casts the view with this id to that type. A view of
   * another class under this id makes bind throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout guidelineVertical;

  @NonNull
  public final HBTextView listItemLabel;

  /**
   * Fields from here through otherWordPoints belong to the other side. The your fields further
   * down repeat the same twelve types in the same order.
   */
  @NonNull
  public final BattleCard otherBattleCard;

  @NonNull
  public final HBTextView otherBoostLabel;

  @NonNull
  public final HBTextView otherBoostPoints;

  @NonNull
  public final ConstraintLayout otherLabelScoreContainer;

  @NonNull
  public final AppCompatImageView otherRoundIcon;

  @NonNull
  public final HBTextView otherTimeLabel;

  @NonNull
  public final HBTextView otherTimePoints;

  @NonNull
  public final HBTextView otherTotalLabel;

  @NonNull
  public final HBTextView otherTotalPoints;

  @NonNull
  public final AppCompatImageView otherWordIcon;

  @NonNull
  public final HBTextView otherWordLabel;

  @NonNull
  public final HBTextView otherWordPoints;

  /**
   * First of the your fields. Each one matches the other field with the same suffix above.
   */
  @NonNull
  public final BattleCard yourBattleCard;

  @NonNull
  public final HBTextView yourBoostLabel;

  @NonNull
  public final HBTextView yourBoostPoints;

  @NonNull
  public final ConstraintLayout yourLabelScoreContainer;

  @NonNull
  public final AppCompatImageView yourRoundIcon;

  @NonNull
  public final HBTextView yourTimeLabel;

  @NonNull
  public final HBTextView yourTimePoints;

  @NonNull
  public final HBTextView yourTotalLabel;

  @NonNull
  public final HBTextView yourTotalPoints;

  @NonNull
  public final AppCompatImageView yourWordIcon;

  @NonNull
  public final HBTextView yourWordLabel;

  @NonNull
  public final HBTextView yourWordPoints;

  /**
   * Private: only bind creates instances, after all 26 children are found. Arguments are
   * positional and several share a type, so swapping two HBTextView arguments here or in the call
   * at the end of bind would compile but fill the wrong fields.
   */
  private ListItemBattleLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout guidelineVertical, @NonNull HBTextView listItemLabel,
      @NonNull BattleCard otherBattleCard, @NonNull HBTextView otherBoostLabel,
      @NonNull HBTextView otherBoostPoints, @NonNull ConstraintLayout otherLabelScoreContainer,
      @NonNull AppCompatImageView otherRoundIcon, @NonNull HBTextView otherTimeLabel,
      @NonNull HBTextView otherTimePoints, @NonNull HBTextView otherTotalLabel,
      @NonNull HBTextView otherTotalPoints, @NonNull AppCompatImageView otherWordIcon,
      @NonNull HBTextView otherWordLabel, @NonNull HBTextView otherWordPoints,
      @NonNull BattleCard yourBattleCard, @NonNull HBTextView yourBoostLabel,
      @NonNull HBTextView yourBoostPoints, @NonNull ConstraintLayout yourLabelScoreContainer,
      @NonNull AppCompatImageView yourRoundIcon, @NonNull HBTextView yourTimeLabel,
      @NonNull HBTextView yourTimePoints, @NonNull HBTextView yourTotalLabel,
      @NonNull HBTextView yourTotalPoints, @NonNull AppCompatImageView yourWordIcon,
      @NonNull HBTextView yourWordLabel, @NonNull HBTextView yourWordPoints) {
    this.rootView = rootView;
    this.guidelineVertical = guidelineVertical;
    this.listItemLabel = listItemLabel;
    this.otherBattleCard = otherBattleCard;
    this.otherBoostLabel = otherBoostLabel;
    this.otherBoostPoints = otherBoostPoints;
    this.otherLabelScoreContainer = otherLabelScoreContainer;
    this.otherRoundIcon = otherRoundIcon;
    this.otherTimeLabel = otherTimeLabel;
    this.otherTimePoints = otherTimePoints;
    this.otherTotalLabel = otherTotalLabel;
    this.otherTotalPoints = otherTotalPoints;
    this.otherWordIcon = otherWordIcon;
    this.otherWordLabel = otherWordLabel;
    this.otherWordPoints = otherWordPoints;
    this.yourBattleCard = yourBattleCard;
    this.yourBoostLabel = yourBoostLabel;
    this.yourBoostPoints = yourBoostPoints;
    this.yourLabelScoreContainer = yourLabelScoreContainer;
    this.yourRoundIcon = yourRoundIcon;
    this.yourTimeLabel = yourTimeLabel;
    this.yourTimePoints = yourTimePoints;
    this.yourTotalLabel = yourTotalLabel;
    this.yourTotalPoints = yourTotalPoints;
    this.yourWordIcon = yourWordIcon;
    this.yourWordLabel = yourWordLabel;
    this.yourWordPoints = yourWordPoints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBattleLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached item with no parent. Adding it to a list or container is up to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBattleLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root; attaching is done explicitly afterwards.
    // With attachToParent true and a null parent, addView fails.
    View root = inflater.inflate(R.layout.list_item_battle_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBattleLogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is overwritten before each of the 26 lookups, so after a break it names the first view
    // not found. For example, if other_round_icon is absent, the six lookups before it succeed, id
    // holds R.id.other_round_icon at the break, and the message names it.
    missingId: {
      id = R.id.guideline_vertical;
      // Each lookup result is cast at once. A child of the wrong class throws ClassCastException
      // here, before the null check.
      ConstraintLayout guidelineVertical = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.list_item_label;
      HBTextView listItemLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemLabel == null) {
        break missingId;
      }

      // The other-side lookups run in field order, from the battle card to the word points.
      // Reordering them changes which id is reported when several views are missing, but not the
      // result when all exist.
      id = R.id.other_battle_card;
      BattleCard otherBattleCard = (BattleCard) _UtilKt.findChildViewById(id, rootView);
      if (otherBattleCard == null) {
        break missingId;
      }

      id = R.id.other_boost_label;
      HBTextView otherBoostLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (otherBoostLabel == null) {
        break missingId;
      }

      id = R.id.other_boost_points;
      HBTextView otherBoostPoints = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (otherBoostPoints == null) {
        break missingId;
      }

      id = R.id.other_label_score_container;
      ConstraintLayout otherLabelScoreContainer = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (otherLabelScoreContainer == null) {
        break missingId;
      }

      id = R.id.other_round_icon;
      AppCompatImageView otherRoundIcon = (AppCompatImageView) _UtilKt.findChildViewById(id, rootView);
      if (otherRoundIcon == null) {
        break missingId;
      }

      id = R.id.other_time_label;
      HBTextView otherTimeLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (otherTimeLabel == null) {
        break missingId;
      }

      id = R.id.other_time_points;
      HBTextView otherTimePoints = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (otherTimePoints == null) {
        break missingId;
      }

      id = R.id.other_total_label;
      HBTextView otherTotalLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (otherTotalLabel == null) {
        break missingId;
      }

      id = R.id.other_total_points;
      HBTextView otherTotalPoints = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (otherTotalPoints == null) {
        break missingId;
      }

      id = R.id.other_word_icon;
      AppCompatImageView otherWordIcon = (AppCompatImageView) _UtilKt.findChildViewById(id, rootView);
      if (otherWordIcon == null) {
        break missingId;
      }

      id = R.id.other_word_label;
      HBTextView otherWordLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (otherWordLabel == null) {
        break missingId;
      }

      id = R.id.other_word_points;
      HBTextView otherWordPoints = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (otherWordPoints == null) {
        break missingId;
      }

      // The your-side lookups mirror the other-side ones, in the same order.
      id = R.id.your_battle_card;
      BattleCard yourBattleCard = (BattleCard) _UtilKt.findChildViewById(id, rootView);
      if (yourBattleCard == null) {
        break missingId;
      }

      id = R.id.your_boost_label;
      HBTextView yourBoostLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (yourBoostLabel == null) {
        break missingId;
      }

      id = R.id.your_boost_points;
      HBTextView yourBoostPoints = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (yourBoostPoints == null) {
        break missingId;
      }

      id = R.id.your_label_score_container;
      ConstraintLayout yourLabelScoreContainer = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (yourLabelScoreContainer == null) {
        break missingId;
      }

      id = R.id.your_round_icon;
      AppCompatImageView yourRoundIcon = (AppCompatImageView) _UtilKt.findChildViewById(id, rootView);
      if (yourRoundIcon == null) {
        break missingId;
      }

      id = R.id.your_time_label;
      HBTextView yourTimeLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (yourTimeLabel == null) {
        break missingId;
      }

      id = R.id.your_time_points;
      HBTextView yourTimePoints = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (yourTimePoints == null) {
        break missingId;
      }

      id = R.id.your_total_label;
      HBTextView yourTotalLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (yourTotalLabel == null) {
        break missingId;
      }

      id = R.id.your_total_points;
      HBTextView yourTotalPoints = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (yourTotalPoints == null) {
        break missingId;
      }

      id = R.id.your_word_icon;
      AppCompatImageView yourWordIcon = (AppCompatImageView) _UtilKt.findChildViewById(id, rootView);
      if (yourWordIcon == null) {
        break missingId;
      }

      id = R.id.your_word_label;
      HBTextView yourWordLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (yourWordLabel == null) {
        break missingId;
      }

      id = R.id.your_word_points;
      HBTextView yourWordPoints = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (yourWordPoints == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout. The 26 children are
      // passed in the constructor's exact order.
      return new ListItemBattleLogBinding((ConstraintLayout) rootView, guidelineVertical,
          listItemLabel, otherBattleCard, otherBoostLabel, otherBoostPoints,
          otherLabelScoreContainer, otherRoundIcon, otherTimeLabel, otherTimePoints,
          otherTotalLabel, otherTotalPoints, otherWordIcon, otherWordLabel, otherWordPoints,
          yourBattleCard, yourBoostLabel, yourBoostPoints, yourLabelScoreContainer, yourRoundIcon,
          yourTimeLabel, yourTimePoints, yourTotalLabel, yourTotalPoints, yourWordIcon,
          yourWordLabel, yourWordPoints);
    }
    // Reached only through a break. The message names the first missing view, even when later ones
    // are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
