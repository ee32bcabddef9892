/*
 * Wraps the list_item_tournament_positions layout, whose RelativeLayout root holds one required
 * HBRecyclerView. inflate builds the tree, and bind checks for that view before creating the
 * instance.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.list.HBRecyclerView;

public final class ListItemTournamentPositionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HBRecyclerView listItemList;

  private ListItemTournamentPositionsBinding(@NonNull RelativeLayout rootView,
      @NonNull HBRecyclerView listItemList) {
    this.rootView = rootView;
    this.listItemList = listItemList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTournamentPositionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTournamentPositionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that bind receives the layout root. Attaching goes through
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_tournament_positions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTournamentPositionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required view when it is missing.
    int id;
    missingId: {
      id = R.id.list_item_list;
      HBRecyclerView listItemList = ViewBindings.findChildViewById(rootView, id);
      if (listItemList == null) {
        break missingId;
      }

      // Only reached when list_item_list was found. Otherwise control leaves the block and the
      // exception names that id.
      return new ListItemTournamentPositionsBinding((RelativeLayout) rootView, listItemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
