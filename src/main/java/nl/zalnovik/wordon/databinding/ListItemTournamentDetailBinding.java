/*
 * Gives typed access to the nine required child views of the list_item_tournament_detail layout
 * and to its ConstraintLayout root. inflate builds the view tree and hands it to bind. bind can
 * also be called on a view that was already inflated from that layout. bind resolves each id in
 * turn and either returns a fully populated instance or throws, so an instance never holds a null
 * view.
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
import androidx.viewbinding.ViewBindings;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

public final class ListItemTournamentDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerImage;

  @NonNull
  public final HBTextView listImageLabel;

  @NonNull
  public final ConstraintLayout listItemContainer;

  @NonNull
  public final HBTextView listItemDescription;

  @NonNull
  public final AppCompatImageView listItemIcon;

  @NonNull
  public final HBImageView listItemImage;

  @NonNull
  public final HBTextView listItemLabel;

  /**
   * Declared as plain View, so a widget of any class under list_item_progress passes bind. Code
   * that needs a specific type must cast it.
   */
  @NonNull
  public final View listItemProgress;

  @NonNull
  public final HBTextView listItemScore;

  /**
   * Private, so bind is the only producer, and every argument it passes is already checked
   * non-null.
   */
  private ListItemTournamentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerImage, @NonNull HBTextView listImageLabel,
      @NonNull ConstraintLayout listItemContainer, @NonNull HBTextView listItemDescription,
      @NonNull AppCompatImageView listItemIcon, @NonNull HBImageView listItemImage,
      @NonNull HBTextView listItemLabel, @NonNull View listItemProgress,
      @NonNull HBTextView listItemScore) {
    this.rootView = rootView;
    this.containerImage = containerImage;
    this.listImageLabel = listImageLabel;
    this.listItemContainer = listItemContainer;
    this.listItemDescription = listItemDescription;
    this.listItemIcon = listItemIcon;
    this.listItemImage = listItemImage;
    this.listItemLabel = listItemLabel;
    this.listItemProgress = listItemProgress;
    this.listItemScore = listItemScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTournamentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTournamentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach off so that inflate returns the layout root rather than the parent. A
    // given parent only supplies the root's layout params, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.list_item_tournament_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTournamentDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step records its id before looking up, so a break leaves id naming the view that
    // failed. Only the first miss is reported: with list_item_icon and list_item_score both
    // absent, the message names list_item_icon.
    missingId: {
      id = R.id.container_image;
      // If a view under this id has another class, this assignment fails with ClassCastException
      // instead of reaching the missing-view message.
      ConstraintLayout containerImage = ViewBindings.findChildViewById(rootView, id);
      if (containerImage == null) {
        break missingId;
      }

      id = R.id.list_image_label;
      HBTextView listImageLabel = ViewBindings.findChildViewById(rootView, id);
      if (listImageLabel == null) {
        break missingId;
      }

      id = R.id.list_item_container;
      ConstraintLayout listItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (listItemContainer == null) {
        break missingId;
      }

      id = R.id.list_item_description;
      HBTextView listItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (listItemDescription == null) {
        break missingId;
      }

      id = R.id.list_item_icon;
      AppCompatImageView listItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (listItemIcon == null) {
        break missingId;
      }

      id = R.id.list_item_image;
      HBImageView listItemImage = ViewBindings.findChildViewById(rootView, id);
      if (listItemImage == null) {
        break missingId;
      }

      id = R.id.list_item_label;
      HBTextView listItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (listItemLabel == null) {
        break missingId;
      }

      id = R.id.list_item_progress;
      View listItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (listItemProgress == null) {
        break missingId;
      }

      id = R.id.list_item_score;
      HBTextView listItemScore = ViewBindings.findChildViewById(rootView, id);
      if (listItemScore == null) {
        break missingId;
      }

      return new ListItemTournamentDetailBinding((ConstraintLayout) rootView, containerImage,
          listImageLabel, listItemContainer, listItemDescription, listItemIcon, listItemImage,
          listItemLabel, listItemProgress, listItemScore);
    }
    // Converts the numeric id to its resource name, so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
