/*
 * Turns a push app-install condition into an AppInstallConditionDto by parsing meta into Apps and
 * passing its "apps" array through unchanged.
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition.push;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.data.scenes.net.dto.condition.AbstractCondition;
import com.hihonor.smartiot.data.scenes.net.dto.condition.AppInstallConditionDto;

/**
 * 应用安装类型push端条件对象
 */
public class AppInstallPushConditionDto extends AbstractPushConditionDto {
    @Nullable
    @Override
    public AbstractCondition convertToAbstractCondition() {
        // GsonUtil parses meta into Apps. A null result, a missing "apps" key or an empty array
        // each give null, so a condition is only built when at least one app entry exists.
        Apps applications = GsonUtil.gsonToBean(getMeta(), Apps.class);
        if (applications == null || applications.getApps() == null || applications.getApps().isEmpty()) {
            return null;
        }
        AppInstallConditionDto appInstallConditionDto = new AppInstallConditionDto();
        appInstallConditionDto.setApps(applications.getApps());
        return appInstallConditionDto;
    }

    @Keep
    public static class Apps {
        @SerializedName("apps")
        private JsonArray mApps;

        public JsonArray getApps() {
            return mApps;
        }

        public void setApps(JsonArray apps) {
            mApps = apps;
        }
    }
}
