package com.hihonor.hmf.orb.tbis.type;

import com.hihonor.hmf.orb.tbis.TextCodec;
import com.hihonor.hmf.orb.tbis.TextCodecFactory;
import com.hihonor.hmf.orb.tbis.result.TBResult;
import com.hihonor.hmf.taskstream.Consumer;

/**
 * TaskStream结果回调。
 */
class TaskStreamRef$1 implements Consumer {
    public TBResult.Callback callback;

    @Override
    public void accept(Object result) {
        TextCodec codec = TextCodecFactory.create();
        // Each emitted item is encoded on its own and forwarded as a separate onNext call.
        String data = codec.encode(result);
        callback.onNext(data);
    }
}
