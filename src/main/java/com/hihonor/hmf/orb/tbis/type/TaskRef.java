package com.hihonor.hmf.orb.tbis.type;

import com.hihonor.hmf.orb.tbis.TextCodec;
import com.hihonor.hmf.orb.tbis.TextCodecFactory;
import com.hihonor.hmf.orb.tbis.result.TBResult;
import com.hihonor.hmf.tasks.OnFailureListener;
import com.hihonor.hmf.tasks.OnSuccessListener;
import com.hihonor.hmf.tasks.Task;

/**
 * Client side of a Task result: its outcome goes to the callback as text.
 */
public class TaskRef {
    public static void bind(Task<Object> task, final TBResult.Callback callback) {
        // Listener for Task completed with failed.
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                TextCodec codec = TextCodecFactory.create();
                // Only the exception message is encoded, not its type or stack; a null message is
                // passed to encode as is.
                String data = codec.encode(e.getMessage());
                callback.onFailure(data);
            }
        });
        // Listener for Task completed with success.
        task.addOnSuccessListener(new OnSuccessListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                TextCodec codec = TextCodecFactory.create();
                // A new codec is created per callback, so no encoder state is shared between
                // results.
                String data = codec.encode(result);
                callback.onSuccess(data);
            }
        });
    }
}
