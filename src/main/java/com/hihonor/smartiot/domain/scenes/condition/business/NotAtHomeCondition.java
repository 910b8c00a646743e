/*
 * Scene condition that passes only while the snapshot repository reports that the user is not at
 * home. It takes no parameters and reads that state again on each evaluation.
 */
package com.hihonor.smartiot.domain.scenes.condition.business;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.scenes.condition.ConditionParam;
import com.hihonor.smartiot.domain.scenes.condition.ICondition;

import dagger.hilt.android.EntryPointAccessors;

public class NotAtHomeCondition implements ICondition {

    @Override
    public boolean evaluate(ConditionParam conditionParam) {
        // The Hilt entry point is fetched from the application context on each call, so the class
        // needs no constructor arguments.
        AppEntryPoint entryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(),
                AppEntryPoint.class);
        return !entryPoint.snapshotRepo().isAtHome();
    }

}
