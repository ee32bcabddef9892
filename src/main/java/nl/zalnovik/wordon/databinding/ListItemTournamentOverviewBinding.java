/*
 * Gives typed access to the four required child views of the list_item_tournament_overview layout,
 * an avatar and three text views, plus its ConstraintLayout root. inflate builds the tree and
 * hands it to bind. bind resolves each id and returns an instance only when every view is present.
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

public final class ListItemTournamentOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView listItemAvatar;

  @NonNull
  public final HBTextView listItemDescription;

  @NonNull
  public final HBTextView listItemExtra;

  @NonNull
  public final HBTextView listItemLabel;

  /**
   * Private. bind supplies all four children, each already checked non-null.
   */
  private ListItemTournamentOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView listItemAvatar, @NonNull HBTextView listItemDescription,
      @NonNull HBTextView listItemExtra, @NonNull HBTextView listItemLabel) {
    this.rootView = rootView;
    this.listItemAvatar = listItemAvatar;
    this.listItemDescription = listItemDescription;
    this.listItemExtra = listItemExtra;
    this.listItemLabel = listItemLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTournamentOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching here; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTournamentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach passed as false, inflate returns the layout root for bind. Attaching is left to
    // the addView call, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_tournament_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTournamentOverviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order avatar, description, extra, label. If list_item_extra and
    // list_item_label are both absent, id holds list_item_extra's id when the break happens, so
    // only that view is named.
    missingId: {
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

      id = R.id.list_item_extra;
      HBTextView listItemExtra = ViewBindings.findChildViewById(rootView, id);
      if (listItemExtra == null) {
        break missingId;
      }

      id = R.id.list_item_label;
      HBTextView listItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (listItemLabel == null) {
        break missingId;
      }

      // The cast of rootView fails with ClassCastException if the layout root is not a
      // ConstraintLayout.
      return new ListItemTournamentOverviewBinding((ConstraintLayout) rootView, listItemAvatar,
          listItemDescription, listItemExtra, listItemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
