/*
 * Mutable partner record with no mapping annotations, so the field names double as whatever keys a
 * reflection-based mapper reads. The app's name, subtitle and description and the brand's name and
 * subtitle each come in three forms: a plain value plus EN and CN variants. Logos, URLs and status
 * values each have a single field. No method here chooses among the variants or validates any
 * value, and each getter returns its own field unchanged.
 */
package com.hihonor.smartiot.data.device.net.dto;

public class PartnerInfo {
    /**
     * 租户ID
     */
    private String partnerId;
    /**
     * appName, appNameEN and appNameCN are separate fields. Setting one leaves the others as they
     * were, so each variant must be filled on its own.
     */
    private String appName;
    private String appNameEN;
    private String appNameCN;
    private String appSubtitle;
    private String appSubtitleEN;
    private String appSubtitleCN;
    private String appDesc;
    private String appDescEN;
    private String appDescCN;
    private String appLogo;
    /**
     * brandName and its EN and CN variants work like the app-name trio. brandLogo, like appLogo,
     * is a single field with no variants.
     */
    private String brandName;
    private String brandNameEN;
    private String brandNameCN;
    private String brandSubtitle;
    private String brandSubtitleEN;
    private String brandSubtitleCN;
    private String brandLogo;
    /**
     * state and bindStatus are free-form strings; no allowed set of values is enforced here.
     */
    private String state;
    private String bindStatus;
    /**
     * agreementInfo and the three URL fields are stored as plain strings with no parsing or format
     * check.
     */
    private String agreementInfo;
    private String redirectUrl;
    private String authUrl;
    /**
     * A primitive boolean, so it reads false until it is set and cannot express an unknown state.
     */
    private boolean accountUnBind;
    private String autoAuthUrl;

    /**
     * The field is named isLastLine, while its accessors are isLastLine() and setLastLine.
     * Bean-style tools therefore see a property called lastLine, but field-based mapping sees
     * isLastLine.
     */
    private boolean isLastLine;

    public String getAgreementInfo() {
        return agreementInfo;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAppDescCN() {
        return appDescCN;
    }

    public String getAppDescEN() {
        return appDescEN;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppNameCN() {
        return appNameCN;
    }

    public String getAppNameEN() {
        return appNameEN;
    }

    public String getAppSubtitle() {
        return appSubtitle;
    }

    public String getAppSubtitleCN() {
        return appSubtitleCN;
    }

    public String getAppSubtitleEN() {
        return appSubtitleEN;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public String getAutoAuthUrl() {
        return autoAuthUrl;
    }

    public String getBindStatus() {
        return bindStatus;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandNameCN() {
        return brandNameCN;
    }

    public String getBrandNameEN() {
        return brandNameEN;
    }

    public String getBrandSubtitle() {
        return brandSubtitle;
    }

    public String getBrandSubtitleCN() {
        return brandSubtitleCN;
    }

    public String getBrandSubtitleEN() {
        return brandSubtitleEN;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getState() {
        return state;
    }

    public boolean isAccountUnBind() {
        return accountUnBind;
    }

    public boolean isLastLine() {
        return isLastLine;
    }

    public void setAccountUnBind(boolean accountUnBind) {
        this.accountUnBind = accountUnBind;
    }

    public void setAgreementInfo(String agreementInfo) {
        this.agreementInfo = agreementInfo;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public void setAppDescCN(String appDescCN) {
        this.appDescCN = appDescCN;
    }

    public void setAppDescEN(String appDescEN) {
        this.appDescEN = appDescEN;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppNameCN(String appNameCN) {
        this.appNameCN = appNameCN;
    }

    public void setAppNameEN(String appNameEN) {
        this.appNameEN = appNameEN;
    }

    public void setAppSubtitle(String appSubtitle) {
        this.appSubtitle = appSubtitle;
    }

    public void setAppSubtitleCN(String appSubtitleCN) {
        this.appSubtitleCN = appSubtitleCN;
    }

    public void setAppSubtitleEN(String appSubtitleEN) {
        this.appSubtitleEN = appSubtitleEN;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public void setAutoAuthUrl(String autoAuthUrl) {
        this.autoAuthUrl = autoAuthUrl;
    }

    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBrandNameCN(String brandNameCN) {
        this.brandNameCN = brandNameCN;
    }

    public void setBrandNameEN(String brandNameEN) {
        this.brandNameEN = brandNameEN;
    }

    public void setBrandSubtitle(String brandSubtitle) {
        this.brandSubtitle = brandSubtitle;
    }

    public void setBrandSubtitleCN(String brandSubtitleCN) {
        this.brandSubtitleCN = brandSubtitleCN;
    }

    public void setBrandSubtitleEN(String brandSubtitleEN) {
        this.brandSubtitleEN = brandSubtitleEN;
    }

    public void setLastLine(boolean lastLine) {
        isLastLine = lastLine;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setState(String state) {
        this.state = state;
    }
}
