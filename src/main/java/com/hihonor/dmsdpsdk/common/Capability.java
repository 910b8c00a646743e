package com.hihonor.dmsdpsdk.common;

/**
 * A virtual device capability; the profile description names it in service requests.
 */
public enum Capability {
    CAMERA("camera"),
    MIC("mic"),
    SPEAKER("speaker"),
    DISPLAY("display"),
    VIBRATE("vibrate"),
    SENSOR("sensor"),
    NOTIFICATION("notification"),
    VIRTUALMODEM("virtualmodem");

    private final String profileDesc;

    Capability(String profileDesc) {
        this.profileDesc = profileDesc;
    }

    public String getProfileDesc() {
        return profileDesc;
    }
}
