package com.hihonor.smartiot.data.scenes.net.dto.action;

import java.util.List;

/**
 * A device action read from scene JSON. Template actions name products (prdIds, comma separated)
 * instead of a device; the recommend step fills the matching devices into devIdList and
 * devNameList, index-aligned.
 */
public class DeviceMultiActionDto extends DeviceActionDto {
    private String prdIds;

    private List<String> devIdList;

    private List<String> devNameList;

    public String getPrdIds() {
        return prdIds;
    }

    public void setDevIdList(List<String> devIdList) {
        this.devIdList = devIdList;
    }

    public void setDevNameList(List<String> devNameList) {
        this.devNameList = devNameList;
    }
}
