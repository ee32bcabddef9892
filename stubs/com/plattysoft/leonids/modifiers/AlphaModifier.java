// Stand-in for the Leonids alpha modifier (see com.plattysoft.leonids.ParticleSystem), in the form the app calls: the
// particle fades from opaque to clear between the start and end times of its life, along the interpolator.
package com.plattysoft.leonids.modifiers;

import android.view.animation.Interpolator;

import com.plattysoft.leonids.Particle;

public class AlphaModifier implements ParticleModifier {
    private final long mStartTime;
    private final long mEndTime;
    private final Interpolator mInterpolator;

    public AlphaModifier(long startMillis, long endMillis, Interpolator interpolator) {
        mStartTime = startMillis;
        mEndTime = endMillis;
        mInterpolator = interpolator;
    }

    @Override
    public void apply(Particle particle, long milliseconds) {
        if (milliseconds < mStartTime) {
            particle.mAlpha = 255;
        } else if (milliseconds > mEndTime) {
            particle.mAlpha = 0;
        } else {
            float progress = mInterpolator.getInterpolation((milliseconds - mStartTime) * 1f / (mEndTime - mStartTime));
            particle.mAlpha = Math.round(255 * (1 - progress));
        }
    }
}
