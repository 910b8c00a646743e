package com.hihonor.hmf.orb.tbis.result;

import com.hihonor.hmf.orb.tbis.TBNativeType;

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
}
