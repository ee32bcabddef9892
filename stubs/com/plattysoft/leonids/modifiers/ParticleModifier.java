// Stand-in for a Leonids modifier (see com.plattysoft.leonids.ParticleSystem): changes a particle as it ages.
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.Particle;

public interface ParticleModifier {
    void apply(Particle particle, long milliseconds);
}
