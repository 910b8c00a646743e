/*
 * getPosition and getVelocity solve the spring afresh from the current fields on every call, so
 * mass, start and end must be set first; getEstimatedDuration steps time by 1/240 s until
 * isAtEquilibrium holds, e.g. a 0.002 value threshold needs velocity under 0.125.
 */
package com.hihonor.dynamicanimation;

// Stand-in for the vendor dynamic-animation spring: a damped mass-spring solved in closed form.
// Positions are relative to the start position set with setStartPosition.
public class SpringModelBase {
    private static final float VELOCITY_THRESHOLD_FACTOR = 62.5f;

    private final float stiffness;
    private final float damping;
    private final float valueThreshold;
    private float mass = 1f;
    private float startPosition;
    private float endPosition;
    private float startVelocity;

    public SpringModelBase(float damping, float stiffness, float valueThreshold) {
        this.stiffness = stiffness;
        this.damping = damping;
        this.valueThreshold = valueThreshold;
    }

    public void setMass(float mass) {
        this.mass = mass;
    }

    public void setStartPosition(float startPosition) {
        this.startPosition = startPosition;
    }

    public void setEndPosition(float endPosition, float velocity, long durationHint) {
        this.endPosition = endPosition;
        this.startVelocity = velocity;
    }

    public float getEndPosition() {
        return endPosition;
    }

    public float getPosition(float seconds) {
        return endPosition + solve(seconds)[0];
    }

    public float getVelocity(float seconds) {
        return solve(seconds)[1];
    }

    public boolean isAtEquilibrium(float value, float velocity) {
        return Math.abs(value - endPosition) < valueThreshold
                && Math.abs(velocity) < valueThreshold * VELOCITY_THRESHOLD_FACTOR;
    }

    /** Seconds until the spring is at rest (capped at 10 s). */
    public float getEstimatedDuration() {
        for (float t = 0f; t < 10f; t += 1f / 240f) {
            if (isAtEquilibrium(getPosition(t), getVelocity(t))) {
                return t;
            }
        }
        return 10f;
    }

    // Displacement from the end position and velocity at time t.
    private float[] solve(float t) {
        double x0 = startPosition - endPosition;
        double v0 = startVelocity;
        double omega = Math.sqrt(stiffness / mass);
        double zeta = damping / (2 * Math.sqrt(stiffness * mass));
        double x;
        double v;
        if (zeta < 1) {
            double wd = omega * Math.sqrt(1 - zeta * zeta);
            double a = x0;
            double b = (v0 + zeta * omega * x0) / wd;
            double e = Math.exp(-zeta * omega * t);
            x = e * (a * Math.cos(wd * t) + b * Math.sin(wd * t));
            v = -zeta * omega * x + e * (-a * wd * Math.sin(wd * t) + b * wd * Math.cos(wd * t));
        } else if (zeta == 1) {
            double b = v0 + omega * x0;
            double e = Math.exp(-omega * t);
            x = (x0 + b * t) * e;
            v = (b - omega * (x0 + b * t)) * e;
        } else {
            double s = omega * Math.sqrt(zeta * zeta - 1);
            double r1 = -zeta * omega + s;
            double r2 = -zeta * omega - s;
            double c2 = (v0 - r1 * x0) / (r2 - r1);
            double c1 = x0 - c2;
            x = c1 * Math.exp(r1 * t) + c2 * Math.exp(r2 * t);
            v = c1 * r1 * Math.exp(r1 * t) + c2 * r2 * Math.exp(r2 * t);
        }
        return new float[] {(float) x, (float) v};
    }
}
