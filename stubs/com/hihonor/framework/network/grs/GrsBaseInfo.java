// Stand-in for the vendor GRS SDK (server route lookup): the base info handed to GrsApi.grsSdkInit.
package com.hihonor.framework.network.grs;

public class GrsBaseInfo {
    private String appName;

    private String countrySource;

    private String serCountry;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getCountrySource() {
        return countrySource;
    }

    public void setCountrySource(String countrySource) {
        this.countrySource = countrySource;
    }

    public String getSerCountry() {
        return serCountry;
    }

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }
}
