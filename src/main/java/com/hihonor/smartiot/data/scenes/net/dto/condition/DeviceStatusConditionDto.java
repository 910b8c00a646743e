/*
 * Condition tagged "deviceStatus" with an open flag, a scene business code and a list of product
 * strings. It has the same layout as the online condition.
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition;

import java.util.List;

public class DeviceStatusConditionDto extends AbstractCondition {
    /**
     * A primitive boolean that defaults to false when JSON omits it.
     */
    private boolean judgeOpen;

    private String judgeSceneBusinessCode;

    /**
     * Null when absent from the JSON, not an empty list.
     */
    private List<String> prdList;

    public DeviceStatusConditionDto() {
        setType("deviceStatus");
    }

    public String getJudgeSceneBusinessCode() {
        return judgeSceneBusinessCode;
    }

    public List<String> getPrdList() {
        return prdList;
    }

    public boolean isJudgeOpen() {
        return judgeOpen;
    }

    public void setJudgeOpen(boolean judgeOpen) {
        this.judgeOpen = judgeOpen;
    }

    public void setJudgeSceneBusinessCode(String judgeSceneBusinessCode) {
        this.judgeSceneBusinessCode = judgeSceneBusinessCode;
    }

    public void setPrdList(List<String> prdList) {
        this.prdList = prdList;
    }
}
