/*
 * Lets a taskstream Disposable act as a Releasable, so releasing its holder disposes the
 * subscription; release and dispose behave the same.
 */
package com.hihonor.hmf.orb.bridge;

import com.hihonor.hmf.orb.Releasable;
import com.hihonor.hmf.taskstream.Disposable;

public class ReleasableDisposable implements Releasable, com.hihonor.hmf.taskstream.Disposable {

    public final Disposable disposable;

    public ReleasableDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void release() {
        dispose();
    }

    @Override
    public void dispose() {
        disposable.dispose();
    }
}
