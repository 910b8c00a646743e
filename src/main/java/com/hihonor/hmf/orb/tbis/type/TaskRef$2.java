package com.hihonor.hmf.orb.tbis.type;

import com.hihonor.hmf.orb.tbis.TextCodec;
import com.hihonor.hmf.orb.tbis.TextCodecFactory;
import com.hihonor.hmf.orb.tbis.result.TBResult;
import com.hihonor.hmf.tasks.OnSuccessListener;

/**
 * Listener for Task completed with success.
 */
class TaskRef$2 implements OnSuccessListener {
    public TBResult.Callback callback;

    @Override
    public void onSuccess(Object result) {
        TextCodec codec = TextCodecFactory.create();
        // A new codec is created per callback, so no encoder state is shared between results.
        String data = codec.encode(result);
        callback.onSuccess(data);
    }
}
