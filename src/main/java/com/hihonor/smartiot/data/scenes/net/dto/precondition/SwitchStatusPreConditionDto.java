/*
 * Pre-condition of type switchStatus that carries the list of global switch keys to check. The
 * constructor sets the type to its Jackson name, and the list stays null until set.
 */
package com.hihonor.smartiot.data.scenes.net.dto.precondition;

import java.util.List;

/**
 * 全局开关判断
 */
public class SwitchStatusPreConditionDto extends AbstractPreCondition {
    /**
     * 配置的需要判断的key值列表
     */
    private List<String> switchKeyList;

    public SwitchStatusPreConditionDto() {
        setType("switchStatus");
    }

    public List<String> getSwitchKeyList() {
        return switchKeyList;
    }

    public void setSwitchKeyList(List<String> switchKeyList) {
        this.switchKeyList = switchKeyList;
    }
}
