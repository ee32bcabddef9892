/*
 * Gives typed access to the list_item_tournament_rank layout: a ConstraintLayout root holding an
 * avatar and three required text views. inflate builds the tree and passes it to bind. bind
 * resolves each id in order and throws if any is missing, so no field is ever null.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.avatar.AvatarView;
import nl.zalnovik.wordon.ui.components.HBTextView;

public final class ListItemTournamentRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView listItemAvatar;

  @NonNull
  public final HBTextView listItemLabel;

  @NonNull
  public final HBTextView listItemRank;

  @NonNull
  public final HBTextView listItemScore;

  private ListItemTournamentRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView listItemAvatar, @NonNull HBTextView listItemLabel,
      @NonNull HBTextView listItemRank, @NonNull HBTextView listItemScore) {
    this.rootView = rootView;
    this.listItemAvatar = listItemAvatar;
    this.listItemLabel = listItemLabel;
    this.listItemRank = listItemRank;
    this.listItemScore = listItemScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTournamentRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached root; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTournamentRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind sees the layout root. A true attachToParent then adds it with
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_tournament_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTournamentRankBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // On a miss, the block exits with id set to the failed lookup. For example, if only
    // list_item_rank is absent, the avatar and label checks pass and the message names
    // list_item_rank.
    missingId: {
      id = R.id.list_item_avatar;
      AvatarView listItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (listItemAvatar == null) {
        break missingId;
      }

      id = R.id.list_item_label;
      HBTextView listItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (listItemLabel == null) {
        break missingId;
      }

      id = R.id.list_item_rank;
      HBTextView listItemRank = ViewBindings.findChildViewById(rootView, id);
      if (listItemRank == null) {
        break missingId;
      }

      id = R.id.list_item_score;
      HBTextView listItemScore = ViewBindings.findChildViewById(rootView, id);
      if (listItemScore == null) {
        break missingId;
      }

      // All four children exist at this point. The ConstraintLayout cast of rootView is the last
      // step that can throw.
      return new ListItemTournamentRankBinding((ConstraintLayout) rootView, listItemAvatar,
          listItemLabel, listItemRank, listItemScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
