/*
 * Holds typed references to the three views of the fragment_overview_versus layout, a button, a
 * list and a swipe container, under a RelativeLayout root. Both inflate overloads end in bind,
 * where every lookup must succeed before the holder is built; the fields are final, so a holder
 * never changes which views it points to.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.list.HBRecyclerView;
import nl.zalnovik.wordon.ui.components.HBButton;

public final class FragmentOverviewVersusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HBButton buttonFinshed;

  @NonNull
  public final HBRecyclerView list;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentOverviewVersusBinding(@NonNull RelativeLayout rootView,
      @NonNull HBButton buttonFinshed, @NonNull HBRecyclerView list,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.buttonFinshed = buttonFinshed;
    this.list = list;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverviewVersusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverviewVersusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and returning parent; the root is added by
    // hand only when asked, so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_overview_versus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOverviewVersusBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in field order and stop at the first absent view: with button_finshed present
    // but list absent, id is R.id.list at the break and only that view is named.
    missingId: {
      id = R.id.button_finshed;
      HBButton buttonFinshed = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinshed == null) {
        break missingId;
      }

      id = R.id.list;
      HBRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The RelativeLayout cast comes last, after all children are found, and throws
      // ClassCastException if the layout root is another type.
      return new FragmentOverviewVersusBinding((RelativeLayout) rootView, buttonFinshed, list,
          swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
