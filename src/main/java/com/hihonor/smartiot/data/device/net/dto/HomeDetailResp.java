/*
 * Gson-annotated model for one home's detail response: the home's id and name, plus device
 * references grouped four ways, as private devices, shared devices, devices in folders and devices
 * in rooms. Every grouping uses the nested DeviceInfo, which carries only a devId, so entries in
 * different lists are linked only by equal id strings. This nested DeviceInfo is a different type
 * from DeviceInfoListResp.DeviceInfo despite the same simple name, so code that uses both must
 * qualify them.
 */
package com.hihonor.smartiot.data.device.net.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeDetailResp {

    /**
     * Each list field is null when its key is missing from the JSON, and each getter hands back
     * the stored list itself rather than a copy.
     */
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

    public List<FolderInfo> getFolderList() {
        return folderList;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public List<DeviceInfo> getPrivateDeviceList() {
        return privateDeviceList;
    }

    public List<RoomInfo> getRoomList() {
        return roomList;
    }

    public List<DeviceInfo> getShareDeviceList() {
        return shareDeviceList;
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

    public static class DeviceInfo {
        @SerializedName("devId")
        private String devId;

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }
    }

    /**
     * Holds only the folder's device ids; no folder name or id is mapped.
     */
    public static class FolderInfo {
        @SerializedName("folderDevList")
        private List<DeviceInfo> folderDevList;

        public List<DeviceInfo> getFolderDevList() {
            return folderDevList;
        }

        public void setFolderDevList(List<DeviceInfo> folderDevList) {
            this.folderDevList = folderDevList;
        }
    }

    /**
     * devCount is taken as sent, and nothing here keeps it equal to the size of roomDevList. A
     * missing key leaves it at 0, as it does for roomType and sort.
     */
    public static class RoomInfo {
        @SerializedName("devCount")
        private int devCount;

        @SerializedName("roomDevList")
        private List<DeviceInfo> roomDevList;

        @SerializedName("roomId")
        private String roomId;

        @SerializedName("roomName")
        private String roomName;

        @SerializedName("roomType")
        private int roomType;

        @SerializedName("sort")
        private int sort;

        public int getDevCount() {
            return devCount;
        }

        public List<DeviceInfo> getRoomDevList() {
            return roomDevList;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public int getRoomType() {
            return roomType;
        }

        public int getSort() {
            return sort;
        }

        public void setDevCount(int devCount) {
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

        public void setRoomType(int roomType) {
            this.roomType = roomType;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
