package nl.zalnovik.wordon.listeners

import android.view.animation.Animation

/** A view animation listener that only needs the end; the other events do nothing. */
abstract class AnimationEndListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
}
