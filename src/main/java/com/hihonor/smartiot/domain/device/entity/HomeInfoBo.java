/*
 * Holds one home's summary as a mutable value object: id, name, wallpaper, location, string
 * timestamps, type, sort order, counts of rooms, devices, members and folders, and a room list.
 * Instances come only from the nested Builder, because the constructor is private. build() hands
 * the builder to that constructor, which copies each builder field through the matching setter.
 * After construction every field can still be changed through setters, and equality is plain
 * Object identity because no equals is declared.
 */
package com.hihonor.smartiot.domain.device.entity;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class HomeInfoBo {
    private String homeName;
    private String isDefaultHome;
    private String location;

    /**
     * Callers must set homeId on the builder, because the annotation is only a static-analysis
     * hint and an unset builder id is null.
     */
    @NonNull
    private String homeId;
    private String wallpaper;
    private String createTime;
    private String modifyTime;
    /**
     * homeType and sort default to 0 when their builder methods are never called, so 0 also means
     * "not supplied".
     */
    private int homeType;
    private int sort;
    /**
     * roomCount is stored on its own and is never derived from roomList, so the two can differ,
     * for example roomCount 3 with an empty list.
     */
    private int roomCount;
    private List<HomeDetailInfoBo.RoomInfo> roomList;
    private int devCount;
    private int memberCount;
    private int folderCount;

    /**
     * Each builder value is read once here, so later changes to the builder's fields leave this
     * object unchanged. The exception is roomList, whose list reference is shared with the
     * builder.
     */
    private HomeInfoBo(Builder builder) {
        setHomeId(builder.homeId);
        setHomeType(builder.homeType);
        setHomeName(builder.homeName);
        setIsDefaultHome(builder.isDefaultHome);
        setSort(builder.sort);
        setWallpaper(builder.wallpaper);
        setLocation(builder.location);
        setRoomCount(builder.roomCount);
        setDevCount(builder.devCount);
        setMemberCount(builder.memberCount);
        setFolderCount(builder.folderCount);
        setCreateTime(builder.createTime);
        setModifyTime(builder.modifyTime);
        setRoomList(builder.roomList);
    }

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

    public String getIsDefaultHome() {
        return isDefaultHome;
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

    /**
     * When no list was set, this returns the immutable Collections.emptyList(), so callers can
     * iterate without a null check but cannot add to that result. When a list was set, the stored
     * reference itself is returned, and changes made through it show up in this object.
     */
    public List<HomeDetailInfoBo.RoomInfo> getRoomList() {
        return roomList == null ? Collections.emptyList() : roomList;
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

    /**
     * Stores the reference as given, including null, which getRoomList then hides behind an empty
     * list.
     */
    public void setRoomList(List<HomeDetailInfoBo.RoomInfo> roomList) {
        this.roomList = roomList;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    /**
     * Chained setters each return this same builder; unset strings stay null and unset ints stay
     * 0. build() may be called more than once, and each call makes a new HomeInfoBo from the
     * current values, all sharing one roomList reference.
     */
    public static final class Builder {
        private String homeName;
        private String wallpaper;
        private String createTime;
        private String modifyTime;
        private String isDefaultHome;
        private String location;
        private String homeId;
        private int homeType;
        private int sort;
        private int roomCount;
        private List<HomeDetailInfoBo.RoomInfo> roomList;
        private int devCount;
        private int memberCount;
        private int folderCount;

        public Builder() {

        }

        public HomeInfoBo build() {
            return new HomeInfoBo(this);
        }

        public Builder createTime(String val) {
            createTime = val;
            return this;
        }

        public Builder devCount(int val) {
            devCount = val;
            return this;
        }

        public Builder folderCount(int val) {
            folderCount = val;
            return this;
        }

        /**
         * The parameter carries no non-null mark, so a null passed here reaches the built object's
         * homeId.
         */
        public Builder homeId(String val) {
            homeId = val;
            return this;
        }

        public Builder homeName(String val) {
            homeName = val;
            return this;
        }

        public Builder homeType(int val) {
            homeType = val;
            return this;
        }

        public Builder isDefaultHome(String val) {
            isDefaultHome = val;
            return this;
        }

        public Builder location(String val) {
            location = val;
            return this;
        }

        public Builder memberCount(int val) {
            memberCount = val;
            return this;
        }

        public Builder modifyTime(String val) {
            modifyTime = val;
            return this;
        }

        public Builder roomCount(int val) {
            roomCount = val;
            return this;
        }

        /**
         * Named roomInfo but fills roomList. Apart from calling setRoomList after build(), it is
         * the only way to give the object rooms.
         */
        public Builder roomInfo(List<HomeDetailInfoBo.RoomInfo> val) {
            roomList = val;
            return this;
        }

        public Builder sort(int val) {
            sort = val;
            return this;
        }

        public Builder wallpaper(String val) {
            wallpaper = val;
            return this;
        }
    }
}
