// Stand-in for the Leonids particle system (no registry here serves it): emits sparkles from a point or box in the
// activity's content view, sets each one up with the initializers, changes it over its life with the modifiers, and
// has a ParticleField draw them. The app drives it through its fields, as below; the timer ticks every 33 ms.
package com.plattysoft.leonids;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;

import com.plattysoft.leonids.initializers.ParticleInitializer;
import com.plattysoft.leonids.modifiers.ParticleModifier;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ParticleSystem {
    private static final long TIMER_TASK_INTERVAL = 33;

    public ViewGroup mParentView;
    public int[] mParentLocation;
    public ParticleField mDrawingView;
    /** The idle particles; an emitted one moves to mActiveParticles and back when its life ends. */
    public final ArrayList<Particle> mParticles = new ArrayList<>();
    public final ArrayList<Particle> mActiveParticles = new ArrayList<>();
    public final List<ParticleInitializer> mInitializers = new ArrayList<>();
    public final List<ParticleModifier> mModifiers = new ArrayList<>();
    public long mTimeToLive;
    public long mCurrentTime;
    /** Emission ends at this time; -1 emits until it is set. */
    public long mEmittingTime;
    public float mParticlesPerMillisecond;
    public int mActivatedParticles;
    public int mEmitterXMin;
    public int mEmitterXMax;
    public int mEmitterYMin;
    public int mEmitterYMax;
    public Timer mTimer;
    public final TimerTask mTimerTask;
    private final Random mRandom = new Random();

    /** Up to 100 sparkles, each living 1.5 s, in the activity's content view. */
    public ParticleSystem(Activity activity) {
        mParentView = activity.findViewById(android.R.id.content);
        mParentLocation = new int[2];
        mParentView.getLocationInWindow(mParentLocation);
        mTimeToLive = 1500L;
        Bitmap sparkle = sparkle(activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 100; i++) {
            mParticles.add(new Particle(sparkle));
        }
        mTimerTask = new TickTask(this);
    }

    /** Emits what is due by this time, moves the living particles on, and retires those whose life ended. */
    public void onUpdate(long milliseconds) {
        synchronized (mActiveParticles) {
            while ((mEmittingTime < 0 || milliseconds < mEmittingTime) && !mParticles.isEmpty()
                    && mActivatedParticles < mParticlesPerMillisecond * milliseconds) {
                activateParticle(milliseconds);
            }
            for (int i = mActiveParticles.size() - 1; i >= 0; i--) {
                Particle particle = mActiveParticles.get(i);
                if (!particle.update(milliseconds)) {
                    mActiveParticles.remove(i);
                    mParticles.add(particle);
                }
            }
        }
        ParticleField field = mDrawingView;
        if (field != null) {
            field.postInvalidate();
        }
    }

    private void activateParticle(long milliseconds) {
        Particle particle = mParticles.remove(0);
        particle.reset();
        for (ParticleInitializer initializer : mInitializers) {
            initializer.initParticle(particle, mRandom);
        }
        particle.mInitialX = between(mEmitterXMin, mEmitterXMax) - particle.mImage.getWidth() / 2f;
        particle.mInitialY = between(mEmitterYMin, mEmitterYMax) - particle.mImage.getHeight() / 2f;
        particle.activate(milliseconds, mTimeToLive, mModifiers);
        mActiveParticles.add(particle);
        mActivatedParticles++;
    }

    private int between(int min, int max) {
        return max > min ? min + mRandom.nextInt(max - min) : min;
    }

    /** A small gold star-shaped sparkle. */
    private static Bitmap sparkle(float density) {
        int size = Math.max(8, Math.round(8 * density));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(255, 215, 90));
        float half = size / 2f;
        canvas.drawRect(half - size / 10f, 0, half + size / 10f, size, paint);
        canvas.drawRect(0, half - size / 10f, size, half + size / 10f, paint);
        canvas.drawCircle(half, half, size / 4f, paint);
        return bitmap;
    }

    /** Advances the system's clock; holds it weakly, so a dropped system is not kept alive by its timer. */
    private static final class TickTask extends TimerTask {
        private final WeakReference<ParticleSystem> system;

        TickTask(ParticleSystem system) {
            this.system = new WeakReference<>(system);
        }

        @Override
        public void run() {
            ParticleSystem particleSystem = system.get();
            if (particleSystem != null) {
                particleSystem.onUpdate(particleSystem.mCurrentTime);
                particleSystem.mCurrentTime += TIMER_TASK_INTERVAL;
            }
        }
    }
}
