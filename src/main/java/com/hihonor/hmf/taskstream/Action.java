package com.hihonor.hmf.taskstream;

/**
 * Work run once, such as the clean-up when a stream is disposed.
 */
public interface Action {
    void run();
}
