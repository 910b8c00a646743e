/*
 * Pre-condition of type cardClickRecord holding an action string for how click records are judged,
 * the card ids and a click count. The constructor sets the type to its Jackson name.
 */
package com.hihonor.smartiot.data.scenes.net.dto.precondition;

import java.util.List;

/**
 * 查询卡片点击记录
 */
public class CardClickPreConditionDto extends AbstractPreCondition {
    /**
     * 点击记录判断方式
     */
    private String action;
    /**
     * 卡片id列表
     */
    private List<String> cardIdList;
    /**
     * 卡片点击次数
     */
    private int count;

    public CardClickPreConditionDto() {
        setType("cardClickRecord");
    }

    public String getAction() {
        return action;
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

    public void setAction(String action) {
        this.action = action;
    }

    public void setCardIdList(List<String> cardIdList) {
        this.cardIdList = cardIdList;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
