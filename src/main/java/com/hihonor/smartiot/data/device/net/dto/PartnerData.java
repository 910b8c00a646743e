/*
 * Wrapper holding a list of PartnerInfo; the getter returns the stored list, which is null until
 * it is set.
 */
package com.hihonor.smartiot.data.device.net.dto;

import java.util.List;

public class PartnerData {
    private List<PartnerInfo> partners;

    public List<PartnerInfo> getPartners() {
        return partners;
    }

    public void setPartners(List<PartnerInfo> partners) {
        this.partners = partners;
    }
}
