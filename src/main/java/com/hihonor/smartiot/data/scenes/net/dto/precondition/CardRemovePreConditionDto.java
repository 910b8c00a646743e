/*
 * Pre-condition of type cardRemoveRecord with card ids and a removal count, like the click variant
 * but with no action field. The constructor sets the type.
 */
package com.hihonor.smartiot.data.scenes.net.dto.precondition;

import java.util.List;

/**
 * 查询卡片移除记录
 */
public class CardRemovePreConditionDto extends AbstractPreCondition {
    /**
     * 卡片id列表
     */
    private List<String> cardIdList;
    /**
     * 卡片移除次数
     */
    private int count;

    public CardRemovePreConditionDto() {
        setType("cardRemoveRecord");
    }

    public List<String> getCardIdList() {
        return cardIdList;
    }

    /**
     * Returns 0 when count is absent from the JSON.
     */
    public int getCount() {
        return count;
    }

    public void setCardIdList(List<String> cardIdList) {
        this.cardIdList = cardIdList;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
