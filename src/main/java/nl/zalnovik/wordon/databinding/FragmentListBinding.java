/*
 * Binding for the fragment_list layout, whose root is the HBRecyclerView itself; inflate wraps
 * that one view as both rootView and list under classId 0. A second constructor covers a layout
 * with a ConstraintLayout root under classId 2. getRoot uses classId to decide how the stored root
 * is returned.
 */
package nl.zalnovik.wordon.databinding;

import air.com.flaregames.wordon.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.list.HBRecyclerView;

public final class FragmentListBinding implements ViewBinding {
    // Tells which layout this shared binding was created for
    public final int classId;
    public final ViewGroup rootView;
    public final HBRecyclerView list;

    public FragmentListBinding(int classId, View list, ViewGroup rootView) {
        this.classId = classId;
        this.rootView = rootView;
        // The cast throws ClassCastException if the given list view is not an HBRecyclerView.
        this.list = (HBRecyclerView)list;
    }

    public FragmentListBinding(ConstraintLayout list, HBRecyclerView rootView) {
        // classId 2: the first argument is the ConstraintLayout root, the second the recycler view.
        this.classId = 2;
        this.list = rootView;
        this.rootView = list;
    }

    @Override
    public final View getRoot() {
        switch (this.classId) {
            case 0:
                // classId 0: the root is the recycler view itself.
                return (HBRecyclerView)this.rootView;
            case 1:
                return this.getConstraintRoot();
            default:
                return this.getConstraintRoot();
        }
    }

    public final ConstraintLayout getConstraintRoot() {
        // Ids 1 and 2 hold the ConstraintLayout root in rootView.
        return (ConstraintLayout)this.rootView;
    }

    public static FragmentListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean attachToParent) {
        // Inflates unattached first, then adds the root to viewGroup only when attachToParent is
        // true, so viewGroup must be non-null in that case.
        FragmentListBinding binding = inflate(layoutInflater, viewGroup);
        if (attachToParent) {
            viewGroup.addView(binding.getRoot());
        }
        return binding;
    }

    public static FragmentListBinding inflate(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup
    ) {
        int n = R.layout.fragment_list;
        View view = layoutInflater.inflate(n, viewGroup, false);
        if (view != null) {
            // The same inflated view is passed as the list and as the root.
            return new FragmentListBinding(0, view, (HBRecyclerView)view);
        }
        NullPointerException nullPointerException = new NullPointerException("rootView");
        throw nullPointerException;
    }

}
