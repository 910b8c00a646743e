/*
 * Plain holder for a home summary with no @SerializedName annotations, so any reflection-based
 * JSON mapping must match these field names exactly. @Keep stops code shrinking from removing or
 * renaming the class, which keeps those names intact. Every accessor stores or returns its value
 * unchanged except getIsDefaultHome, which substitutes a fallback.
 */
package com.hihonor.smartiot.data.device.net.dto;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class HomeInfoDto {

    /**
     * createTime and modifyTime are kept as unparsed strings.
     */
    private String createTime;
    private int devCount;
    private int folderCount;

    @NonNull
    private String homeId;
    private String homeName;
    private int homeType;
    /**
     * This is the raw stored value; read it through getIsDefaultHome to get the "N" fallback.
     */
    private String isDefaultHome;
    private String location;
    private int memberCount;
    private String modifyTime;
    private int roomCount;
    private int sort;

    private String wallpaper;

    public String getCreateTime() {
        return createTime;
    }

    public int getDevCount() {
        return devCount;
    }

    public int getFolderCount() {
        return folderCount;
    }

    @NonNull
    public String getHomeId() {
        return homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public int getHomeType() {
        return homeType;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one yields "N". A non-empty value
     * such as " " (one space) is not empty and is returned as is.
     */
    public String getIsDefaultHome() {
        if (TextUtils.isEmpty(isDefaultHome)) {
            return "N";
        } else {
            return isDefaultHome;
        }
    }

    public String getLocation() {
        return location;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public int getSort() {
        return sort;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDevCount(int devCount) {
        this.devCount = devCount;
    }

    public void setFolderCount(int folderCount) {
        this.folderCount = folderCount;
    }

    public void setHomeId(@NonNull String homeId) {
        this.homeId = homeId;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setHomeType(int homeType) {
        this.homeType = homeType;
    }

    public void setIsDefaultHome(String isDefaultHome) {
        this.isDefaultHome = isDefaultHome;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }
}
