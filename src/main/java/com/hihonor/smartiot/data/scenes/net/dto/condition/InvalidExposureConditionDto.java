/*
 * Condition tagged "invalidExposureCount" with a count and a reset-day number.
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition;

public class InvalidExposureConditionDto extends AbstractCondition {
    /**
     * Both ints default to 0 when JSON omits them. The class enforces no range on either.
     */
    private int count;

    private int resetDay;

    public InvalidExposureConditionDto() {
        setType("invalidExposureCount");
    }

    public int getCount() {
        return count;
    }

    public int getResetDay() {
        return resetDay;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setResetDay(int resetDay) {
        this.resetDay = resetDay;
    }
}
