package nl.zalnovik.wordon.listeners;

import android.view.animation.Animation;

/** A view-animation listener for code that only acts when the animation ends. */
public abstract class AnimationEndListener implements Animation.AnimationListener
{
    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public abstract void onAnimationEnd(Animation animation);

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
