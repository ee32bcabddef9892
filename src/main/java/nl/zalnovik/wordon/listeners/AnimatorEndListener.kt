package nl.zalnovik.wordon.listeners

import android.animation.Animator

/** An animator listener that only needs the end; the other events do nothing. */
abstract class AnimatorEndListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
