/*
 * Subscribes a callback to a TaskStream and holds the subscription until release disposes of it.
 * Each item is encoded to text with a new codec and sent through onNext; an error is sent through
 * onFailure as its encoded message.
 */
package com.hihonor.hmf.orb.tbis.type;

import com.hihonor.hmf.orb.Releasable;
import com.hihonor.hmf.orb.tbis.TextCodec;
import com.hihonor.hmf.orb.tbis.TextCodecFactory;
import com.hihonor.hmf.orb.tbis.result.TBResult;
import com.hihonor.hmf.taskstream.Consumer;
import com.hihonor.hmf.taskstream.Disposable;
import com.hihonor.hmf.taskstream.TaskStream;

/**
 * 持有TaskStream订阅，释放时取消订阅。
 */
public class TaskStreamRef implements Releasable {
    public Disposable subscription;

    /**
     * Sends each item and the error of the stream to the callback as text.
     */
    public void subscribe(TaskStream<Object> stream, final TBResult.Callback callback) {
        // A second subscribe overwrites this field, leaving only the latest subscription for
        // release to dispose of.
        subscription = stream.subscribe(new Consumer<Object>() {
            // TaskStream结果回调。
            @Override
            public void accept(Object result) {
                TextCodec codec = TextCodecFactory.create();
                String data = codec.encode(result);
                callback.onNext(data);
            }
        }, new Consumer<Exception>() {
            // TaskStream异常回调。
            @Override
            public void accept(Exception e) {
                callback.onFailure(TextCodecFactory.create().encode(e.getMessage()));
            }
        });
    }

    @Override
    public void release() {
        // Null until subscribe has run, so an early release does nothing.
        if (subscription != null) {
            subscription.dispose();
        }
    }
}
