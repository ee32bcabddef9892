/*
 * Shows the overview screen: onCreate inflates the overview layout, wraps its nav host container
 * in a binding and keeps the NavHostFragment it hosts. onNewIntent then hands each later intent to
 * that fragment's navigation controller as a deep link, so it relies on onCreate having stored
 * theNavHostFragment first.
 */
package nl.zalnovik.wordon.ui;

import air.com.flaregames.wordon.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.view.WindowCompat;

import nl.zalnovik.wordon.databinding.ActivityWelcomeBinding;

import okio._UtilKt;

public final class OverviewActivity extends AppCompatActivity {
    public ActivityWelcomeBinding binding; // A reference to the current binding
    public NavHostFragment theNavHostFragment; // The current instance of the nav host

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize the fullscreen mode
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        final View rootView = this.getWindow().getDecorView();
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            // Handle safe area insets for the overview activity
            return insets;
        });

        // Nav bind the important stuff
        final View root = getLayoutInflater().inflate(R.layout.activity_overview, null, false);
        final ConstraintLayout rootLayout = (ConstraintLayout) root;
        // The nav host is looked up inside the inflated root, and a null result means the layout
        // lacks it. The check below turns that into an exception naming the missing ID instead of
        // a failure later on.
        final FragmentContainerView navHostView = (FragmentContainerView) _UtilKt.findChildViewById(R.id.nav_host_fragment, root);
        if (navHostView == null) {
            final String resourceName = root.getResources().getResourceName(R.id.nav_host_fragment);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        this.binding = new ActivityWelcomeBinding(rootLayout, navHostView, 1);
        // The same root that backs the binding becomes the content view, so the binding's views
        // are the ones on screen.
        setContentView(rootLayout);

        // getFragment returns the fragment held by the container, cast to NavHostFragment;
        // onNewIntent reads this field.
        this.theNavHostFragment = (NavHostFragment) this.binding.navHostFragment.getFragment();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        NavHostFragment navHostFragment = theNavHostFragment;
        // If onCreate has not stored the fragment yet, an uninitialized-property exception naming
        // the field is thrown, so the line after it is not reached.
        if (navHostFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("theNavHostFragment");
            throw null;
        }
        // The navigation controller navigates only when the intent carries a deep link it matches.
        navHostFragment.getNavHostController$navigation_fragment_release().handleDeepLink(intent);
    }
}
