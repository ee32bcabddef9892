// Stand-in for the Leonids range initializers (see com.plattysoft.leonids.ParticleSystem), in the form the app calls:
// a random value between min and max is the particle's scale (kind 0) or its turning speed in degrees a second (kind 1).
package com.plattysoft.leonids.initializers;

import com.plattysoft.leonids.Particle;

import java.util.Random;

public class ScaleInitializer implements ParticleInitializer {
    private final float mMin;
    private final float mMax;
    private final int mKind;

    public ScaleInitializer(float min, float max, int kind) {
        mMin = min;
        mMax = max;
        mKind = kind;
    }

    @Override
    public void initParticle(Particle particle, Random random) {
        float value = mMin + random.nextFloat() * (mMax - mMin);
        if (mKind == 1) {
            particle.mRotationSpeed = value;
        } else {
            particle.mScale = value;
        }
    }
}
