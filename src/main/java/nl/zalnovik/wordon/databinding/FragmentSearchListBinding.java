/*
 * Binds the fragment_search_list layout to four typed fields: an edit text, a label, a list and a
 * search bar that is itself a ConstraintLayout inside the ConstraintLayout root. inflate creates
 * the tree and delegates to bind; bind can also wrap a tree inflated elsewhere, as long as every
 * required id is present below its root.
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
import nl.zalnovik.wordon.list.HBRecyclerView;
import nl.zalnovik.wordon.ui.components.HBEditText;
import nl.zalnovik.wordon.ui.components.HBTextView;

public final class FragmentSearchListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HBEditText inputText;

  @NonNull
  public final HBTextView label;

  @NonNull
  public final HBRecyclerView list;

  @NonNull
  public final ConstraintLayout searchBar;

  private FragmentSearchListBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBEditText inputText, @NonNull HBTextView label, @NonNull HBRecyclerView list,
      @NonNull ConstraintLayout searchBar) {
    this.rootView = rootView;
    this.inputText = inputText;
    this.label = label;
    this.list = list;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching is done by addView so the inflated
    // root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.input_text;
      HBEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.label;
      HBTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.list;
      HBRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.search_bar;
      // search_bar is found among the root's descendants; findChildViewById never matches the root
      // itself, so the root cannot stand in for this field.
      ConstraintLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      return new FragmentSearchListBinding((ConstraintLayout) rootView, inputText, label, list,
          searchBar);
    }
    // getResourceName gives the full name in package:type/entry form, so when the first lookup
    // fails the message ends in id/input_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
