/*
 * Pre-condition of type automaticScene with a judgeOpen flag and a list of sub-business codes. The
 * constructor sets the type to match its Jackson name in AbstractPreCondition.
 */
package com.hihonor.smartiot.data.scenes.net.dto.precondition;

import java.util.List;

/**
 * 是否存在自动化场景
 */
public class AutomaticScenePreConditionDto extends AbstractPreCondition {
    /**
     * 判断是否开启
     */
    private boolean judgeOpen;
    /**
     * 小业务类型列表
     */
    private List<String> subBusinessCodeList;

    public AutomaticScenePreConditionDto() {
        setType("automaticScene");
    }

    /**
     * Returns null until the list is set, so readers must check before iterating.
     */
    public List<String> getSubBusinessCodeList() {
        return subBusinessCodeList;
    }

    public boolean isJudgeOpen() {
        return judgeOpen;
    }

    public void setJudgeOpen(boolean judgeOpen) {
        this.judgeOpen = judgeOpen;
    }

    public void setSubBusinessCodeList(List<String> subBusinessCodeList) {
        this.subBusinessCodeList = subBusinessCodeList;
    }
}
