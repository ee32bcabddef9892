/*
 * Gives typed access to the 29 required child views of the list_item_tournament_info layout and to
 * its ConstraintLayout root. These include several containers, icon views, value and caption text
 * views, an avatar, two guidelines and three spacers. inflate builds the view tree and passes it
 * to bind, and bind may also be used on a view already inflated from that layout. bind looks up
 * every id in a fixed order and returns an instance only when all are found. Otherwise it throws
 * and names the first absent view, so the public fields are never null.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.avatar.AvatarView;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

/**
 * Each instance is tied to one inflated view tree. The fields are final, so binding a new tree
 * needs a new instance from bind or inflate.
 */
public final class ListItemTournamentInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RelativeLayout containerIconDay;

  @NonNull
  public final RelativeLayout containerIconPlayers;

  @NonNull
  public final RelativeLayout containerIconTickets;

  /**
   * Typed as LinearLayout while the other container fields are RelativeLayout or ConstraintLayout,
   * so layout params set on it must be the LinearLayout kind.
   */
  @NonNull
  public final LinearLayout containerIcons;

  @NonNull
  public final RelativeLayout containerLabelRank;

  @NonNull
  public final RelativeLayout containerLabelScore;

  @NonNull
  public final RelativeLayout containerLabels;

  /**
   * Guidelines only anchor constraints and draw nothing. bind still requires both, so removing
   * either from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineMiddle;

  /**
   * The HBImageView and HBTextView fields accept only those classes. A stock ImageView or TextView
   * under one of these ids fails the cast in bind.
   */
  @NonNull
  public final HBImageView iconDay;

  @NonNull
  public final HBImageView iconPlayers;

  @NonNull
  public final HBImageView iconTickets;

  @NonNull
  public final HBImageView imageviewDictionary;

  @NonNull
  public final ConstraintLayout infoContainer;

  @NonNull
  public final HBTextView labelDayValue;

  @NonNull
  public final HBTextView labelPlayersValue;

  @NonNull
  public final HBTextView labelRank;

  @NonNull
  public final HBTextView labelRankValue;

  @NonNull
  public final HBTextView labelScore;

  @NonNull
  public final HBTextView labelScoreValue;

  @NonNull
  public final HBTextView labelTicketsValue;

  /**
   * Must be an AvatarView. A view of any other class under list_item_avatar fails bind with
   * ClassCastException.
   */
  @NonNull
  public final AvatarView listItemAvatar;

  @NonNull
  public final HBTextView listItemDescription;

  @NonNull
  public final HBTextView listItemLabel;

  /**
   * The three FrameLayout spacers are required like every other field. Deleting one from the
   * layout breaks bind whether or not any code reads it.
   */
  @NonNull
  public final FrameLayout spacerHorizontal;

  @NonNull
  public final FrameLayout spacerLabels;

  @NonNull
  public final FrameLayout spacerLeft;

  @NonNull
  public final HBTextView textviewDictionary;

  /**
   * Only bind calls this, and its argument list must keep this exact order. Neighbouring
   * parameters share types, such as three RelativeLayouts in a row and many HBTextViews, so a
   * swapped pair would still compile and wire a field to the wrong view.
   */
  private ListItemTournamentInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RelativeLayout containerIconDay,
      @NonNull RelativeLayout containerIconPlayers, @NonNull RelativeLayout containerIconTickets,
      @NonNull LinearLayout containerIcons, @NonNull RelativeLayout containerLabelRank,
      @NonNull RelativeLayout containerLabelScore, @NonNull RelativeLayout containerLabels,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineMiddle,
      @NonNull HBImageView iconDay, @NonNull HBImageView iconPlayers,
      @NonNull HBImageView iconTickets, @NonNull HBImageView imageviewDictionary,
      @NonNull ConstraintLayout infoContainer, @NonNull HBTextView labelDayValue,
      @NonNull HBTextView labelPlayersValue, @NonNull HBTextView labelRank,
      @NonNull HBTextView labelRankValue, @NonNull HBTextView labelScore,
      @NonNull HBTextView labelScoreValue, @NonNull HBTextView labelTicketsValue,
      @NonNull AvatarView listItemAvatar, @NonNull HBTextView listItemDescription,
      @NonNull HBTextView listItemLabel, @NonNull FrameLayout spacerHorizontal,
      @NonNull FrameLayout spacerLabels, @NonNull FrameLayout spacerLeft,
      @NonNull HBTextView textviewDictionary) {
    this.rootView = rootView;
    this.container = container;
    this.containerIconDay = containerIconDay;
    this.containerIconPlayers = containerIconPlayers;
    this.containerIconTickets = containerIconTickets;
    this.containerIcons = containerIcons;
    this.containerLabelRank = containerLabelRank;
    this.containerLabelScore = containerLabelScore;
    this.containerLabels = containerLabels;
    this.guidelineLeft = guidelineLeft;
    this.guidelineMiddle = guidelineMiddle;
    this.iconDay = iconDay;
    this.iconPlayers = iconPlayers;
    this.iconTickets = iconTickets;
    this.imageviewDictionary = imageviewDictionary;
    this.infoContainer = infoContainer;
    this.labelDayValue = labelDayValue;
    this.labelPlayersValue = labelPlayersValue;
    this.labelRank = labelRank;
    this.labelRankValue = labelRankValue;
    this.labelScore = labelScore;
    this.labelScoreValue = labelScoreValue;
    this.labelTicketsValue = labelTicketsValue;
    this.listItemAvatar = listItemAvatar;
    this.listItemDescription = listItemDescription;
    this.listItemLabel = listItemLabel;
    this.spacerHorizontal = spacerHorizontal;
    this.spacerLabels = spacerLabels;
    this.spacerLeft = spacerLeft;
    this.textviewDictionary = textviewDictionary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTournamentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes have no parent to build LayoutParams
    // from. The caller attaches the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTournamentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that inflate returns the layout root for bind. A non-null parent only
    // lends layout params, and attaching is done separately with addView.
    View root = inflater.inflate(R.layout.list_item_tournament_info, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTournamentInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The block is left by break while id still holds the last attempted id. Lookups run in
    // alphabetical id order, so if guideline_left and icon_day are both missing, only
    // guideline_left is named. A layout missing many views therefore needs several runs to reveal
    // them all.
    missingId: {
      id = R.id.container;
      // A view found under this id that is not a ConstraintLayout fails with ClassCastException
      // here, before the null check can run.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_icon_day;
      RelativeLayout containerIconDay = ViewBindings.findChildViewById(rootView, id);
      if (containerIconDay == null) {
        break missingId;
      }

      id = R.id.container_icon_players;
      RelativeLayout containerIconPlayers = ViewBindings.findChildViewById(rootView, id);
      if (containerIconPlayers == null) {
        break missingId;
      }

      id = R.id.container_icon_tickets;
      RelativeLayout containerIconTickets = ViewBindings.findChildViewById(rootView, id);
      if (containerIconTickets == null) {
        break missingId;
      }

      id = R.id.container_icons;
      LinearLayout containerIcons = ViewBindings.findChildViewById(rootView, id);
      if (containerIcons == null) {
        break missingId;
      }

      id = R.id.container_label_rank;
      RelativeLayout containerLabelRank = ViewBindings.findChildViewById(rootView, id);
      if (containerLabelRank == null) {
        break missingId;
      }

      id = R.id.container_label_score;
      RelativeLayout containerLabelScore = ViewBindings.findChildViewById(rootView, id);
      if (containerLabelScore == null) {
        break missingId;
      }

      id = R.id.container_labels;
      RelativeLayout containerLabels = ViewBindings.findChildViewById(rootView, id);
      if (containerLabels == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_middle;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = R.id.icon_day;
      HBImageView iconDay = ViewBindings.findChildViewById(rootView, id);
      if (iconDay == null) {
        break missingId;
      }

      id = R.id.icon_players;
      HBImageView iconPlayers = ViewBindings.findChildViewById(rootView, id);
      if (iconPlayers == null) {
        break missingId;
      }

      id = R.id.icon_tickets;
      HBImageView iconTickets = ViewBindings.findChildViewById(rootView, id);
      if (iconTickets == null) {
        break missingId;
      }

      id = R.id.imageview_dictionary;
      HBImageView imageviewDictionary = ViewBindings.findChildViewById(rootView, id);
      if (imageviewDictionary == null) {
        break missingId;
      }

      id = R.id.info_container;
      ConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.label_day_value;
      HBTextView labelDayValue = ViewBindings.findChildViewById(rootView, id);
      if (labelDayValue == null) {
        break missingId;
      }

      id = R.id.label_players_value;
      HBTextView labelPlayersValue = ViewBindings.findChildViewById(rootView, id);
      if (labelPlayersValue == null) {
        break missingId;
      }

      id = R.id.label_rank;
      HBTextView labelRank = ViewBindings.findChildViewById(rootView, id);
      if (labelRank == null) {
        break missingId;
      }

      id = R.id.label_rank_value;
      HBTextView labelRankValue = ViewBindings.findChildViewById(rootView, id);
      if (labelRankValue == null) {
        break missingId;
      }

      id = R.id.label_score;
      HBTextView labelScore = ViewBindings.findChildViewById(rootView, id);
      if (labelScore == null) {
        break missingId;
      }

      id = R.id.label_score_value;
      HBTextView labelScoreValue = ViewBindings.findChildViewById(rootView, id);
      if (labelScoreValue == null) {
        break missingId;
      }

      id = R.id.label_tickets_value;
      HBTextView labelTicketsValue = ViewBindings.findChildViewById(rootView, id);
      if (labelTicketsValue == null) {
        break missingId;
      }

      id = R.id.list_item_avatar;
      AvatarView listItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (listItemAvatar == null) {
        break missingId;
      }

      id = R.id.list_item_description;
      HBTextView listItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (listItemDescription == null) {
        break missingId;
      }

      id = R.id.list_item_label;
      HBTextView listItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (listItemLabel == null) {
        break missingId;
      }

      id = R.id.spacer_horizontal;
      FrameLayout spacerHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (spacerHorizontal == null) {
        break missingId;
      }

      id = R.id.spacer_labels;
      FrameLayout spacerLabels = ViewBindings.findChildViewById(rootView, id);
      if (spacerLabels == null) {
        break missingId;
      }

      id = R.id.spacer_left;
      FrameLayout spacerLeft = ViewBindings.findChildViewById(rootView, id);
      if (spacerLeft == null) {
        break missingId;
      }

      id = R.id.textview_dictionary;
      HBTextView textviewDictionary = ViewBindings.findChildViewById(rootView, id);
      if (textviewDictionary == null) {
        break missingId;
      }

      // Reached only after all 29 lookups succeeded. The cast of rootView to ConstraintLayout can
      // still fail with ClassCastException if the layout root has another type.
      return new ListItemTournamentInfoBinding((ConstraintLayout) rootView, container,
          containerIconDay, containerIconPlayers, containerIconTickets, containerIcons,
          containerLabelRank, containerLabelScore, containerLabels, guidelineLeft, guidelineMiddle,
          iconDay, iconPlayers, iconTickets, imageviewDictionary, infoContainer, labelDayValue,
          labelPlayersValue, labelRank, labelRankValue, labelScore, labelScoreValue,
          labelTicketsValue, listItemAvatar, listItemDescription, listItemLabel, spacerHorizontal,
          spacerLabels, spacerLeft, textviewDictionary);
    }
    // Resolves the numeric id to its full resource name, so the exception names the missing view
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
