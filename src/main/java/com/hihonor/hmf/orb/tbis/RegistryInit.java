/*
 * Registers the built-in bridged types once, when the class is initialised; calling the empty init
 * method is enough to trigger that. Task and TaskStream get only result factories, Intent and
 * Bundle get both an unbox factory and a result factory, and List and Map are returned through a
 * String-typed factory.
 */
package com.hihonor.hmf.orb.tbis;

import android.content.Intent;
import android.os.Bundle;

import com.hihonor.hmf.orb.tbis.type.BundleRef;
import com.hihonor.hmf.orb.tbis.type.IntentRef;
import com.hihonor.hmf.orb.tbis.type.TaskRef;
import com.hihonor.hmf.orb.tbis.type.TaskStreamRef;
import com.hihonor.hmf.tasks.Task;
import com.hihonor.hmf.taskstream.TaskStream;

import java.util.List;
import java.util.Map;

/**
 * 客户端默认注册类型。
 */
class RegistryInit {
    static {
        // Task type bridge
        TBNativeType.register(Task.class, null, TBNativeType.newFactory(TaskRef.class));
        TBNativeType.register(TaskStream.class, null, TBNativeType.newFactory(TaskStreamRef.class));
        TBNativeType.register(Intent.class, TBNativeType.newUnboxFactory(IntentRef.class), TBNativeType.newFactory(IntentRef.class));
        TBNativeType.register(Bundle.class, TBNativeType.newUnboxFactory(BundleRef.class), TBNativeType.newFactory(BundleRef.class));
        // List和Map以String传递。
        TBNativeType.register(List.class, null, new StringFactory<List>());
        TBNativeType.register(Map.class, null, new StringFactory<Map>());
    }

    public static void init() {
    }

    /**
     * Declares String as its first type argument and adds no methods.
     */
    public static class StringFactory<T> implements TBNativeType.Factory<String, T> {
    }
}
