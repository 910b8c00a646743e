/*
 * Mutable request holder for a device id and a role value; roles is a boxed Integer, so both
 * fields stay null until their setters are called.
 */
package com.hihonor.smartiot.data.device.net.dto;

public class DeviceInfoListReq {
    private String devId;

    private Integer roles;

    public String getDevId() {
        return devId;
    }

    public Integer getRoles() {
        return roles;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setRoles(Integer roles) {
        this.roles = roles;
    }
}
