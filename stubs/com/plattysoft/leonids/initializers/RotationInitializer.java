// Stand-in for the Leonids rotation initializer (see com.plattysoft.leonids.ParticleSystem): a random starting angle.
package com.plattysoft.leonids.initializers;

import com.plattysoft.leonids.Particle;

import java.util.Random;

public class RotationInitializer implements ParticleInitializer {
    @Override
    public void initParticle(Particle particle, Random random) {
        particle.mInitialRotation = random.nextInt(360);
    }
}
