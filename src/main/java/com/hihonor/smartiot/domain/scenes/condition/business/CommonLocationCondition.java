/*
 * Evaluates one of four home or company presence checks, selected by the "subType" string in the
 * condition's JSON param. evaluate reads that key and dispatches to isAtHome or isAtCompany,
 * negating the result for the "not" variants. Both helpers read the snapshot repository through a
 * Hilt entry point that is resolved on every call.
 */
package com.hihonor.smartiot.domain.scenes.condition.business;

import android.text.TextUtils;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.scenes.condition.ConditionParam;
import com.hihonor.smartiot.domain.scenes.condition.ICondition;

import dagger.hilt.android.EntryPointAccessors;

public class CommonLocationCondition implements ICondition {
    private static final String TAG = "CommonLocationCondition";
    private static final String PARAM_SUB_TYPE = "subType";

    private static final String TYPE_AT_HOME = "atHome";
    private static final String TYPE_AT_COMPANY = "atCompany";
    private static final String TYPE_NOT_AT_HOME = "notAtHome";
    private static final String TYPE_NOT_AT_COMPANY = "notAtCompany";

    /**
     * 判断条件是否成立
     *
     * @param param 参数
     * @return boolean 判断结果
     */
    @Override
    public boolean evaluate(ConditionParam param) {
        String subType = GsonUtil.getString(param.getParam(), PARAM_SUB_TYPE);
        // A missing or empty subType makes the condition false without touching the repository.
        if (TextUtils.isEmpty(subType)) {
            return false;
        }

        LogUtil.info(TAG, "sub type:" + subType);

        switch (subType) {
            case TYPE_AT_HOME:
                return isAtHome();
            case TYPE_AT_COMPANY:
                return isAtCompany();
            case TYPE_NOT_AT_COMPANY:
                return !isAtCompany();
            case TYPE_NOT_AT_HOME:
                return !isAtHome();
            // Any unrecognized subType, including a case variant such as "AtHome", evaluates to
            // false.
            default:
                return false;
        }
    }

    public final boolean isAtCompany() {
        return EntryPointAccessors.fromApplication(
                        BaseUtil.getContext(), AppEntryPoint.class)
                .snapshotRepo()
                .isAtCompany();
    }

    public final boolean isAtHome() {
        return EntryPointAccessors.fromApplication(
                        BaseUtil.getContext(), AppEntryPoint.class)
                .snapshotRepo()
                .isAtHome();
    }
}
