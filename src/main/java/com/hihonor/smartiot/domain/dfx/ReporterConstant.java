/*
 * Translates string identifiers (card sources, parameter keys, level and phase keys, modes and
 * card status names) into short string codes, and tests card types against two fixed groups. Every
 * method is static and keeps no state, so the calls are independent and can come in any order.
 * Each converter returns "" for null input before its string switch, which would otherwise throw
 * NullPointerException. What an unmatched key gives differs by method: "" in some, "[]" in the two
 * list methods, and the input unchanged in others. Callers therefore cannot treat an unmatched
 * result as always empty.
 */
package com.hihonor.smartiot.domain.dfx;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static members, so nothing in it needs an instance.
 */
public class ReporterConstant
{
    /**
     * 来源码转换
     */
    public static String getSourceCode(String source)
    {
        // Only null is tested here, not empty; an empty source matches no case and falls to the
        // default, so both give "". The four known sources are exactly the strings that
        // isPromotionType and isNotificationType split into two groups; for example "deviceRecall"
        // gives "10" here and true from isPromotionType.
        if (source == null)
        {
            return "";
        }
        String sourceCode;
        switch (source)
        {
            case "iotPromotion":
                sourceCode = "1";
                break;
            case "deviceRecall":
                sourceCode = "10";
                break;
            case "networkManager":
                sourceCode = "11";
                break;
            case "iotNotification":
                sourceCode = "0";
                break;
            default:
                sourceCode = "";
                break;
        }
        return sourceCode;
    }

    /**
     * 参数码转换
     */
    public static String getParamCode(String paramKey, String paramValue)
    {
        // Unlike getSourceCode, an unknown key is returned as it is rather than as "", so "foo"
        // gives "foo"; only a null or empty key gives "".
        if (TextUtils.isEmpty(paramKey))
        {
            return "";
        }
        String paramCode;
        switch (paramKey)
        {
            case "bindingPrd":
                paramCode = "101";
                break;
            case "switchStatus":
                paramCode = "102";
                break;
            case "acUsageHabit":
                paramCode = "103";
                break;
            case "automaticScene":
                paramCode = "104";
                break;
            case "getOffWorkTime":
            case "getOffWorkTimeCustom":
                // Both off-work keys share one branch and the value picks the code: paramValue "1"
                // gives "105", and any other value, null included, gives "206". TextUtils.equals
                // compares null-safely, so a null paramValue does not throw.
                if (TextUtils.equals("1", paramValue))
                {
                    paramCode = "105";
                }
                else
                {
                    paramCode = "206";
                }
                break;
            case "fallAsleepTime":
                paramCode = "106";
                break;
            case "homeLocation":
                paramCode = "107";
                break;
            case "sceneExecutorId":
                paramCode = "201";
                break;
            case "sameProcess":
                paramCode = "202";
                break;
            case "currentTime":
                paramCode = "203";
                break;
            case "atHome":
                paramCode = "204";
                break;
            case "homeBodyTem":
                paramCode = "205";
                break;
            case "deviceOnline":
                paramCode = "207";
                break;
            case "deviceStatus":
                paramCode = "208";
                break;

            default:
                paramCode = paramKey;
                break;
        }
        return paramCode;
    }

    /**
     * 等级列表转换
     */
    public static String getLevelList(String levels)
    {
        if (TextUtils.isEmpty(levels))
        {
            return "";
        }
        // The result is the list's toString, not a single code: "L31" gives "[1, 2]", "M24" gives
        // "[3, 4, 5]", an unknown key gives "[]", and only null or empty input gives "" with no
        // brackets.
        List<String> levelList = new ArrayList<>();

        // Keys that share a case body add the same values, so the order of cases within a group
        // has no effect.
        switch (levels)
        {
            case "L44":
            case "L34":
            case "L24":
            case "L33":
            case "L23":
            case "L32":
                levelList.add("1");
                levelList.add("2");
                levelList.add("3");
                levelList.add("4");
                levelList.add("5");
                break;
            case "L14":
            case "L13":
            case "L22":
            case "L31":
                levelList.add("1");
                levelList.add("2");
                break;
            case "L11":
            case "L12":
            case "L21":
                levelList.add("1");
                break;
            case "M24":
                levelList.add("3");
                levelList.add("4");
                levelList.add("5");
                break;
            default:
                break;

        }
        return String.valueOf(levelList);
    }

    /**
     * 阶段列表转换
     */
    public static String getPhaseList(String phaseList)
    {
        if (TextUtils.isEmpty(phaseList))
        {
            return "";
        }

        // Same shape as getLevelList: "1" to "4" give "[1, 2]", "5" and "6" give "[3]", any other
        // text gives "[]", and null or empty gives "".
        List<String> modeList = new ArrayList<>();
        switch (phaseList)
        {
            case "1":
            case "2":
            case "3":
            case "4":
                modeList.add("1");
                modeList.add("2");
                break;
            case "5":
            case "6":
                modeList.add("3");
                break;

            default:
                break;

        }

        return String.valueOf(modeList);
    }

    /**
     * 场景状态码转换
     */
    public static String mapSceneCode(String statusReporter)
    {
        if (TextUtils.isEmpty(statusReporter))
        {
            return "";
        }
        String statusSpaceCode;
        // Only "5" and "6" are rewritten, to "2" and "4"; any other non-empty value, such as "3",
        // is returned unchanged.
        switch (statusReporter)
        {
            case "5":
                statusSpaceCode = "2";
                break;
            case "6":
                statusSpaceCode = "4";
                break;
            default:
                statusSpaceCode = statusReporter;
                break;
        }
        return statusSpaceCode;
    }

    /**
     * 卡片状态码转换
     */
    public static String getStatusCode(String status, boolean isClick)
    {
        if (TextUtils.isEmpty(status))
        {
            return "";
        }
        // Each group below lists the same status for all four cool/warm and at-home/sleep
        // variants, so the code depends only on the status suffix; isClick is read only in the
        // Recommend group. The parameter itself is overwritten and returned, so a name not listed,
        // such as one ending in "Manual", comes back unchanged.
        switch (status)
        {
            case "warmSleepPreExecution":
            case "warmAtHomePreExecution":
            case "coolAtHomePreExecution":
            case "coolSleepPreExecution":
                status = "2";
                break;
            case "warmAtHomeExecuting":
            case "warmSleepExecuting":
            case "coolSleepExecuting":
            case "coolAtHomeExecuting":
                status = "3";
                break;
            case "warmSleepRecommend":
            case "coolSleepRecommend":
            case "coolAtHomeRecommend":
            case "warmAtHomeRecommend":
                //推荐状态下点击时上报6，否则上报1
                if (isClick)
                {
                    status = "6";
                }
                else
                {
                    status = "1";
                }

                break;
            case "warmSleepExecutionComplete":
            case "warmAtHomeExecutionComplete":
            case "coolAtHomeExecutionComplete":
            case "coolSleepExecutionComplete":
                status = "4";
                break;
            case "warmSleepCancel":
            case "warmAtHomeCancel":
            case "coolAtHomeCancel":
            case "coolSleepCancel":
                status = "5";
                break;
            default:
                break;
        }
        return status;
    }

    /**
     * 模式码转换
     */
    public static String getModeCode(String mode)
    {
        if (TextUtils.isEmpty(mode))
        {
            return "";
        }
        String modeCode;
        // The four mode names map to four distinct codes, and anything else gives "".
        // getScenarioCode returns the same code for each status name that starts with one of these
        // modes; for example coolSleep here and coolSleepExecuting there both give "3".
        switch (mode)
        {
            case "coolSleep":
                modeCode = "3";
                break;
            case "warmSleep":
                modeCode = "4";
                break;
            case "coolAtHome":
                modeCode = "1";
                break;
            case "warmAtHome":
                modeCode = "2";
                break;
            default:
                modeCode = "";
                break;

        }
        return modeCode;
    }

    /**
     * 模式类型转换：制冷为1，制热为2
     */
    public static String getModeType(String mode)
    {
        if (TextUtils.isEmpty(mode))
        {
            return "";
        }
        String modeCode;
        // Coarser than getModeCode: both cool modes give "1" and both warm modes give "2". So
        // coolSleep gives "1" here but "3" from getModeCode. Unknown modes give "".
        switch (mode)
        {
            case "coolSleep":
                modeCode = "1";
                break;
            case "warmSleep":
                modeCode = "2";
                break;
            case "coolAtHome":
                modeCode = "1";
                break;
            case "warmAtHome":
                modeCode = "2";
                break;
            default:
                modeCode = "";
                break;

        }
        return modeCode;
    }

    /**
     * 阶段类型转换：制冷为1，制热为2
     */
    public static String getPhaseType(String phase)
    {
        if (TextUtils.isEmpty(phase))
        {
            return "";
        }
        // Same cool/warm split as getModeType, applied to full status names, but an unmatched name
        // is returned unchanged instead of "". Each case returns directly, so no local result is
        // needed.
        switch (phase)
        {
            case "coolAtHomePreExecution":
            case "coolAtHomeExecuting":
            case "coolAtHomePreExecutionManual":
            case "coolAtHomeRecommend":
            case "coolAtHomeCancel":
            case "coolAtHomeExecutionComplete":
            case "coolSleepPreExecution":
            case "coolSleepExecuting":
            case "coolSleepRecommend":
            case "coolSleepCancel":
            case "coolSleepExecutionComplete":

                return "1";
            case "warmAtHomePreExecution":
            case "warmAtHomeExecuting":
            case "warmAtHomeRecommend":
            case "warmAtHomeCancel":
            case "warmAtHomeExecutionComplete":
            case "warmSleepPreExecution":
            case "warmSleepExecuting":
            case "warmSleepExecutionComplete":
            case "warmSleepRecommend":
            case "warmSleepCancel":

                return "2";
            default:
                return phase;
        }
    }

    /**
     * 空调智能模式码转换
     */
    public static String getAcSmartCode(String mode)
    {
        if (TextUtils.isEmpty(mode))
        {
            return "";
        }
        String modeCode;
        // Both AcSmart names collapse to "3"; any other non-empty mode passes through, so the
        // caller gets either "3" or its own input back.
        switch (mode)
        {
            case "warmAtHomeAcSmart":
            case "coolAtHomeAcSmart":

                modeCode = "3";
                break;
            default:
                modeCode = mode;
                break;

        }
        return modeCode;
    }

    /**
     * 场景码转换
     */
    public static String getScenarioCode(String scenarioCode)
    {
        if (TextUtils.isEmpty(scenarioCode))
        {
            return "";
        }
        String scenarioCodeResult;
        // Groups status names by their mode prefix; a name not listed, such as the bare
        // "coolSleep", is returned unchanged.
        switch (scenarioCode)
        {
            case "warmSleepPreExecution":
            case "warmSleepRecommend":
            case "warmSleepCancel":
            case "warmSleepExecuting":
            case "warmSleepExecutionComplete":
                scenarioCodeResult = "4";
                break;
            case "warmAtHomePreExecution":
            case "warmAtHomeRecommend":
            case "warmAtHomeCancel":
            case "warmAtHomeExecuting":
            case "warmAtHomeExecutionComplete":
                scenarioCodeResult = "2";
                break;
            case "coolSleepPreExecution":
            case "coolSleepRecommend":
            case "coolSleepCancel":
            case "coolSleepExecuting":
            case "coolSleepExecutionComplete":
                scenarioCodeResult = "3";
                break;
            case "coolAtHomePreExecution":
            case "coolAtHomePreExecutionManual":
            case "coolAtHomeRecommend":
            case "coolAtHomeCancel":
            case "coolAtHomeExecuting":
            case "coolAtHomeExecutionComplete":
                scenarioCodeResult = "1";
                break;
            default:
                scenarioCodeResult = scenarioCode;
                break;
        }
        return scenarioCodeResult;


    }
    public static boolean isPromotionType(String cardType)
    {
        // TextUtils.equals is null-safe, so a null cardType gives false rather than throwing. The
        // pair here and the pair in isNotificationType do not overlap, and together they are the
        // four sources getSourceCode knows.
        return (TextUtils.equals(cardType, "iotPromotion") || TextUtils.equals(cardType, "deviceRecall"));
    }
    public static boolean isNotificationType(String cardType)
    {
        return (TextUtils.equals(cardType, "iotNotification") || TextUtils.equals(cardType, "networkManager"));
    }


}
