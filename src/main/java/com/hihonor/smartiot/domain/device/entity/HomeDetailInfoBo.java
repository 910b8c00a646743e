/*
 * Models a home's detail as received in JSON: id and name, plus lists of rooms, folders, private
 * devices and shared devices. Nested RoomInfo and FolderInfo each hold their own device lists, and
 * every device entry is a DeviceInfo carrying only a devId. Each type is built through its own
 * Builder, whose constructor is private to the nested type. List getters turn an unset list into
 * an empty one, while scalar getters return null as stored. @SerializedName fixes each JSON key to
 * the field name, so renaming fields leaves the wire format unchanged.
 */
package com.hihonor.smartiot.domain.device.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * 家庭详细信息bo类
 */
public class HomeDetailInfoBo {
    @SerializedName("folderList")
    private List<FolderInfo> folderList;
    @SerializedName("homeId")
    private String homeId;
    @SerializedName("homeName")
    private String homeName;
    @SerializedName("privateDeviceList")
    private List<DeviceInfo> privateDeviceList;
    @SerializedName("roomList")
    private List<RoomInfo> roomList;
    @SerializedName("shareDeviceList")
    private List<DeviceInfo> shareDeviceList;

    /**
     * Stores the builder's list references as they are, not copies, so later changes to a list
     * passed to the builder show up in this object.
     */
    private HomeDetailInfoBo(Builder builder) {
        setHomeId(builder.homeId);
        setHomeName(builder.homeName);
        setRoomList(builder.roomList);
        setFolderList(builder.folderList);
        setPrivateDeviceList(builder.privateDeviceList);
        setShareDeviceList(builder.shareDeviceList);
    }

    /**
     * Returns the shared immutable Collections.emptyList() when unset, so callers can iterate
     * without a null check but must not add to the result, which throws
     * UnsupportedOperationException. A list that is set is returned directly, and changes made
     * through it alter this object.
     */
    public List<FolderInfo> getFolderList() {
        return folderList == null ? Collections.emptyList() : folderList;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    /**
     * Same null-to-empty rule as getFolderList; the stored list itself is returned when present.
     */
    public List<DeviceInfo> getPrivateDeviceList() {
        return privateDeviceList == null ? Collections.emptyList() : privateDeviceList;
    }

    /**
     * Same null-to-empty rule; an empty result cannot tell "no rooms" apart from "room list never
     * set".
     */
    public List<RoomInfo> getRoomList() {
        return roomList == null ? Collections.emptyList() : roomList;
    }

    /**
     * Same null-to-empty rule as the other list getters.
     */
    public List<DeviceInfo> getShareDeviceList() {
        return shareDeviceList == null ? Collections.emptyList() : shareDeviceList;
    }

    public void setFolderList(List<FolderInfo> folderList) {
        this.folderList = folderList;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setPrivateDeviceList(List<DeviceInfo> privateDeviceList) {
        this.privateDeviceList = privateDeviceList;
    }

    public void setRoomList(List<RoomInfo> roomList) {
        this.roomList = roomList;
    }

    public void setShareDeviceList(List<DeviceInfo> shareDeviceList) {
        this.shareDeviceList = shareDeviceList;
    }

    /**
     * Builder.
     */
    public static final class Builder {
        private List<FolderInfo> folderList;
        private String homeId;
        private String homeName;
        private List<DeviceInfo> privateDeviceList;
        private List<RoomInfo> roomList;
        private List<DeviceInfo> shareDeviceList;

        public Builder() {
        }

        /**
         * Each call creates a new object but shares the same list instances the builder holds, so
         * two objects built from one builder see each other's list changes.
         */
        public HomeDetailInfoBo build() {
            return new HomeDetailInfoBo(this);
        }

        public Builder folderList(List<FolderInfo> val) {
            folderList = val;
            return this;
        }

        public Builder homeId(String val) {
            homeId = val;
            return this;
        }

        public Builder homeName(String val) {
            homeName = val;
            return this;
        }

        public Builder privateDeviceList(List<DeviceInfo> val) {
            privateDeviceList = val;
            return this;
        }

        public Builder roomList(List<RoomInfo> val) {
            roomList = val;
            return this;
        }

        public Builder shareDeviceList(List<DeviceInfo> val) {
            shareDeviceList = val;
            return this;
        }
    }

    /**
     * Room info.
     */
    public static class RoomInfo {
        /**
         * Boxed and not tied to roomDevList: nothing keeps it equal to the list size. For example,
         * a room built with devCount 3 and no device list reports 3 and an empty list.
         */
        @SerializedName("devCount")
        private Integer devCount;
        @SerializedName("roomDevList")
        private List<DeviceInfo> roomDevList;

        @SerializedName("roomId")
        private String roomId;

        @SerializedName("roomName")
        private String roomName;

        @SerializedName("roomType")
        private Integer roomType;

        @SerializedName("sort")
        private Integer sort;

        /**
         * The builder keeps the device list in mRoomDev, which lands here in roomDevList.
         */
        private RoomInfo(Builder builder) {
            setDevCount(builder.devCount);
            setRoomDevList(builder.mRoomDev);
            setRoomId(builder.roomId);
            setRoomName(builder.roomName);
            setRoomType(builder.roomType);
            setSort(builder.sort);
        }

        /**
         * Unlike getRoomDevList, this returns null when unset, so unboxing it straight into an int
         * throws NullPointerException.
         */
        public Integer getDevCount() {
            return devCount;
        }

        public List<DeviceInfo> getRoomDevList() {
            return roomDevList == null ? Collections.emptyList() : roomDevList;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        /**
         * Boxed Integer that returns null when unset; the same unboxing care applies here and to
         * getSort.
         */
        public Integer getRoomType() {
            return roomType;
        }

        public Integer getSort() {
            return sort;
        }

        public void setDevCount(Integer devCount) {
            this.devCount = devCount;
        }

        public void setRoomDevList(List<DeviceInfo> roomDevList) {
            this.roomDevList = roomDevList;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public void setRoomType(Integer roomType) {
            this.roomType = roomType;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        /**
         * Builder.
         */
        public static final class Builder {
            private Integer devCount;
            /**
             * The builder's field for the device list; roomDevList(...) writes it, and the
             * RoomInfo constructor reads it.
             */
            private List<DeviceInfo> mRoomDev;
            private String roomId;
            private String roomName;
            private Integer roomType;
            private Integer sort;

            public Builder() {
            }

            public RoomInfo build() {
                return new RoomInfo(this);
            }

            public Builder devCount(Integer val) {
                devCount = val;
                return this;
            }

            public Builder roomDevList(List<DeviceInfo> val) {
                mRoomDev = val;
                return this;
            }

            public Builder roomId(String val) {
                roomId = val;
                return this;
            }

            public Builder roomName(String val) {
                roomName = val;
                return this;
            }

            public Builder roomType(Integer val) {
                roomType = val;
                return this;
            }

            public Builder sort(Integer val) {
                sort = val;
                return this;
            }
        }
    }

    /**
     * Folder info.
     */
    public static class FolderInfo {
        /**
         * A folder here holds only its device list; unlike RoomInfo, it has no id, name or count.
         */
        @SerializedName("folderDevList")
        private List<DeviceInfo> folderDevList;

        private FolderInfo(Builder builder) {
            setFolderDevList(builder.folderDevList);
        }

        /**
         * Same null-to-empty rule as the outer list getters.
         */
        public List<DeviceInfo> getFolderDevList() {
            return folderDevList == null ? Collections.emptyList() : folderDevList;
        }

        public void setFolderDevList(List<DeviceInfo> folderDevList) {
            this.folderDevList = folderDevList;
        }

        /**
         * Builder.
         */
        public static final class Builder {
            private List<DeviceInfo> folderDevList;

            public Builder() {
            }

            public FolderInfo build() {
                return new FolderInfo(this);
            }

            public Builder folderDevList(List<DeviceInfo> val) {
                folderDevList = val;
                return this;
            }
        }
    }

    /**
     * 家庭设备信息
     */
    public static class DeviceInfo {
        /**
         * Only the device id is held. DeviceInfoBo is the separate, fuller device type, and
         * nothing in this class links the two.
         */
        @SerializedName("devId")
        private String devId;

        private DeviceInfo(Builder builder) {
            setDevId(builder.devId);
        }

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        /**
         * Builder.
         */
        public static final class Builder {
            private String devId;

            public Builder() {
            }

            /**
             * No value is required; an entry built without devId reports null.
             */
            public DeviceInfo build() {
                return new DeviceInfo(this);
            }

            public Builder devId(String val) {
                devId = val;
                return this;
            }
        }
    }
}
