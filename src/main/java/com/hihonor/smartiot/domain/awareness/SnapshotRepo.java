package com.hihonor.smartiot.domain.awareness;

/**
 * Reports whether a snapshot exists and whether it is valid as separate checks.
 */
public interface SnapshotRepo {
     boolean isSnapshotValid();
     boolean hasSnapshot();
}
