/*
 * Describes a card's basic display info (title, subtitle, icon path) together with the parts
 * needed to build an Android Intent (action, URI, package and class names) and an extra JSON
 * string. The class is Parcelable: writeToParcel writes the eight strings in a fixed order, and
 * both the Parcel constructor and readFromParcel read them back in that same order, so the three
 * must change together. Jump embeds it as a nested Parcelable.
 */
package com.hihonor.smartiot.domain.display.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 卡片基础信息
 *
 */
@Keep
public class FlatBall implements Parcelable {
    /**
     * title
     */
    private String title;

    /**
     * subtitle
     */
    private String subTitle;

    /**
     * icon
     */
    private String iconPath;

    /**
     * Android OS中Intent的action
     */
    private String action;

    /**
     * Android OS中Intent的uri
     */
    private String uri;

    /**
     * Intent的包名
     */
    private String packageName;

    /**
     * Intent的类名
     */
    private String className;

    /**
     * 额外信息json串
     */
    private String extra;

    /**
     * Used when the fields are filled through setters; every field starts as null.
     */
    public FlatBall() {

    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. A field added or moved in
     * one place but not the other shifts every later value, so title would receive the subtitle
     * text if the first two writes were swapped.
     */
    public FlatBall(Parcel in) {
        title = in.readString();
        subTitle = in.readString();
        iconPath = in.readString();
        action = in.readString();
        uri = in.readString();
        packageName = in.readString();
        className = in.readString();
        extra = in.readString();
    }

    /**
     * Required by the Parcelable contract; Parcel.readParcelable, as Jump calls it, looks up this
     * static CREATOR to rebuild instances.
     */
    public static final Creator<FlatBall> CREATOR = new Creator<FlatBall>() {
        @Override
        public FlatBall createFromParcel(Parcel in) {
            return new FlatBall(in);
        }

        @Override
        public FlatBall[] newArray(int size) {
            return new FlatBall[size];
        }
    };

    /**
     * Returns 0 because only strings are written and no file descriptors travel in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取action
     *
     * @return action
     */
    public String getAction() {
        return action;
    }

    /**
     * 获取className
     *
     * @return className
     */
    public String getClassName() {
        return className;
    }

    /**
     * 获取extra
     *
     * @return extra
     */
    public String getExtra() {
        return extra;
    }

    /**
     * 获取icon的保存路径
     *
     * @return icon的保存路径
     */
    public String getIconPath() {
        return iconPath;
    }

    /**
     * 获取packageName
     *
     * @return packageName
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 获取subTitle
     *
     * @return subTitle
     */
    public String getSubTitle() {
        return subTitle;
    }

    /**
     * 获取title
     *
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取uri
     *
     * @return uri
     */
    public String getUri() {
        return uri;
    }

    /**
     * 从Parcel读取数据，填充当前FlatBall实体类
     *
     * @param in Parcel
     */
    public void readFromParcel(Parcel in) {
        // Performs the same eight reads in the same order as the Parcel constructor, but fills
        // this existing object instead of creating a new one.
        title = in.readString();
        subTitle = in.readString();
        iconPath = in.readString();
        action = in.readString();
        uri = in.readString();
        packageName = in.readString();
        className = in.readString();
        extra = in.readString();
    }

    /**
     * 设置action
     *
     * @param action action
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * 设置className
     *
     * @param className className
     */
    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * 设置extra
     *
     * @param extra extra
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * 设置icon的保存路径
     *
     * @param iconPath icon的保存路径
     */
    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    /**
     * 设置packageName
     *
     * @param packageName packageName
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * 设置subTitle
     *
     * @param subTitle subTitle
     */
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * 设置title
     *
     * @param title title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置uri
     *
     * @param uri uri
     */
    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written and read back as null, so unset fields come through the round
        // trip unchanged.
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(iconPath);
        dest.writeString(action);
        dest.writeString(uri);
        dest.writeString(packageName);
        dest.writeString(className);
        dest.writeString(extra);
    }
}
