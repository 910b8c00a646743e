/*
 * Reports whether the user is at home by reading the snapshot repository's flag, ignoring the
 * condition parameter.
 */
package com.hihonor.smartiot.domain.scenes.condition.business;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.scenes.condition.ConditionParam;
import com.hihonor.smartiot.domain.scenes.condition.ICondition;

import dagger.hilt.android.EntryPointAccessors;

/**
 * 是否在家
 */
public class AtHomeCondition implements ICondition {

    /**
     * 判断条件是否成立
     *
     * @param param 参数
     */
    @Override
    public boolean evaluate(ConditionParam param) {
        // The Hilt entry point is resolved from the application context on every evaluation.
        AppEntryPoint entryPoint =
                EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);

        return entryPoint.snapshotRepo().isAtHome();
    }
}
