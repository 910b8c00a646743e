package com.hihonor.smartiot.domain.display.entity;

/**
 * 场景信息
 *
 */
public class SceneParams {
    /**
     * 是否自动化卡片
     */
    private boolean isAuto;

    /**
     * 是否执行过自动化
     */
    private boolean haveBeenExecuted;

    /**
     * 房间名称
     */
    private String deviceRoom = "";

    /**
     * 设备名称
     */
    private String deviceName = "";

    /**
     * 设备id
     */
    private String devId = "";

    /**
     * SceneParams
     */
    public SceneParams() {
    }

    /**
     * SceneParams
     *
     * @param sceneParams 场景信息
     */
    public SceneParams(SceneParams sceneParams) {
        // Throws NullPointerException if the source is null. The strings are immutable, so sharing
        // them with the source is enough for an independent copy.
        this.isAuto = sceneParams.isAuto;
        this.haveBeenExecuted = sceneParams.haveBeenExecuted;
        this.deviceRoom = sceneParams.deviceRoom;
        this.deviceName = sceneParams.deviceName;
        this.devId = sceneParams.devId;
    }

    /**
     * 获取设备id
     *
     * @return 设备id
     */
    public String getDevId() {
        // Returns "" when never set, but returns null if null was set explicitly.
        return devId;
    }

    /**
     * 获取设备名称
     *
     * @return 设备名称
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * 获取设备所在房间
     *
     * @return 设备所在房间
     */
    public String getDeviceRoom() {
        return deviceRoom;
    }

    /**
     * 是否自动化卡片
     *
     * @return true/false
     */
    public boolean isAuto() {
        return isAuto;
    }

    /**
     * 是否执行过自动化
     *
     * @return true/false
     */
    public boolean isHaveBeenExecuted() {
        return haveBeenExecuted;
    }

    /**
     * 设置是否自动化卡片
     *
     * @param auto true/false
     */
    public void setAuto(boolean auto) {
        // Sets the field isAuto, which backs isAuto().
        isAuto = auto;
    }

    /**
     * 设置设备id
     *
     * @param devId 设备id
     */
    public void setDevId(String devId) {
        // Accepts null, which replaces the "" default. The same holds for deviceName and
        // deviceRoom.
        this.devId = devId;
    }

    /**
     * 设置设备名称
     *
     * @param deviceName 设备名称
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * 设置设备所在房间
     *
     * @param deviceRoom 设备所在房间
     */
    public void setDeviceRoom(String deviceRoom) {
        this.deviceRoom = deviceRoom;
    }

    /**
     * 设置是否执行过自动化
     *
     * @param haveBeenExecuted true/false
     */
    public void setHaveBeenExecuted(boolean haveBeenExecuted) {
        this.haveBeenExecuted = haveBeenExecuted;
    }
}
