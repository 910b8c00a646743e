package com.hihonor.honorid;

import android.os.Bundle;

/**
 * Scheduler use for transferring tasks from one thread to another.
 *
 */

public interface Scheduler {

    /**
     * Execute the request.
     *
     * @param runnable runnable
     */
    void execute(Runnable runnable);

    /**
     * notifyResponse.
     *
     * @param response response
     * @param callback callback
     */
    void notifyResponse(Bundle response, UseCase.Callback2 callback);
}
