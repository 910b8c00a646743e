/*
 * Decides whether at least one app from a JSON-configured list is installed at or above a minimum
 * version. evaluate turns the condition's JSON param into the nested Param and App holders via
 * Gson. It then walks the apps in order, asks PackageUtil for each package's installed version
 * code, and stops at the first app that meets its minimum. A missing or unparsable param yields
 * false rather than an exception.
 */
package com.hihonor.smartiot.domain.scenes.condition.business;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.apppackage.PackageUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.scenes.condition.ConditionParam;
import com.hihonor.smartiot.domain.scenes.condition.ICondition;

import java.util.List;

public class AppInstallCondition implements ICondition {
    private static final String TAG = "AppInstallCondition";

    @Override
    public boolean evaluate(ConditionParam conditionParam) {
        Param param = GsonUtil.gsonToBean(conditionParam.getParam(), Param.class);
        // A param that fails to parse, or has no "apps" array, makes the condition false.
        if (param == null || param.getApps() == null) {
            return false;
        }
        LogUtil.info(TAG, "app-install:" + param.getApps());
        for (Param.App app : param.getApps()) {
            // Null entries, and entries with an empty package name or minimum, are skipped rather
            // than treated as failures.
            if (app == null || TextUtils.isEmpty(app.getPackageName())
                    || TextUtils.isEmpty(app.getMiniVersionCode())) {
                continue;
            }
            long versionCode = PackageUtil.getAppVersionCode(app.getPackageName());
            try {
                // The minimum arrives as a JSON string, and a non-numeric value is logged so that
                // only that entry is skipped. Example: minimum "100" with installed version 120
                // returns true, while "1.0" throws, is caught, and the loop moves on to the next
                // app.
                long minVersionCode = Long.parseLong(app.getMiniVersionCode());
                if (versionCode >= minVersionCode) {
                    return true;
                }
            } catch (NumberFormatException e) {
                LogUtil.error(TAG, "exp :" + e.getMessage());
            }
        }

        // Reached when the list is empty or no entry met its minimum.
        return false;
    }

    @Keep
    public static class Param {
        @SerializedName("apps")
        private List<App> mApps;

        public List<App> getApps() {
            return mApps;
        }

        public void setApps(List<App> apps) {
            this.mApps = apps;
        }

        @Keep
        public static class App {
            @SerializedName("packageName")
            private String mPackageName;

            @SerializedName("minimalVersionCode")
            private String mMiniVersionCode;

            public String getMiniVersionCode() {
                return mMiniVersionCode;
            }

            public String getPackageName() {
                return mPackageName;
            }

            public void setMiniVersionCode(String miniVersionCode) {
                this.mMiniVersionCode = miniVersionCode;
            }

            public void setPackageName(String packageName) {
                this.mPackageName = packageName;
            }

            @Override
            public String toString() {
                return "App{"
                        + "pkgName='"
                        + mPackageName
                        + '\''
                        + ", miniVersionCode='"
                        + mMiniVersionCode
                        + '\''
                        + '}';
            }
        }
    }
}
