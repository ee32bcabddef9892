package nl.zalnovik.wordon.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the welcome activity layout: the root ConstraintLayout and the fragment container.
 */
public final class ActivityWelcomeBinding implements ViewBinding {
  public final int classId;

  public final ConstraintLayout rootView;

  public final FragmentContainerView navHostFragment;

  public ActivityWelcomeBinding(ConstraintLayout rootView,
      FragmentContainerView navHostFragment, int classId) {
    // Stored as passed; getRoot does not read it.
    this.classId = classId;
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
