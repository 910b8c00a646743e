/*
 * Condition tagged "deviceOnline" that combines an online/offline flag, a scene business code
 * string and a list of product strings.
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition;

import java.util.List;

public class DeviceOnlineConditionDto extends AbstractCondition {
    /**
     * A primitive boolean, so it is false when JSON omits it.
     */
    private boolean judgeOffline;

    private String judgeSceneBusinessCode;

    /**
     * Stays null, not empty, when the JSON has no "prdList", so callers iterating it need a null
     * check.
     */
    private List<String> prdList;

    public DeviceOnlineConditionDto() {
        setType("deviceOnline");
    }

    public String getJudgeSceneBusinessCode() {
        return judgeSceneBusinessCode;
    }

    public List<String> getPrdList() {
        return prdList;
    }

    public boolean isJudgeOffline() {
        return judgeOffline;
    }

    public void setJudgeOffline(boolean judgeOffline) {
        this.judgeOffline = judgeOffline;
    }

    public void setJudgeSceneBusinessCode(String judgeSceneBusinessCode) {
        this.judgeSceneBusinessCode = judgeSceneBusinessCode;
    }

    public void setPrdList(List<String> prdList) {
        this.prdList = prdList;
    }
}
