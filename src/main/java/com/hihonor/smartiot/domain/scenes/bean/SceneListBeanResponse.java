/*
 * Paged query fields for listing scenes of a home: home id, page number and size, and a
 * sub-business code. businessType defaults to "AISpace" and subBusinessType to "boutiqueScene".
 * @Keep preserves the field names for reflective JSON mapping.
 */
package com.hihonor.smartiot.domain.scenes.bean;

import androidx.annotation.Keep;

/**
 * scene list bean response
 */
@Keep
public class SceneListBeanResponse {
    private String businessType = "AISpace";
    private String homeId;
    // 分页
    private int pageNo;
    /**
     * Both paging ints read 0 when never set, because primitives cannot be null.
     */
    private int pageSize;
    /**
     * Null unless set, unlike the two type fields, which carry defaults.
     */
    private String subBusinessCode;
    private String subBusinessType = "boutiqueScene";

    public String getBusinessType() {
        return businessType;
    }

    public String getHomeId() {
        return homeId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSubBusinessCode() {
        return subBusinessCode;
    }

    public String getSubBusinessType() {
        return subBusinessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSubBusinessCode(String subBusinessCode) {
        this.subBusinessCode = subBusinessCode;
    }

    public void setSubBusinessType(String subBusinessType) {
        this.subBusinessType = subBusinessType;
    }
}
