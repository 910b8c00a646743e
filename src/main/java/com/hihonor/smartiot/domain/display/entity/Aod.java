package com.hihonor.smartiot.domain.display.entity;

import androidx.annotation.Keep;

/**
 * 实体类，用于存储息屏卡片AodEntry的Builder和Content的额外字段信息
 *
 */
@Keep
public class Aod {

    /**
     * 息屏顶部标题
     */
    private String title;

    /**
     * 息屏中间部分的标题
     */
    private String mainContent;

    /**
     * 息屏中间部分的子标题
     */
    private String subContent;

    /**
     * 息屏左下角图标路径
     */
    private String iconImageName;

    /**
     * 息屏背景图路径
     */
    private String backgroundImageName;

    /**
     * 息屏主图片路径
     */
    private String mainImageName;

    /**
     * 息屏胶囊颜色Id
     */
    private Integer capsuleColor;

    /**
     * 获取息屏背景图路径
     *
     * @return 息屏背景图路径
     */
    public String getBackgroundImageName() {
        // Returns null when never set; the same holds for every String getter in this class.
        return backgroundImageName;
    }

    /**
     * 获取息屏胶囊颜色Id
     *
     * @return 息屏胶囊颜色Id
     */
    public Integer getCapsuleColor() {
        // Boxed Integer, so an unset colour is null rather than 0. Unboxing it into an int throws
        // NullPointerException, so check for null first.
        return capsuleColor;
    }

    /**
     * 获取息屏左下角图标路径
     *
     * @return 息屏左下角图标路径
     */
    public String getIconImageName() {
        return iconImageName;
    }

    /**
     * 获取息屏中间部分的标题
     *
     * @return 息屏中间部分的标题
     */
    public String getMainContent() {
        return mainContent;
    }

    /**
     * 获取息屏主图片路径
     *
     * @return 息屏主图片路径
     */
    public String getMainImageName() {
        return mainImageName;
    }

    /**
     * 获取息屏中间部分的子标题
     *
     * @return 息屏中间部分的子标题
     */
    public String getSubContent() {
        return subContent;
    }

    /**
     * 获取息屏顶部标题
     *
     * @return 息屏顶部标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置息屏背景图路径
     *
     * @param backgroundImageName 息屏背景图路径
     */
    public void setBackgroundImageName(String backgroundImageName) {
        // @Keep stops shrinking from removing or renaming these members, so field names stay
        // stable for any name-based mapping.
        this.backgroundImageName = backgroundImageName;
    }

    /**
     * 设置息屏胶囊颜色Id
     *
     * @param capsuleColor 息屏胶囊颜色Id
     */
    public void setCapsuleColor(Integer capsuleColor) {
        // Passing null clears the colour and marks it as unset.
        this.capsuleColor = capsuleColor;
    }

    /**
     * 设置息屏左下角图标路径
     *
     * @param iconImageName 息屏左下角图标路径
     */
    public void setIconImageName(String iconImageName) {
        this.iconImageName = iconImageName;
    }

    /**
     * 设置息屏中间部分的标题
     *
     * @param mainContent 息屏中间部分的标题
     */
    public void setMainContent(String mainContent) {
        this.mainContent = mainContent;
    }

    /**
     * 设置息屏主图片路径
     *
     * @param mainImageName 息屏主图片路径
     */
    public void setMainImageName(String mainImageName) {
        this.mainImageName = mainImageName;
    }

    /**
     * 设置息屏中间部分的子标题
     *
     * @param subContent 息屏中间部分的子标题
     */
    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    /**
     * 设置息屏顶部标题
     *
     * @param title 息屏顶部标题
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
