package com.hihonor.dynamicanimation.interpolator;

import android.view.animation.Interpolator;

import com.hihonor.dynamicanimation.DynamicAnimation;
import com.hihonor.dynamicanimation.SpringModelBase;

// Stand-in for the vendor spring interpolator: maps animator time onto a spring from 0 to the end
// value; getDuration gives the spring's settle time so the animator runs exactly that long.
public class SpringInterpolator implements Interpolator {
    private final SpringModelBase spring;
    private final float endPosition;
    private final float durationSeconds;

    public SpringInterpolator(float stiffness, float damping) {
        this(DynamicAnimation.SCALE_X, stiffness, damping, 1f);
    }

    public SpringInterpolator(DynamicAnimation.ViewProperty property, float stiffness, float damping,
            float endPosition) {
        this.endPosition = endPosition;
        spring = new SpringModelBase(damping, stiffness, property.getMinimumVisibleChange());
        spring.setStartPosition(0f);
        spring.setEndPosition(endPosition, 0f, -1);
        durationSeconds = spring.getEstimatedDuration();
    }

    /** Settle time in milliseconds. */
    public float getDuration() {
        return durationSeconds * 1000f;
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1f) {
            return 1f;
        }
        return spring.getPosition(input * durationSeconds) / endPosition;
    }
}
