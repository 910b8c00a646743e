/*
 * Mutable display model for the small widget card, filled field by field through setters.
 * PushMapper.buildWidgetS fills it from the small card fields of a push display. Each Jump field
 * holds a parsed link, or null when that link's URL was empty or could not be parsed. No field is
 * validated or given a default, so any getter may return null.
 */
package com.hihonor.smartiot.domain.display.entity;

import androidx.annotation.Keep;

@Keep
public class WidgetS {
    /**
     * 应用名称
     */
    private String name;

    /**
     * 图标路径
     */
    private String iconPath;

    /**
     * 标题
     */
    private String title;

    /**
     * 子标题
     */
    private String subTitle;

    /**
     * 注释/内容
     */
    private String summary;

    /**
     * 主要图片
     */
    private String mainImage;

    /**
     * 底部右侧的跳转
     */
    private Jump footerRightJump;

    /**
     * 更多
     */
    private Jump moreJump;

    /**
     * 卡片点击跳转
     */
    private Jump mainJump;

    /**
     * 主标题图标
     */
    private String titleImagePath;

    /**
     * 子标题图标
     */
    private String subTitleImagePath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconPath() {
        return this.iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMainImage() {
        return this.mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    /**
     * PushMapper fills this from the small card's first bottom link, not a second one; this type
     * has no left footer jump.
     */
    public Jump getFooterRightJump() {
        return footerRightJump;
    }

    public void setFooterRightJump(Jump footerRightJump) {
        this.footerRightJump = footerRightJump;
    }

    public Jump getMoreJump() {
        return moreJump;
    }

    public void setMoreJump(Jump moreJump) {
        this.moreJump = moreJump;
    }

    public Jump getMainJump() {
        return mainJump;
    }

    public void setMainJump(Jump mainJump) {
        this.mainJump = mainJump;
    }

    public String getTitleImagePath() {
        return titleImagePath;
    }

    public void setTitleImagePath(String titleImagePath) {
        this.titleImagePath = titleImagePath;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubTitleImagePath() {
        return subTitleImagePath;
    }

    public void setSubTitleImagePath(String subTitleImagePath) {
        this.subTitleImagePath = subTitleImagePath;
    }

    /**
     * PushMapper.buildWidgetS never calls setSummary, so cards it builds carry a null summary.
     */
    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
