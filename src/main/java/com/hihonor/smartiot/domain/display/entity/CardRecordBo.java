/*
 * Carries one card event for data reporting: the action taken, the card and sub-business widget it
 * concerns, when it happened, the touch gesture, and the reporting platform number.
 */
package com.hihonor.smartiot.domain.display.entity;

/**
 * 智能卡片数据上报实体类
 */
public class CardRecordBo {
    /**
     * 用户点击动作
     */
    public static final String ACTION_CLICK = "click";
    /**
     * 切换卡片动作
     */
    public static final String ACTION_RESET = "reset";
    /**
     * 移除卡片动作
     */
    public static final String ACTION_REMOVE = "remove";
    /**
     * 卡片曝光动作
     */
    public static final String ACTION_EXPOSURE = "exposure";
    /**
     * 卡片展示动作
     */
    public static final String ACTION_DISPLAY = "display";
    /**
     * 动作
     */
    private String action;
    /**
     * cardId
     */
    private String cardId;
    /**
     * 数据上报平台号
     */
    private int poId;
    /**
     * 二级业务Id
     */
    private String subBusinessWidgetId;
    /**
     * 时间戳
     */
    private long timestamp;
    /**
     * 触摸事件手势：点或者滑动
     */
    private String touch;

    public String getAction() {
        return action;
    }

    public String getCardId() {
        return cardId;
    }

    /**
     * Returns 0 until setPoId is called, just as getTimestamp returns 0 until its setter runs.
     */
    public int getPoId() {
        return poId;
    }

    public String getSubBusinessWidgetId() {
        return subBusinessWidgetId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTouch() {
        return touch;
    }

    /**
     * The action is a free string; the ACTION_ constants above are the values this class defines,
     * and nothing here checks that one of them is used.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setPoId(int poId) {
        this.poId = poId;
    }

    public void setSubBusinessWidgetId(String subBusinessWidgetId) {
        this.subBusinessWidgetId = subBusinessWidgetId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTouch(String touch) {
        this.touch = touch;
    }
}
