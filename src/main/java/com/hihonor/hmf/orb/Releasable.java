/*
 * A single release hook for objects that hold resources to give back.
 */
package com.hihonor.hmf.orb;

public interface Releasable {
    void release();
}
