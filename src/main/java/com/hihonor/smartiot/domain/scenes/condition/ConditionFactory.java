/*
 * Turns a condition type name into a fresh ICondition evaluator. create first passes the name
 * through mapLegacyType, which rewrites the two upper-case legacy names to their current forms. It
 * then selects the class by an exact, case-sensitive string match. A null or unrecognised name
 * yields null instead of an exception, so callers such as ConditionManager must null-check the
 * result.
 */
package com.hihonor.smartiot.domain.scenes.condition;

import com.hihonor.smartiot.domain.scenes.condition.business.AppInstallCondition;
import com.hihonor.smartiot.domain.scenes.condition.business.AtHomeCondition;
import com.hihonor.smartiot.domain.scenes.condition.business.CommonLocationCondition;
import com.hihonor.smartiot.domain.scenes.condition.business.CurrentMonthCondition;
import com.hihonor.smartiot.domain.scenes.condition.business.DeviceOnlineCondition;
import com.hihonor.smartiot.domain.scenes.condition.business.DeviceStatusCondition;
import com.hihonor.smartiot.domain.scenes.condition.business.DisplayIntervalCondition;
import com.hihonor.smartiot.domain.scenes.condition.business.HomeBodyTemCondition;
import com.hihonor.smartiot.domain.scenes.condition.business.HomeLocationCondition;
import com.hihonor.smartiot.domain.scenes.condition.business.InvalidExposureCondition;
import com.hihonor.smartiot.domain.scenes.condition.business.NotAtHomeCondition;
import com.hihonor.smartiot.domain.scenes.condition.business.SameProcessCondition;
import com.hihonor.smartiot.domain.scenes.condition.business.SceneExecutorIdCondition;
import com.hihonor.smartiot.domain.scenes.condition.business.TimeCurrentCondition;
import com.hihonor.smartiot.domain.scenes.condition.business.TimeGetOffWorkCondition;
import com.hihonor.smartiot.domain.scenes.condition.business.TimeRangeCondition;

/**
 * ConditionFactory
 */
public class ConditionFactory {
    /**
     * create condition object
     *
     * @param type condition type
     * @return ICondition
     */
    public static ICondition create(String type) {
        // Example: "NOT_AT_HOME" becomes "notAtHome" here and then yields a NotAtHomeCondition,
        // while "not_at_home" passes through unchanged and falls to the default branch.
        String realType = mapLegacyType(type);
        // This guard is required because switching on a null String throws a NullPointerException.
        if (realType == null) {
            return null;
        } else {
            // Each call returns a new object, so callers never share an evaluator instance through
            // this factory.
            switch (realType) {
                // 条件-当前时间在某时间到某时间之间
                case "timeRange":
                    return new TimeRangeCondition();
                // 条件-当前时间
                case "currentTime":
                    return new TimeCurrentCondition();
                // 条件-当前月
                case "currentMonth":
                    return new CurrentMonthCondition();
                // 条件-不在家
                case "notAtHome":
                    return new NotAtHomeCondition();
                // 判断是否在家
                case "atHome":
                    return new AtHomeCondition();
                // 判断无效曝光次数
                case "invalidExposureCount":
                    return new InvalidExposureCondition();
                // 条件-判断当前处于下班时间范围
                case "getOffWorkTime":
                    return new TimeGetOffWorkCondition();
                // 条件-判断当前处于指定地点附近
                case "commonLocation":
                    return new CommonLocationCondition();
                // 判断是否在设置的家圈范围内
                case "homeLocation":
                    return new HomeLocationCondition();
                case "appInstall":
                    return new AppInstallCondition();
                // 判断是否是SceneExecutorId_
                case "sceneExecutorId":
                    return new SceneExecutorIdCondition();
                case "deviceOnline":
                    return new DeviceOnlineCondition();
                case "deviceStatus":
                    return new DeviceStatusCondition();
                case "sameProcess":
                    return new SameProcessCondition();
                case "displayInterval":
                    return new DisplayIntervalCondition();
                case "homeBodyTem":
                // Two names share one evaluator: both "homeBodyTem" and "bodyTem" produce a
                // HomeBodyTemCondition.
                case "bodyTem":
                    return new HomeBodyTemCondition();
                default:
                    // Unknown names return null rather than throwing; the caller decides how to
                    // report them.
                    return null;
            }
        }
    }

    /**
     * Only the exact strings "NOT_AT_HOME" and "AT_HOME" are rewritten. Every other non-null
     * value, including names already in current form, is returned unchanged. Null stays null so
     * that create can stop early.
     */
    public static String mapLegacyType(String type) {
        if (type == null) {
            return null;
        } else {
            String realType;
            switch (type) {
                // 旧的类型名映射为新的类型名
                case "NOT_AT_HOME":
                    realType = "notAtHome";
                    break;
                case "AT_HOME":
                    realType = "atHome";
                    break;
                default:
                    realType = type;
            }
            return realType;
        }
    }
}
