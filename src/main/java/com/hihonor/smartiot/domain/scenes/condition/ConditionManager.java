/*
 * Evaluates a named condition against JSON parameters through one shared instance, held by a
 * nested holder class. checkCondition asks ConditionFactory for an evaluator and reports false
 * when the type is unknown or the evaluator rejects its parameters.
 */
package com.hihonor.smartiot.domain.scenes.condition;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.exception.IllegalParamException;

/**
 * 条件管理<br>
 */
public class ConditionManager {
    private static final String TAG = "ConditionManager";

    private ConditionManager() {}

    public static ConditionManager getInstance() {
        return ConditionManagerHolder.getInstance();
    }

    /**
     * 判断条件
     * @param type  条件类型
     * @param param  条件参数
     * @return true 条件成立
     */
    public boolean checkCondition(String type, JsonObject param) {
        ICondition condition = ConditionFactory.create(type);
        if (condition == null) {
            LogUtil.error(TAG, "assert, condition is not support, type=" + type);
            return false;
        }
        try {
            // The original type string, not the legacy-mapped one, goes into ConditionParam, so an
            // evaluator may see "NOT_AT_HOME". Only IllegalParamException is caught here; other
            // exceptions propagate to the caller.
            boolean result = condition.evaluate(new ConditionParam(type, param));
            LogUtil.info(TAG, "assert condition, type=" + type + " result=" + result);
            return result;
        } catch (IllegalParamException e) {
            LogUtil.error(TAG, "assert, IllegalParamException");
        }
        return false;
    }

    public static class ConditionManagerHolder {
        public static final ConditionManager instance = new ConditionManager();

        public static ConditionManager getInstance() {
            return instance;
        }
    }
}
