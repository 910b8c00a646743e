/*
 * Pre-condition of type acUsageHabit, set by its constructor, that carries one flag, cool, which
 * is false unless set.
 */
package com.hihonor.smartiot.data.scenes.net.dto.precondition;

/**
 * 空调使用习惯
 */
public class AcUsageHabitPreConditionDto extends AbstractPreCondition {
    /**
     * 是否制冷
     */
    private boolean cool;

    public AcUsageHabitPreConditionDto() {
        setType("acUsageHabit");
    }

    public boolean isCool() {
        return cool;
    }

    public void setCool(boolean cool) {
        this.cool = cool;
    }
}
