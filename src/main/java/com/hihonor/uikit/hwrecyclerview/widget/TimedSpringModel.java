/*
 * Runs a spring in relative units from 0 to endPos - startPos and maps it back with
 * currentPosition = startPosition + offset. Time is read from the animation clock since
 * startTimeMillis.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.animation.AnimationUtils;

import com.hihonor.dynamicanimation.SpringModelBase;

class TimedSpringModel extends SpringModelBase {
    public float startPosition;

    public float currentPosition;

    public float velocity;

    public long startTimeMillis;

    public TimedSpringModel(float damping, float stiffness, float startPos,
                     float endPos, float startVelocity) {
        super(damping, stiffness, 0.001f);
        startPosition = startPos;
        currentPosition = startPosition;
        velocity = startVelocity;
        setMass(1);
        setStartPosition(0);
        // startPos 200 and endPos 500 make the spring run from 0 to 300.
        setEndPosition(endPos - startPosition, startVelocity, -1);
        startTimeMillis = AnimationUtils.currentAnimationTimeMillis();
    }

    public float getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 将起始时间提前指定的毫秒数。
     *
     * @param millis 偏移的时间.
     */
    public void offsetStartTime(long millis) {
        // Moving the start earlier makes the next frame act as if millis more time had passed.
        startTimeMillis -= millis;
    }

    /**
     * 将动画推进一帧。
     *
     * @return 如果动画已结束，返回 true
     */
    public boolean advanceFrame() {
        float elapsedTimeSeconds = (AnimationUtils.currentAnimationTimeMillis()
                - startTimeMillis) / 1000.0f;
        velocity = getVelocity(elapsedTimeSeconds);
        float distance = getPosition(elapsedTimeSeconds);
        currentPosition = startPosition + distance;

        /* 停止条件*/
        if (isAtEquilibrium(currentPosition - startPosition, velocity)) {
            // At rest, the position snaps exactly to the target and the velocity to 0, so small
            // spring errors never remain.
            currentPosition = startPosition + getEndPosition();
            velocity = 0;
            return true;
        }
        return false;
    }
}
