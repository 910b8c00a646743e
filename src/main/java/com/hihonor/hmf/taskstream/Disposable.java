/*
 * Handle with one dispose method, called to end a subscription.
 */
package com.hihonor.hmf.taskstream;

import com.hihonor.hmf.annotation.NamedMethod;

public interface Disposable {
    @NamedMethod("dispose")
    void dispose();
}
