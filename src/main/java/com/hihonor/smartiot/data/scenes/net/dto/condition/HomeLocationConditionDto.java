/*
 * Condition tagged "homeLocation" that holds city and province name lists used as whitelists.
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition;

import java.util.List;

public class HomeLocationConditionDto extends AbstractCondition {
    /**
     * Each list is null when absent from the JSON. The two lists are independent and are not
     * checked against each other.
     */
    private List<String> cityWhitelist;

    private List<String> provinceWhitelist;

    public HomeLocationConditionDto() {
        setType("homeLocation");
    }

    public List<String> getCityWhitelist() {
        return cityWhitelist;
    }

    public List<String> getProvinceWhitelist() {
        return provinceWhitelist;
    }

    public void setCityWhitelist(List<String> cityWhitelist) {
        this.cityWhitelist = cityWhitelist;
    }

    public void setProvinceWhitelist(List<String> provinceWhitelist) {
        this.provinceWhitelist = provinceWhitelist;
    }
}
