package com.hihonor.hmf.orb.tbis.type;

import com.hihonor.hmf.orb.tbis.TextCodec;
import com.hihonor.hmf.orb.tbis.TextCodecFactory;
import com.hihonor.hmf.orb.tbis.result.TBResult;
import com.hihonor.hmf.tasks.OnFailureListener;

/**
 * Listener for Task completed with failed.
 */
class TaskRef$1 implements OnFailureListener {
    public TBResult.Callback callback;

    @Override
    public void onFailure(Exception e) {
        TextCodec codec = TextCodecFactory.create();
        // Only the exception message is encoded, not its type or stack; a null message is passed
        // to encode as is.
        String data = codec.encode(e.getMessage());
        callback.onFailure(data);
    }
}
