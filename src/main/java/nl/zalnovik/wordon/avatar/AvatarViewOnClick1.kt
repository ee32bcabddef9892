package nl.zalnovik.wordon.avatar

import android.view.View
import android.view.animation.Animation

import nl.zalnovik.wordon.listeners.AnimationEndListener
import nl.zalnovik.wordon.ui.overview.OverviewVersusFragment

/**
 * Ends a view's fade-out; kind picks the view. Kind 3: the versus tab's "finished games" button,
 * which faded out after the list scrolled to the finished games, is hidden.
 */
class AvatarViewOnClick1(private val target: Any, private val kind: Int) : AnimationEndListener() {
    override fun onAnimationEnd(animation: Animation) {
        when (kind) {
            3 -> (target as OverviewVersusFragment)._binding?.buttonFinshed?.visibility = View.GONE
        }
    }
}
