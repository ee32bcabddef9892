// Stand-in for a Leonids particle (see ParticleSystem): one sparkle's place, motion, scale, turn and alpha.
package com.plattysoft.leonids;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.plattysoft.leonids.modifiers.ParticleModifier;

import java.util.List;

/**
 * Moves the particle in a straight line at its speed from its starting point, and the modifiers
 * change it as it ages; the Leonids class also adds an acceleration term to the position, which
 * this stub leaves out.
 */
public class Particle {
    public final Bitmap mImage;
    public float mInitialX;
    public float mInitialY;
    public float mCurrentX;
    public float mCurrentY;
    public float mScale;
    public int mAlpha;
    public float mInitialRotation;
    public float mRotation;
    /** Degrees a second. */
    public float mRotationSpeed;
    /** Pixels a millisecond. */
    public float mSpeedX;
    public float mSpeedY;
    private long mStartingMillisecond;
    private long mTimeToLive;
    private List<ParticleModifier> mModifiers;
    private final Matrix mMatrix = new Matrix();
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    Particle(Bitmap image) {
        mImage = image;
    }

    void reset() {
        mScale = 1f;
        mAlpha = 255;
        mInitialRotation = 0f;
        mRotationSpeed = 0f;
        mSpeedX = 0f;
        mSpeedY = 0f;
    }

    void activate(long startingMillisecond, long timeToLive, List<ParticleModifier> modifiers) {
        mStartingMillisecond = startingMillisecond;
        mTimeToLive = timeToLive;
        mModifiers = modifiers;
        mCurrentX = mInitialX;
        mCurrentY = mInitialY;
        mRotation = mInitialRotation;
    }

    /** False once the particle's life is over. */
    boolean update(long milliseconds) {
        long age = milliseconds - mStartingMillisecond;
        if (age > mTimeToLive) {
            return false;
        }
        mCurrentX = mInitialX + mSpeedX * age;
        mCurrentY = mInitialY + mSpeedY * age;
        mRotation = mInitialRotation + mRotationSpeed * age / 1000f;
        for (ParticleModifier modifier : mModifiers) {
            modifier.apply(this, age);
        }
        return true;
    }

    void draw(Canvas canvas) {
        float halfWidth = mImage.getWidth() / 2f;
        float halfHeight = mImage.getHeight() / 2f;
        mMatrix.reset();
        mMatrix.postRotate(mRotation, halfWidth, halfHeight);
        mMatrix.postScale(mScale, mScale, halfWidth, halfHeight);
        mMatrix.postTranslate(mCurrentX, mCurrentY);
        mPaint.setAlpha(mAlpha);
        canvas.drawBitmap(mImage, mMatrix, mPaint);
    }
}
