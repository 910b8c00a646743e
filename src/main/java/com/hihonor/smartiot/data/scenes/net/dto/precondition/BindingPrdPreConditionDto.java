/*
 * Pre-condition of type bindingPrd holding a judgeBinding flag and the product list to check. The
 * constructor sets the type to its Jackson name.
 */
package com.hihonor.smartiot.data.scenes.net.dto.precondition;

import java.util.List;

/**
 * 是否绑定设备
 */
public class BindingPrdPreConditionDto extends AbstractPreCondition {
    /**
     * 是否绑定标识
     */
    private boolean judgeBinding;
    /**
     * 需要判断绑定的产品列表
     */
    private List<String> prdList;

    public BindingPrdPreConditionDto() {
        setType("bindingPrd");
    }

    /**
     * Returns null when prdList was never set.
     */
    public List<String> getPrdList() {
        return prdList;
    }

    public boolean isJudgeBinding() {
        return judgeBinding;
    }

    public void setJudgeBinding(boolean judgeBinding) {
        this.judgeBinding = judgeBinding;
    }

    public void setPrdList(List<String> prdList) {
        this.prdList = prdList;
    }
}
