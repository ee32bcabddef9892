/*
 * View binding for the welcome activity layout: inflate builds the view tree with no parent, finds
 * the navigation host container and wraps both, and getRoot hands the ConstraintLayout root to the
 * caller.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  /**
   * inflate always passes 0 here.
   */
  public final int classId;

  public final ConstraintLayout rootView;

  public final FragmentContainerView navHostFragment;

  public ActivityWelcomeBinding(ConstraintLayout rootView,
      FragmentContainerView navHostFragment, int classId) {
    this.classId = classId;
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  /** Inflates activity_welcome; the nav host container is required, as in OverviewActivity. */
  public static ActivityWelcomeBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_welcome, null, false);
    FragmentContainerView navHostFragment = root.findViewById(R.id.nav_host_fragment);
    // A missing container stops inflation with a NullPointerException that carries the resource
    // name of the id.
    if (navHostFragment == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(R.id.nav_host_fragment)));
    }
    // The root is cast to ConstraintLayout, so a layout with another root type fails with
    // ClassCastException.
    return new ActivityWelcomeBinding((ConstraintLayout) root, navHostFragment, 0);
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
