package com.hihonor.hmf.orb.tbis.type;

import com.hihonor.hmf.orb.tbis.TextCodecFactory;
import com.hihonor.hmf.orb.tbis.result.TBResult;
import com.hihonor.hmf.taskstream.Consumer;

/**
 * TaskStream异常回调。
 */
class TaskStreamRef$2 implements Consumer<Exception> {
    public TBResult.Callback callback;

    @Override
    public void accept(Exception e) {
        // Sends only the exception message as encoded text, as the Task failure path does.
        callback.onFailure(TextCodecFactory.create().encode(e.getMessage()));
    }
}
