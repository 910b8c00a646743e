/*
 * @Keep wrapper around a list of HomeInfoDto; getHomeList returns the stored list itself, which is
 * null until it is set.
 */
package com.hihonor.smartiot.data.device.net.dto;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class HomeListInfo {

    private List<HomeInfoDto> homeList;

    public List<HomeInfoDto> getHomeList() {
        return homeList;
    }

    public void setHomeList(List<HomeInfoDto> homeList) {
        this.homeList = homeList;
    }
}
