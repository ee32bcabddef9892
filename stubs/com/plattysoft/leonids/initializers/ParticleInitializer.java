// Stand-in for a Leonids initializer (see com.plattysoft.leonids.ParticleSystem): sets up a particle as it is emitted.
package com.plattysoft.leonids.initializers;

import com.plattysoft.leonids.Particle;

import java.util.Random;

public interface ParticleInitializer {
    void initParticle(Particle particle, Random random);
}
