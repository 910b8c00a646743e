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

    public Bundle getExtra() {
        return extra;
    }

    public void setExtra(Bundle extra) {
        this.extra = extra;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceId() {
        return serviceId;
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

    public ServiceSwitchInfo getServiceSwitchInfo() {
        return serviceSwitchInfo;
    }

    public void setServiceSwitchInfo(ServiceSwitchInfo serviceSwitchInfo) {
        this.serviceSwitchInfo = serviceSwitchInfo;
    }

    public AppClipInfo getAppClipInfo() {
        return appClipInfo;
    }

    public void setAppClipInfo(AppClipInfo appClipInfo) {
        this.appClipInfo = appClipInfo;
    }
}
