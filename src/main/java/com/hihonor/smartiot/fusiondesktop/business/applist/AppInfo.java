/*
 * Plain mutable holder for one launcher app (name, package, flag from the flag table, icon bytes
 * and screen size), filled by AppListManager.buildAppInfo and read back through the getters when
 * appInfoToJson turns it into JSON.
 */
package com.hihonor.smartiot.fusiondesktop.business.applist;

public class AppInfo {
    public int flag;
    public String packageName;
    public String appName;
    /**
     * PNG bytes of the icon; stays null when the icon is not bitmap-backed, and the icon key is
     * then left out of the JSON.
     */
    public byte[] appIcon;
    public int phoneWidth;
    public int phoneHeight;

    public byte[] getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public int getFlag() {
        return flag;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPhoneHeight() {
        return phoneHeight;
    }

    public int getPhoneWidth() {
        return phoneWidth;
    }

    public void setAppIcon(byte[] appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPhoneHeight(int phoneHeight) {
        this.phoneHeight = phoneHeight;
    }

    public void setPhoneWidth(int phoneWidth) {
        this.phoneWidth = phoneWidth;
    }
}
