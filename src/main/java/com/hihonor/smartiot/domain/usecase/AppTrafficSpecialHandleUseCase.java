/*
 * Adjusts the delayMills of a DisplayBindAccountCard action before it runs and leaves every other
 * action type untouched. It reads the package name from the triggerInfo built by
 * AppTrafficCheckUseCase. It then chooses between an immediate display, the action's own settings,
 * or a delay that grows by one week per earlier call, counted in shared preferences. execute
 * always returns true, and changes are written into the action's parameter object.
 */
package com.hihonor.smartiot.domain.usecase;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.cache.SharedPreferenceUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.scenes.action.ActionParam;

/**
 * Description: DisplayBindAccount类型 业务事件入参解析类
 */
public class AppTrafficSpecialHandleUseCase implements UseCase<ActionParam, Boolean> {
    public static final String TAG = "AppTrafficSpecialHandleUseCase";

    @Override
    public Boolean execute(ActionParam params) {
        if (!TextUtils.equals("DisplayBindAccountCard", params.getType())) {
            return true;
        }
        if (params.getParam() == null) {
            return true;
        }

        JsonObject triggerInfoObj = GsonUtil.getJsonObject(params.getParam(), "triggerInfo");
        String pkgName = getPkgNameFromTrigger(triggerInfoObj);
        if (!TextUtils.isEmpty(pkgName)) {
            int count = SharedPreferenceUtil.getInt(pkgName, 0);
            LogUtil.info(TAG, "handleTrigger---count:" + count);

            // A per-package count of 2 or more forces delayMills 0 and returns before the wait
            // counter is read or advanced.
            if (count >= 2) {
                params.getParam().addProperty("delayMills", 0);
                return true;
            }
        }

        // When isHasDelay or isDisplayAgain is true, the parameters are left as they are and the
        // wait counter is not advanced.
        boolean isHasDelay = GsonUtil.getBoolean(params.getParam(), "isHasDelay");
        LogUtil.info(TAG, "execute--isHasDelay=" + isHasDelay);
        if (isHasDelay) {
            return true;
        }

        boolean isDisplayAgain = false;

        if (GsonUtil.hasKey(params.getParam(), "isDisplayAgain")) {
            isDisplayAgain = GsonUtil.getBoolean(params.getParam(), "isDisplayAgain");
        }
        LogUtil.info(TAG, "execute--isDisplayAgain=" + isDisplayAgain);
        if (isDisplayAgain) {
            return true;
        }
        //正常逻辑
        int waitCount = SharedPreferenceUtil.getInt("countWaitPppTraffic", 0);
        LogUtil.debug(TAG, "execute--waitCount=" + waitCount);
        SharedPreferenceUtil.putInt("countWaitPppTraffic", waitCount + 1);

        // The counter is read before it is incremented: the first call reads 0 and adds no delay,
        // the second reads 1 and gets one week, and the third reads 2 and gets two weeks.
        if (waitCount <= 0) {
            return true;
        }
        // 7 * 24 * 3600 * 1000 = 604,800,000 ms, one week, which fits in int; the multiplication
        // by waitCount is done in long, so waitCount 3 gives 1,814,400,000 ms.
        long offsetTime = 7 * 24 * 3600 * 1000;
        params.getParam().addProperty("delayMills", waitCount * offsetTime);
        return true;
    }

    /**
     * Walks state, extras and mMap down to pkgName, the nesting built by
     * AppTrafficCheckUseCase.buildTriggerInfo.
     */
    public final String getPkgNameFromTrigger(JsonObject triggerInfoObj) {
        JsonObject stateObj = GsonUtil.getJsonObject(triggerInfoObj, "state");

        JsonObject extrasObj = GsonUtil.getJsonObject(stateObj, "extras");

        JsonObject mapObj = GsonUtil.getJsonObject(extrasObj, "mMap");
        return GsonUtil.getString(mapObj, "pkgName");
    }
}
