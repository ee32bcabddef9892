package nl.zalnovik.wordon.ui

import air.com.flaregames.wordon.R

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.fragment.NavHostFragment
import nl.zalnovik.wordon.storage.DatabaseManager

import nl.zalnovik.wordon.databinding.ActivityWelcomeBinding
import nl.zalnovik.wordon.utils.safeNavigate

class WelcomeActivity: AppCompatActivity() {

    private lateinit var binding: ActivityWelcomeBinding
    private lateinit var theNavHostFragment: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Layout will be drawn edge to edge
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // With the decor no longer fitting system windows, the root view takes the system bar
        // insets as padding so content stays clear of the bars. Consuming them stops child views
        // from applying the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
            // Apply insets as padding to the view
            view.updatePadding(
                left = insets.systemWindowInsetLeft,
                right = insets.systemWindowInsetRight,
                top = insets.systemWindowInsetTop,
                bottom = insets.systemWindowInsetBottom)
            // Return CONSUMED so the window insets are not passed on
            WindowInsetsCompat.CONSUMED
        }
        // Create binding
        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        // Display
        setContentView(binding.root)
        // This only works after setContentView, because the nav host fragment exists once the
        // layout is inflated.
        theNavHostFragment = binding.navHostFragment.getFragment()
        // Check if the user has seen the tutorial
        val tutorialSeen = DatabaseManager.getInstance().appGet("tutorial")
        // A null or empty stored value means the tutorial has not been seen. Any non-empty value
        // skips it.
        if (tutorialSeen.isNullOrEmpty())
        {
            theNavHostFragment.navController.safeNavigate(R.id.welcome_to_tutorial)
        }
    }

    /**
     * theNavHostFragment is set in onCreate, which runs before any onNewIntent call.
     */
    override fun onNewIntent(intent: Intent)
    {
        super.onNewIntent(intent)
        // Handle deep links while this app is already started
        theNavHostFragment.navController.handleDeepLink(intent)
    }
}
