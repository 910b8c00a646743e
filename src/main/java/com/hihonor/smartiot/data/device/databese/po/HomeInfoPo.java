/*
 * Defines the Room entity stored in the "homeInfo" table, one row per home keyed by homeId. Room
 * creates rows through the public no-argument constructor and the setters, and reads columns back
 * through the getters. Other code can stage values in the Builder and call build(), which copies
 * them onto a new entity through the private constructor. @Keep protects the class from code
 * shrinking so this reflective mapping survives.
 */
package com.hihonor.smartiot.data.device.databese.po;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

/**
 * The record model of a home
 *
 */
@Keep
@Entity(tableName = "homeInfo")
public class HomeInfoPo {
    private String createTime;

    private int devCount;

    private int folderCount;

    @PrimaryKey
    @NotNull
    private String homeId = "";

    private String homeName;

    private int homeType;

    private String isDefaultHome;

    private String location;

    private int memberCount;

    private String modifyTime;

    private int roomCount;

    private String roomInfo;

    private int sort;

    private String wallpaper;

    /**
     * Getters and setters below only read or assign their field. Room uses them to reach the
     * private fields, so each must keep its field's name.
     */
    public String getCreateTime() {
        return this.createTime;
    }

    public int getDevCount() {
        return this.devCount;
    }

    public int getFolderCount() {
        return this.folderCount;
    }

    @NotNull
    public String getHomeId() {
        return this.homeId;
    }

    public String getHomeName() {
        return this.homeName;
    }

    public int getHomeType() {
        return this.homeType;
    }

    public String getIsDefaultHome() {
        return this.isDefaultHome;
    }

    public String getLocation() {
        return this.location;
    }

    public int getMemberCount() {
        return this.memberCount;
    }

    public String getModifyTime() {
        return this.modifyTime;
    }

    public int getRoomCount() {
        return this.roomCount;
    }

    public String getRoomInfo() {
        return this.roomInfo;
    }

    public int getSort() {
        return this.sort;
    }

    public String getWallpaper() {
        return this.wallpaper;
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

    /**
     * No null check happens here, so the caller must keep the primary key non-null as the
     * annotation requires.
     */
    public void setHomeId(@NotNull String homeId) {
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

    public void setRoomInfo(String roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    /**
     * Copies all fourteen staged values through the setters in an order that does not matter,
     * since each setter touches only its own field. Unset int fields arrive as 0 and unset String
     * fields as null.
     */
    private HomeInfoPo(Builder builder) {
        this.setHomeId(builder.homeId);
        this.setHomeType(builder.homeType);
        this.setHomeName(builder.homeName);
        this.setIsDefaultHome(builder.isDefaultHome);
        this.setSort(builder.sort);
        this.setWallpaper(builder.wallpaper);
        this.setLocation(builder.location);
        this.setRoomCount(builder.roomCount);
        this.setDevCount(builder.devCount);
        this.setMemberCount(builder.memberCount);
        this.setFolderCount(builder.folderCount);
        this.setCreateTime(builder.createTime);
        this.setModifyTime(builder.modifyTime);
        this.setRoomInfo(builder.roomInfo);
    }

    /**
     * Room requires this public no-argument constructor because the Builder constructor is
     * private.
     */
    public HomeInfoPo() {
    }

    /**
     * Each setter stores one value and returns this builder so calls can chain. The builder can be
     * reused, and each build() call creates a separate entity.
     */
    public static final class Builder {

        private String createTime;

        private int devCount;

        private int folderCount;

        /**
         * Starts as null, not the empty string, so setHomeId3 should be called before build() to
         * give the row a key.
         */
        private String homeId;

        private String homeName;

        private int homeType;

        private String isDefaultHome;

        private String location;

        private int memberCount;

        private String modifyTime;

        private int roomCount;

        private String roomInfo;

        private int sort;

        private String wallpaper;

        public Builder() {
        }

        public Builder setCreateTime2(String createTime) {
            this.createTime = createTime;
            return this;
        }

        public Builder setDevCount2(int devCount) {
            this.devCount = devCount;
            return this;
        }

        public Builder setFolderCount2(int folderCount) {
            this.folderCount = folderCount;
            return this;
        }

        public Builder setHomeId3(String homeId) {
            this.homeId = homeId;
            return this;
        }

        public Builder setHomeName2(String homeName) {
            this.homeName = homeName;
            return this;
        }

        public Builder setHomeType2(int homeType) {
            this.homeType = homeType;
            return this;
        }

        public Builder setIsDefaultHome2(String isDefaultHome) {
            this.isDefaultHome = isDefaultHome;
            return this;
        }

        public Builder setLocation2(String location) {
            this.location = location;
            return this;
        }

        public Builder setMemberCount2(int memberCount) {
            this.memberCount = memberCount;
            return this;
        }

        public Builder setModifyTime2(String modifyTime) {
            this.modifyTime = modifyTime;
            return this;
        }

        public Builder setRoomCount2(int roomCount) {
            this.roomCount = roomCount;
            return this;
        }

        public Builder setRoomInfo2(String roomInfo) {
            this.roomInfo = roomInfo;
            return this;
        }

        public Builder setSort2(int sort) {
            this.sort = sort;
            return this;
        }

        public Builder setWallpaper2(String wallpaper) {
            this.wallpaper = wallpaper;
            return this;
        }

        /**
         * Returns a new entity each time, so changing the builder afterwards leaves earlier
         * results untouched.
         */
        public HomeInfoPo build() {
            return new HomeInfoPo(this);
        }
    }
}
