// Stand-in for the platform interaction display's message: what a capsule/dynamic notification
// shows and for which service.
package com.hihonor.android.interaction.display;

import android.os.Bundle;

import com.hihonor.android.appclip.AppClipInfo;

public class InteractionMessage {
    private Bundle extra;

    private String serviceName;

    private String serviceId;

    private String degreeLevel;

    private ServiceSwitchInfo serviceSwitchInfo;

    private AppClipInfo appClipInfo;

    public void setExtra(Bundle extra) {
        this.extra = extra;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getDegreeLevel() {
        return degreeLevel;
    }

    public void setDegreeLevel(String degreeLevel) {
        this.degreeLevel = degreeLevel;
    }

    public void setServiceSwitchInfo(ServiceSwitchInfo serviceSwitchInfo) {
        this.serviceSwitchInfo = serviceSwitchInfo;
    }

    public void setAppClipInfo(AppClipInfo appClipInfo) {
        this.appClipInfo = appClipInfo;
    }
}
