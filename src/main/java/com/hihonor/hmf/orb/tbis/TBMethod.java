package com.hihonor.hmf.orb.tbis;

import java.util.List;

/**
 * 远程方法调用描述.
 */
public class TBMethod {
    /**
     * One cache shared by all callers.
     */
    public static final TBMethodCache cache = new TBMethodCache();

    /**
     * Volatile, so a list assigned by one thread is visible to readers on other threads.
     */
    public volatile static List cachedMethods = null;

}
