// Stand-in for the Leonids drawing view (see ParticleSystem): draws the particles it is given.
package com.plattysoft.leonids;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;

public class ParticleField extends View {
    public ArrayList<Particle> mParticles;

    public ParticleField(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ArrayList<Particle> particles = mParticles;
        if (particles == null) {
            return;
        }
        synchronized (particles) {
            for (Particle particle : particles) {
                particle.draw(canvas);
            }
        }
    }
}
