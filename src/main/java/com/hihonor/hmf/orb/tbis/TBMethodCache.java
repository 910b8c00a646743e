/*
 * Holds the per-class method lists that TBMethod.find fills lazily under its lock.
 */
package com.hihonor.hmf.orb.tbis;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务方法缓存容器。
 */
class TBMethodCache {

    public Map entries = new HashMap();

    public TBMethodCache() {
    }

}
