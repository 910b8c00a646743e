/*
 * Carries one third-party application's display and authorization data as a plain mutable bean,
 * with the default constructor and one getter and setter per field. Text, URLs, status and state
 * are all kept as strings with no parsing or validation, and the two boolean flags start false.
 * Nothing links one field to another, so callers choose which name, subtitle or description
 * variant to show and how to use the URLs.
 */
package com.hihonor.smartiot.domain.device.entity;

public class PartnerInfoBo {
    /**
     * appName, appNameCN and appNameEN are independent values, and no getter falls back from one
     * to another when one is null. The same holds for the subtitle, description and brand groups.
     */
    private String appName; // 三方应用名称
    private String appNameCN;
    private String appNameEN;
    private String appSubtitle;  // 三方应用描述
    private String appSubtitleCN;
    private String appSubtitleEN;
    private String appLogo; // 三方应用icon
    /**
     * Both authorization URLs are stored exactly as set; this class never builds, encodes or
     * checks them.
     */
    private String authUrl; // 应用授权的URL
    private String autoAuthUrl; // 自动授权的URL
    /**
     * bindStatus is a free-form string, separate from the boolean accountUnBind below, and the
     * class keeps no rule tying the two together.
     */
    private String bindStatus; // 绑定状态
    private String brandName; // 品牌名称
    private String brandNameCN;
    private String brandNameEN;
    private String brandSubtitle;
    private String brandSubtitleCN;
    private String brandSubtitleEN;
    private String agreementInfo; // 协议相关
    private String appDesc;
    private String appDescCN;
    private String appDescEN;
    private String brandLogo;
    private String partnerId; // 应用ID
    private String redirectUrl; // 授权重定向URL
    /**
     * The value is passed through unchanged; nothing here generates or compares it.
     */
    private String state; // 状态值
    /**
     * Both flags are false on a new instance, since no constructor sets them.
     */
    private boolean accountUnBind;
    /**
     * The accessors use the boolean-property form isLastLine() and setLastLine(), so bean tools
     * that map properties by accessor name see this field as lastLine.
     */
    private boolean isLastLine;

    public String getAgreementInfo() {
        return agreementInfo;
    }

    /**
     * Returns null until setAppDesc is called, and every String getter here behaves the same way
     * for its own field.
     */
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

    /**
     * Writes the isLastLine field, although the setter's name drops the "is" prefix.
     */
    public void setLastLine(boolean lastLine) {
        isLastLine = lastLine;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    /**
     * Replaces the state with no check, and null is accepted here as in every other setter of this
     * class.
     */
    public void setState(String state) {
        this.state = state;
    }
}
