package nl.zalnovik.wordon.avatar

import android.view.View
import android.view.animation.Animation

import nl.zalnovik.wordon.listeners.AnimationEndListener
import nl.zalnovik.wordon.ui.components.InfoCenter
import nl.zalnovik.wordon.ui.overview.OverviewVersusFragment

/**
 * Ends a view animation; kind picks the owner. Kind 2: an info marker's outline pulse starts again
 * while the marker still has its outline, so it blinks until the outline is removed. Kind 3: the
 * versus tab's "finished games" button, which faded out after the list scrolled to the finished
 * games, is hidden.
 */
class AvatarViewOnClickAnimationListener(private val target: Any, private val kind: Int) : AnimationEndListener() {
    override fun onAnimationEnd(animation: Animation) {
        when (kind) {
            2 -> (target as InfoCenter.InfoMarker).let { it.theOutlineView?.startAnimation(it.theOutlineAnimation) }
            3 -> (target as OverviewVersusFragment)._binding?.buttonFinshed?.visibility = View.GONE
        }
    }
}
