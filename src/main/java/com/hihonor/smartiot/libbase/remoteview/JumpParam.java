/*
 * Carries the parameters of one jump and is turned into JSON by Gson under the @SerializedName
 * keys, as PendingIntentUtil does. Instances come from Builder, which takes id in its constructor
 * and the other fields through chained calls before build copies them in. equals and hashCode
 * cover all eleven fields, so JumpHandler can use a JumpParam as a map key to spot repeated jumps
 * and bound how often they run.
 */
package com.hihonor.smartiot.libbase.remoteview;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * 跳转的页面参数
 */
public class JumpParam {
    /**
     * Written to the log by JumpHandler.jumpActivity; the only value the Builder demands up front.
     */
    @SerializedName("id")
    private String id;

    /**
     * 细化的业务 code
     */
    @SerializedName("subBusinessCode")
    private String subBusinessCode;

    /**
     * 跳转目标类型
     */
    @SerializedName("jumpTarget")
    private String jumpTarget;

    /**
     * Intent 的 action
     * 可以为空
     */
    @SerializedName("action")
    private String action;

    /**
     * 访问的URI
     */
    @SerializedName("uri")
    private String uri;

    /**
     * 指定Intent的目标 PackageName
     */
    @SerializedName("packageName")
    private String packageName;

    /**
     * 指定Intent的目标 ClassName
     */
    @SerializedName("className")
    private String className;

    /**
     * 需要跳转的app
     * 可以为空，非空时执行前置检查
     */
    @SerializedName("appPackageName")
    private String appPackageName;

    /**
     * 需要跳转的app的最低版本号
     * 可以为空
     */
    @SerializedName("minimalVersionCode")
    private String minimalVersionCode;

    /**
     * 扩展参数
     */
    @SerializedName("extra")
    private String extra;

    /**
     * 跳转埋点参数
     */
    @SerializedName("reportParam")
    private String reportParam;

    /**
     * Copies every Builder field through the setters. The Builder has no method for extra, so it
     * takes whatever was assigned to the public Builder field, which is null by default.
     */
    private JumpParam(Builder builder) {
        setId(builder.id);
        setSubBusinessCode(builder.subBusinessCode);
        setJumpTarget(builder.jumpTarget);
        setAction(builder.action);
        setUri(builder.uri);
        setPackageName(builder.packageName);
        setClassName(builder.className);
        setAppPackageName(builder.appPackageName);
        setMinimalVersionCode(builder.minimalVersionCode);
        setExtra(builder.extra);
        setReportParam(builder.reportParam);
    }

    /**
     * subBusinessCode and reportParam have no getter; in this class they are read only by equals,
     * hashCode and Gson.
     */
    public String getAction() {
        return action;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getClassName() {
        return className;
    }

    public String getExtra() {
        return extra;
    }

    public String getId() {
        return id;
    }

    /**
     * Equal only when the classes match and every field matches under Objects.equals, where two
     * nulls count as equal. The chained condition yields false as soon as one field differs and
     * true otherwise.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means a subclass instance never equals a plain JumpParam, even with
        // identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        JumpParam jumpParam = (JumpParam) o;
        return !Objects.equals(id, jumpParam.id) || !Objects.equals(subBusinessCode, jumpParam.subBusinessCode)
                || !Objects.equals(jumpTarget, jumpParam.jumpTarget)
                || !Objects.equals(action, jumpParam.action)
                || !Objects.equals(uri, jumpParam.uri)
                || !Objects.equals(packageName, jumpParam.packageName)
                || !Objects.equals(className, jumpParam.className)
                || !Objects.equals(appPackageName, jumpParam.appPackageName)
                || !Objects.equals(minimalVersionCode, jumpParam.minimalVersionCode)
                || !Objects.equals(extra, jumpParam.extra)
                || !Objects.equals(reportParam, jumpParam.reportParam) ? false : true;
    }

    public String getJumpTarget() {
        return jumpTarget;
    }

    public String getMinimalVersionCode() {
        return minimalVersionCode;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Hashes the same eleven fields that equals compares, so equal objects share a hash as HashMap
     * lookups require. Every setter changes a hashed field, so an object must not be modified
     * while it is a key in JumpHandler.recentJumps, or later lookups for it will miss.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, subBusinessCode, jumpTarget, action, uri, packageName, className, appPackageName,
                minimalVersionCode, extra, reportParam);
    }

    public String getUri() {
        return uri;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Besides the public Builder field, the only way to set extra; JumpHandler copies a non-empty
     * value into the Intent extra named "extra".
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJumpTarget(String jumpTarget) {
        this.jumpTarget = jumpTarget;
    }

    public void setMinimalVersionCode(String minimalVersionCode) {
        this.minimalVersionCode = minimalVersionCode;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setReportParam(String reportParam) {
        this.reportParam = reportParam;
    }

    public void setSubBusinessCode(String subBusinessCode) {
        this.subBusinessCode = subBusinessCode;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
    /**
     * Builder
     */
    public static final class Builder {
        /**
         * Fixed once the Builder is constructed; every other field stays null until its method is
         * called or the public field is assigned.
         */
        public final String id;
        public String subBusinessCode;
        /**
         * JumpHandler.reportJumpError runs this through Integer.parseInt, so it should hold a
         * decimal integer.
         */
        public String jumpTarget;
        public String action;
        public String uri;
        public String packageName;
        public String className;
        public String appPackageName;
        /**
         * Kept as a string; JumpHandler parses it with Long.parseLong only when appPackageName is
         * set too.
         */
        public String minimalVersionCode;
        public String extra;
        public String reportParam;

        public Builder(String id) {
            this.id = id;
        }

        public Builder jumpTarget(String jumpTarget) {
            this.jumpTarget = jumpTarget;
            return this;
        }

        /**
         * Goes onto the built Intent, whereas appPackageName names the app whose installation and
         * version are checked first.
         */
        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        /**
         * Each call builds a fresh JumpParam from the current values, so one Builder can produce
         * several instances, and later Builder changes leave the ones already built unchanged.
         */
        public JumpParam build() {
            return new JumpParam(this);
        }

        public Builder minimalVersionCode(String minimalVersionCode) {
            this.minimalVersionCode = minimalVersionCode;
            return this;
        }

        public Builder appPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
            return this;
        }

        public Builder uri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder subBusinessCode(String subBusinessCode) {
            this.subBusinessCode = subBusinessCode;
            return this;
        }

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder className(String className) {
            this.className = className;
            return this;
        }

        public Builder reportParam(String reportParam) {
            this.reportParam = reportParam;
            return this;
        }
    }
}
