package com.hihonor.smartiot.domain.awareness;

/**
 * Answers from awareness snapshots whether the user is at home or at the workplace.
 */
public interface SnapshotRepo {
     boolean isAtHome();
     boolean isAtCompany();
}
