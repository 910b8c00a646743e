package com.hihonor.hmf.orb.tbis.type;

import com.hihonor.hmf.orb.Releasable;
import com.hihonor.hmf.taskstream.Disposable;

/**
 * 持有TaskStream订阅，释放时取消订阅。
 */
public class TaskStreamRef implements Releasable {
    public Disposable subscription;

    @Override
    public void release() {
        // Null when never subscribed, in which case release does nothing.
        if (subscription != null) {
            subscription.dispose();
        }
    }
}
