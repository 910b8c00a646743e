/*
 * Condition tagged "appInstall" that carries its app entries as an untyped Gson JsonArray instead
 * of mapped objects.
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition;

import androidx.annotation.Keep;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

@Keep
public class AppInstallConditionDto extends AbstractCondition {
    /**
     * Kept as a raw JsonArray, so callers must read each element's structure themselves. Gson
     * names it "apps" despite the m prefix.
     */
    @SerializedName("apps")
    private JsonArray mApps;

    public AppInstallConditionDto() {
        setType("appInstall");
    }

    public JsonArray getApps() {
        return mApps;
    }

    public void setApps(JsonArray apps) {
        mApps = apps;
    }
}
