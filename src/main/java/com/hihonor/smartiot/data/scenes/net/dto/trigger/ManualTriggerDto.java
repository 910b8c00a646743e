/*
 * Manual trigger payload, typed "manual", that holds a param string and a sub-type. Unlike the
 * time triggers, subType here is a String, so it is null when unset.
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger;

public class ManualTriggerDto extends AbstractTrigger {
    private String param;

    private String subType;

    {
        setType("manual");
    }

    public String getParam() {
        return param;
    }

    public String getSubType() {
        return subType;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
