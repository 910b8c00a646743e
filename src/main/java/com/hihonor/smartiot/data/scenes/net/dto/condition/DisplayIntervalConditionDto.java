/*
 * Condition tagged "displayInterval" that pairs a list of card ids with an interval value.
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition;

import java.util.List;

public class DisplayIntervalConditionDto extends AbstractCondition {
    private List<String> cardIdList;

    /**
     * A primitive int, so a missing value reads as 0. No unit or range is enforced here.
     */
    private int intervalTime;

    public DisplayIntervalConditionDto() {
        setType("displayInterval");
    }

    public List<String> getCardIdList() {
        return cardIdList;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setCardIdList(List<String> cardIdList) {
        this.cardIdList = cardIdList;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }
}
