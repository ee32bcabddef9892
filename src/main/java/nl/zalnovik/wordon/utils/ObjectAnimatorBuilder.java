/*
 * Wraps an Android ObjectAnimator so its duration, interpolator and start delay can be set in one
 * chained expression. Each setter changes the wrapped animator in place and returns this builder.
 * getAnimator returns that same animator to be started.
 */
package nl.zalnovik.wordon.utils;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;

public class ObjectAnimatorBuilder {

	private final ObjectAnimator theAnimator;

	public ObjectAnimatorBuilder(ObjectAnimator theAnimator) {
		this.theAnimator = theAnimator;
	}

	/**
	 * The values are float keyframes for the property named by propertyName on target.
	 */
	public static ObjectAnimatorBuilder ofFloat(Object target, String propertyName, float... values) {
		return new ObjectAnimatorBuilder(ObjectAnimator.ofFloat(target, propertyName, values));
	}

	public ObjectAnimator getAnimator() {
		return theAnimator;
	}

	public ObjectAnimatorBuilder setDuration(long duration) {
		theAnimator.setDuration(duration);
		return this;
	}

	public ObjectAnimatorBuilder setInterpolator(TimeInterpolator interpolator) {
		theAnimator.setInterpolator(interpolator);
		return this;
	}

	public ObjectAnimatorBuilder setStartDelay(long startDelay) {
		theAnimator.setStartDelay(startDelay);
		return this;
	}

}
