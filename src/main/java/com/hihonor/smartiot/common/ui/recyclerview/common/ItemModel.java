/*
 * Holds the data for one list row, with fields filled by Gson from the JSON keys named in each
 * SerializedName. The adapter reads itemType to choose a layout and groupId to group rows into
 * cards. Each holder reads only the fields its own layout shows.
 */
package com.hihonor.smartiot.common.ui.recyclerview.common;

import com.google.gson.annotations.SerializedName;

public class ItemModel {

    /**
     * recyclerView中的条目item的type代表了它的具体分类
     * 可以是：标题、基础布局、选择、开关、滑杆、带符号
     */
    @SerializedName("itemType")
    private int mItemType;

    /**
     * A value of zero or less, including the int default when the JSON has no iconResId, makes the
     * holders that show icons hide the icon view.
     */
    @SerializedName("iconResId")
    private int mIconResId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("content")
    private String mContent;

    /**
     * Shown and edited by the seekbar row. It is the only field with a setter, so it is the only
     * one that can change after parsing.
     */
    @SerializedName("volume")
    private int mVolume;

    @SerializedName("groupId")
    private int mGroupId;

    /**
     * Passed to setContentEnabled on every bind, which greys out the row's views.
     */
    @SerializedName("isEnable")
    private boolean mIsEnable;

    @SerializedName("isSwitchOpen")
    private boolean mIsSwitchOpen;

    @SerializedName("isChecked")
    private boolean mIsChecked;

    /**
     * Indicates whether right arrow is visible.
     */
    @SerializedName("isRightArrowVisible")
    private boolean mIsRightArrowVisible;

    @SerializedName("summary")
    private String mSummary;

    @SerializedName("summarySub")
    private String mSummarySub;

    @SerializedName("itemId")
    private String mItemId;


    public String getContent() {
        return mContent;
    }

    public int getGroupId() {
        return mGroupId;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public int getItemType() {
        return mItemType;
    }

    public String getSummary() {
        return mSummary;
    }

    public String getSummarySub() {
        return mSummarySub;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getVolume() {
        return mVolume;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public boolean isEnable() {
        return mIsEnable;
    }

    public boolean isRightArrowVisible() {
        return mIsRightArrowVisible;
    }

    public boolean isSwitchOpen() {
        return mIsSwitchOpen;
    }

    public void setVolume(int volume) {
        this.mVolume = volume;
    }
}
