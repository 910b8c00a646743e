/*
 * Gson binds the "DynamicSwitchCompany" JSON array to a list of DynamicLocationDto entries, which
 * the getter returns untyped, or null if the key is absent.
 */
package com.hihonor.smartiot.platform.brain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 动态公司地址对象
 *
 */
public class DynamicCompanyDto {
    /**
     * 动态公司地址列表
     */
    @SerializedName("DynamicSwitchCompany")
    private List<DynamicLocationDto> mDynamicLocationDtoList;

    /**
     * getDynamicLocationDtoList
     *
     * @return List
     */
    public List getDynamicLocationDtoList() {
        return mDynamicLocationDtoList;
    }
}
