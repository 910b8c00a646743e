/*
 * Request body for fetching a home's details: a home id plus six condition strings that each start
 * as "ALL". A caller that sets only the home id therefore sends every condition as "ALL".
 */
package com.hihonor.smartiot.data.device.net.dto;

public class HomeDetailReq {

    /**
     * folderCondition : ALL
     * memberCondition : ALL
     * priDevCondition : ALL
     * roomCondition : ALL
     */

    private String folderCondition = "ALL";
    /**
     * The only field without a default; it stays null until setHomeId is called.
     */
    private String homeId;
    private String memberCondition = "ALL";
    private String priDevCondition = "ALL";
    private String roomCondition = "ALL";

    /**
     * settingCondition and shareDevCondition start at "ALL" as well.
     */
    private String settingCondition = "ALL";
    private String shareDevCondition = "ALL";

    public String getFolderCondition() {
        return folderCondition;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getMemberCondition() {
        return memberCondition;
    }

    public String getPriDevCondition() {
        return priDevCondition;
    }

    public String getRoomCondition() {
        return roomCondition;
    }

    public String getSettingCondition() {
        return settingCondition;
    }

    public String getShareDevCondition() {
        return shareDevCondition;
    }

    /**
     * Each condition setter takes any string, including null, and replaces the "ALL" default
     * without checking it.
     */
    public void setFolderCondition(String folderCondition) {
        this.folderCondition = folderCondition;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setMemberCondition(String memberCondition) {
        this.memberCondition = memberCondition;
    }

    public void setPriDevCondition(String priDevCondition) {
        this.priDevCondition = priDevCondition;
    }

    public void setRoomCondition(String roomCondition) {
        this.roomCondition = roomCondition;
    }

    public void setSettingCondition(String settingCondition) {
        this.settingCondition = settingCondition;
    }

    public void setShareDevCondition(String shareDevCondition) {
        this.shareDevCondition = shareDevCondition;
    }
}
