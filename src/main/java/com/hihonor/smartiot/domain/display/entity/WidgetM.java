package com.hihonor.smartiot.domain.display.entity;

import androidx.annotation.Keep;

/**
 * widgetM实体类
 *
 */
@Keep
public class WidgetM {

    /**
     * 次要标题
     */
    private String subTitle;
    /**
     * 主要标题
     */
    private String title;
    /**
     * 展示内容
     */
    private String summary;
    /**
     * 卡片类型
     */
    private String name;
    /**
     * 中部跳转卡片信息
     */
    private Jump mainJump;
    /**
     * 底部左侧信息
     */
    private Jump footerLeftJump;
    /**
     * 底部右侧信息
     */
    private Jump footerRightJump;
    /**
     * 更多详情信息
     */
    private Jump moreJump;

    /**
     * 图标路径
     */
    private String iconPath;

    /**
     * widgetM大图显示
     * h5路径
     */
    private String mainImage;

    /**
     * 主要标题左边的图片
     */
    private String titleImagePath;

    /**
     * 次要标题左边的图片
     */
    private String subTitleImagePath;

    /**
     * 底部左侧信息
     *
     * @return footerLeftJump
     */
    public Jump getFooterLeftJump() {
        // Each Jump getter returns null when that area has no click target. Callers check before
        // use.
        return footerLeftJump;
    }

    /**
     * 底部右侧信息
     *
     * @return footerRightJump
     */
    public Jump getFooterRightJump() {
        return footerRightJump;
    }

    /**
     * 图标路径
     *
     * @return iconPath
     */
    public String getIconPath() {
        return iconPath;
    }

    /**
     * widgetM大图显示h5路径
     *
     * @return mainImage
     */
    public String getMainImage() {
        // Returns null when unset, like every String getter here.
        return mainImage;
    }

    /**
     * 中部跳转卡片信息
     *
     * @return mainJump
     */
    public Jump getMainJump() {
        return mainJump;
    }

    /**
     * 更多详情信息
     *
     * @return moreJump
     */
    public Jump getMoreJump() {
        return moreJump;
    }

    /**
     * 卡片类型
     *
     * @return name
     */
    public String getName() {
        // Despite the field name, the existing comments describe this as the card type.
        return name;
    }

    /**
     * 获取次要标题
     *
     * @return subTitle
     */
    public String getSubTitle() {
        return subTitle;
    }

    /**
     * 获取次要标题左边的图片
     *
     * @return subTitleImagePath
     */
    public String getSubTitleImagePath() {
        return subTitleImagePath;
    }

    /**
     * 获取展示内容
     *
     * @return summary
     */
    public String getSummary() {
        return summary;
    }

    /**
     * 获取主要标题
     *
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取主要标题左边的图片
     *
     * @return titleImagePath
     */
    public String getTitleImagePath() {
        return titleImagePath;
    }

    /**
     * 设置底部左侧信息
     *
     * @param footerLeftJump 底部左侧信息
     */
    public void setFooterLeftJump(Jump footerLeftJump) {
        // Stored by reference, so later changes to the Jump show through here.
        this.footerLeftJump = footerLeftJump;
    }

    /**
     * 设置底部右侧信息
     *
     * @param footerRightJump 底部右侧信息
     */
    public void setFooterRightJump(Jump footerRightJump) {
        this.footerRightJump = footerRightJump;
    }

    /**
     * 设置图标路径
     *
     * @param iconPath 图标路径
     */
    public void setIconPath(String iconPath) {
        // Stored as given, with no path validation.
        this.iconPath = iconPath;
    }

    /**
     * 设置widgetM大图显示h5路径
     *
     * @param mainImage widgetM大图显示h5路径
     */
    public void setMainImage(String mainImage) {
        // Holds the h5 path for the large image. Null when never set.
        this.mainImage = mainImage;
    }

    /**
     * 设置中部跳转卡片信息
     *
     * @param mainJump 中部跳转卡片信息
     */
    public void setMainJump(Jump mainJump) {
        this.mainJump = mainJump;
    }

    /**
     * 设置更多详情信息
     *
     * @param moreJump 更多详情信息
     */
    public void setMoreJump(Jump moreJump) {
        this.moreJump = moreJump;
    }

    /**
     * 设置卡片类型
     *
     * @param name 卡片类型
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置次要标题
     *
     * @param subTitle 次要标题
     */
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * 设置次要标题左边的图片
     *
     * @param subTitleImagePath 次要标题左边的图片
     */
    public void setSubTitleImagePath(String subTitleImagePath) {
        this.subTitleImagePath = subTitleImagePath;
    }

    /**
     * 设置展示内容
     *
     * @param summary 展示内容
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * 设置主要标题
     *
     * @param title 主要标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置主要标题左边的图片
     *
     * @param titleImagePath 主要标题左边的图片
     */
    public void setTitleImagePath(String titleImagePath) {
        // Stored as given, with no check that the path exists.
        this.titleImagePath = titleImagePath;
    }
}
