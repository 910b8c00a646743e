package com.hihonor.hmf.orb.tbis.result;

import com.hihonor.hmf.orb.Releasable;
import com.hihonor.hmf.orb.tbis.TBNativeType;
import com.hihonor.hmf.orb.tbis.TextCodecFactory;
import com.hihonor.hmf.orb.tbis.type.TaskRef;
import com.hihonor.hmf.orb.tbis.type.TaskStreamRef;
import com.hihonor.hmf.tasks.Task;
import com.hihonor.hmf.taskstream.TaskStream;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 返回结果解析。
 */
public class TBResultParser {

    public static class SimpleResult extends TBResult {
    }

    /**
     * Maps a type to its result factory; registering a type again replaces the earlier factory.
     */
    public static Map factories = new HashMap();

    public static void registerFactory(Type type, TBNativeType.Factory factory) {
        factories.put(type, factory);
    }

    /**
     * Hands a method's result to the callback as text: a Task when it completes, a TaskStream
     * item by item (the returned ref ends that subscription), anything else at once.
     */
    public static Releasable parse(Object result, TBResult.Callback callback) {
        if (result instanceof Task) {
            TaskRef.bind((Task<Object>) result, callback);
        } else if (result instanceof TaskStream) {
            TaskStreamRef ref = new TaskStreamRef();
            ref.subscribe((TaskStream<Object>) result, callback);
            return ref;
        } else {
            callback.onSuccess(TextCodecFactory.create().encode(result));
        }
        return null;
    }
}
