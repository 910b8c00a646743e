/*
 * Queued stream event that replays itself onto an observer.
 */
package com.hihonor.hmf.taskstream;

public interface ExecuteResult {
    void execute(Observer observer);
}
