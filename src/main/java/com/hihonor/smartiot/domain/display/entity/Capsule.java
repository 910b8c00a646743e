package com.hihonor.smartiot.domain.display.entity;

import androidx.annotation.Keep;

/**
 * 实体类，用于存储胶囊卡片CapsuleEntry的Builder和Content的额外字段信息
 *
 */

@Keep
public class Capsule {
    /**
     * 参数为简单状态时为胶囊卡片标题，作为简单状态和复杂状态的区分。为空代表简单状态，不为空代表复杂状态
     */
    private String titleText;
    /**
     * 胶囊卡片内容
     */
    private String contextText;
    /**
     * 卡片状态能生效的时长，单位为毫秒
     */
    private long validTime;
    /**
     * 需特殊显示的文字，如未开门3minutes，开门事件中的3minutes为特殊显示文字。简单状态时，请传空字符串
     */
    private String statusText;
    /**
     * 点击按钮跳转信息
     */
    private Jump buttonJump;
    /**
     * 点击左侧图标跳转信息
     */
    private Jump cardJump;
    /**
     * 小窗的Id，需携带该Id
     */
    private String instanceId;
    /**
     * 胶囊左侧图标，现在是IOT A级别和S级别使用
     */
    private String mainImageUrl;
    /**
     * 小窗复杂状态的左侧图标，
     */
    private String mainImageName;
    /**
     * 部分提示信息，目前快递为预计送达时间
     */
    private String tipsText;
    /**
     * 胶囊卡片的优先级，"poolCard"代表安全卡，"realTimeCard"代表实况卡
     */
    private String level;
    /**
     * 复杂状态胶囊背景
     */
    private String backGroundImageName;
    /**
     * 简单状态胶囊左侧图标，现在是IOT B级别使用
     */
    private int mainImageResId;

    /**
     * 获取复杂状态胶囊背景
     *
     * @return backGroundImageName
     */
    public String getBackGroundImageName() {
        // Meant for the complex state, which a non-empty titleText selects.
        return backGroundImageName;
    }

    /**
     * 获取点击按钮跳转信息
     *
     * @return buttonJump
     */
    public Jump getButtonJump() {
        return buttonJump;
    }

    /**
     * 获取点击左侧图标跳转信息
     *
     * @return cardJump
     */
    public Jump getCardJump() {
        return cardJump;
    }

    /**
     * 获取胶囊卡片内容
     *
     * @return contextText
     */
    public String getContextText() {
        return contextText;
    }

    /**
     * 获取小窗的Id，需携带该Id
     *
     * @return instanceId
     */
    public String getInstanceId() {
        return instanceId;
    }

    /**
     * 获取胶囊卡片的优先级
     *
     * @return level
     */
    public String getLevel() {
        return level;
    }

    /**
     * 获取小窗复杂状态的左侧图标
     *
     * @return mainImageName
     */
    public String getMainImageName() {
        return mainImageName;
    }

    /**
     * 获取简单状态胶囊左侧图标
     *
     * @return mainImageResId
     */
    public int getMainImageResId() {
        // Returns 0 when never set. 0 is never a valid Android resource id, so callers can treat
        // it as "no icon".
        return mainImageResId;
    }

    /**
     * 获取胶囊左侧图标
     *
     * @return mainImageUrl
     */
    public String getMainImageUrl() {
        // Returns null when never set, like the other String getters here.
        return mainImageUrl;
    }

    /**
     * 获取需特殊显示的文字
     *
     * @return statusText
     */
    public String getStatusText() {
        // In the simple state this is expected to be an empty string, not null.
        return statusText;
    }

    /**
     * 获取部分提示信息
     *
     * @return tipsText
     */
    public String getTipsText() {
        return tipsText;
    }

    /**
     * 获取胶囊卡片标题
     *
     * @return titleText
     */
    public String getTitleText() {
        // Null or empty means simple state, and anything else means complex state. Callers
        // branching on state should test both null and empty.
        return titleText;
    }

    /**
     * 获取卡片状态能生效的时长
     *
     * @return validTime
     */
    public long getValidTime() {
        // Defaults to 0 when never set. The unit is milliseconds, so 3 minutes is 180000.
        return validTime;
    }

    /**
     * 设置复杂状态胶囊背景
     *
     * @param backGroundImageName 复杂状态胶囊背景
     */
    public void setBackGroundImageName(String backGroundImageName) {
        this.backGroundImageName = backGroundImageName;
    }

    /**
     * 设置点击按钮跳转信息
     *
     * @param buttonJump 点击按钮跳转信息
     */
    public void setButtonJump(Jump buttonJump) {
        // Both Jump fields may be null when the card has no click target.
        this.buttonJump = buttonJump;
    }

    /**
     * 设置点击左侧图标跳转信息
     *
     * @param cardJump 点击左侧图标跳转信息
     */
    public void setCardJump(Jump cardJump) {
        this.cardJump = cardJump;
    }

    /**
     * 设置胶囊卡片内容
     *
     * @param contextText 胶囊卡片内容
     */
    public void setContextText(String contextText) {
        this.contextText = contextText;
    }

    /**
     * 设置小窗的Id
     *
     * @param instanceId 小窗的Id
     */
    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    /**
     * 设置胶囊卡片的优先级
     *
     * @param level 胶囊卡片的优先级
     */
    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * 设置小窗复杂状态的左侧图标
     *
     * @param mainImageName 小窗复杂状态的左侧图标
     */
    public void setMainImageName(String mainImageName) {
        this.mainImageName = mainImageName;
    }

    /**
     * 设置简单状态胶囊左侧图标
     *
     * @param mainImageResId 简单状态胶囊左侧图标
     */
    public void setMainImageResId(int mainImageResId) {
        this.mainImageResId = mainImageResId;
    }

    /**
     * 设置胶囊左侧图标
     *
     * @param mainImageUrl 胶囊左侧图标
     */
    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    /**
     * 设置需特殊显示的文字
     *
     * @param statusText 需特殊显示的文字
     */
    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    /**
     * 设置部分提示信息
     *
     * @param tipsText 部分提示信息
     */
    public void setTipsText(String tipsText) {
        this.tipsText = tipsText;
    }

    /**
     * 设置胶囊卡片标题
     *
     * @param titleText 胶囊卡片标题
     */
    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    /**
     * 设置卡片状态能生效的时长
     *
     * @param validTime 卡片状态能生效的时长
     */
    public void setValidTime(long validTime) {
        // Stored as given, with no range check. A negative or zero value is accepted.
        this.validTime = validTime;
    }

}
