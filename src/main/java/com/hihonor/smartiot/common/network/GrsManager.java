/*
 * Resolves base URLs of cloud services for a deployment environment: dev, test, pre or prd. The
 * environment is persisted in SharedPreferences and, when none is stored, derived from a build
 * type queried from a content provider. Each get*Url method picks a package name and an
 * environment-specific service key, then asks the GRS SDK for the URL. If the SDK returns nothing,
 * it falls back to addresses loaded from a bundled route-config asset into a shared static map,
 * and finally to a string resource. One instance is shared through a holder class, and init
 * prepares the GRS SDK with the app name and country data.
 */
package com.hihonor.smartiot.common.network;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.framework.network.grs.GrsApi;
import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.local.model.CountryCodeBean;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.R;
import com.hihonor.smartiot.common.cache.SharedPreferenceUtil;
import com.hihonor.smartiot.common.file.FileUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.powerkit.PowerKitUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Grs管理类
 */
public class GrsManager {

    /**
     * Maps service keys to addresses and is filled lazily by loadRouteConfig. It is static, so all
     * callers share it, and it stays empty when the asset cannot be parsed, which makes every
     * lookup retry the load.
     */
    public static final Map<String, String> serviceAddresses = new HashMap<String, String>();
    /**
     * getEnvironment overwrites this field from SharedPreferences on each call, so the persisted
     * value decides, not this field.
     */
    public String environment;

    private GrsManager() {
    }

    /**
     * getInstance
     *
     * @return GrsManager
     */
    public static GrsManager getInstance() {
        return GrsManagerHolder.getInstance();
    }

    /**
     * Environment
     *
     * @param envTemp dev/test/pre/prd
     */
    public void changeEnvironment(String envTemp) {
        // Only dev, test and pre are kept; any other value becomes prd. A null argument throws
        // NullPointerException from the string switch.
        switch (envTemp) {
            case "dev":
            case "test":
            case "pre":
                environment = envTemp;
                break;
            default:
                environment = "prd";
                break;
        }
        LogUtil.warn("GrsManager", "changeEnvironment=" + environment);
        SharedPreferenceUtil.putString("notclear", "environment", environment);
    }

    public String getAppId() {
        final String dev = "dev";
        final String test = "test";
        String type = getEnvironment();
        // dev and test share one app id, while pre and prd get the other.
        switch (type) {
            case dev:
            case test:
                return "<APP_ID_TEST>";
            default:
                return "<APP_ID>";
        }
    }

    public final String getContentServiceKey() {
        final String dev = "dev";
        final String test = "test";
        String type = getEnvironment();
        // dev and test share contentTest, and pre uses the same key as prd.
        switch (type) {
            case dev:
            case test:
                return "contentTest";
            default:
                return "content";
        }
    }

    public final String getDeviceCloudServiceKey() {
        final String dev = "dev";
        final String test = "test";
        final String pre = "pre";
        String type = getEnvironment();
        // Unlike the content key, each environment has its own key here, so pre yields
        // deviceCloudPre.
        switch (type) {
            case dev:
                return "deviceCloudDev";
            case pre:
                return "deviceCloudPre";
            case test:
                return "deviceCloudTest";
            default:
                return "deviceCloud";
        }
    }

    /**
     * 获取当前的环境
     *
     * @return environment
     */
    public String getEnvironment() {
        // The stored value is read on every call. An empty value triggers one provider query whose
        // result is saved, so the provider is not asked again until the preference is cleared.
        environment = SharedPreferenceUtil.getString("notclear",
            "environment", "");
        if (TextUtils.isEmpty(environment)) {
            environment = getEnvironmentFromProvider();
            SharedPreferenceUtil.putString("notclear",
                "environment", environment);
        }

        // 防止出现没有设置环境的值
        return environment;
    }

    public final String getRouteAddress(String serviceKey) {
        // The asset config is loaded on first use, and again while the map is still empty.
        if (serviceAddresses.isEmpty()) {
            loadRouteConfig();
        }

        // An unknown key, or a config that could not be loaded, falls back to the
        // url_consumer_http string resource.
        if (serviceAddresses.isEmpty() || !serviceAddresses.containsKey(serviceKey)) {
            LogUtil.error("GrsManager", "getGrsLocalRouteConfigPath not found");
            return BaseUtil.getContext().getResources().getString(R.string.url_consumer_http);
        }

        return serviceAddresses.get(serviceKey);
    }

    public final String getCloudPackageName() {
        String type = getEnvironment();
        // Only an exact "prd" selects the production package; dev, test and pre all use the other
        // one.
        if ("prd".equals(type)) {
            return "com.hihonor.cloud";
        } else {
            return "com.hihonor.cloud.unconditional";
        }
    }

    public final String getEnvironmentFromProvider() {
        String packageName = "com.hihonor.magichome";
        Uri CONTENT_URI = Uri.parse("content://" + packageName + ".lightprovider");
        ContentResolver contentResolver = BaseUtil.getContext().getContentResolver();
        try (ContentProviderClient contentProviderClient = contentResolver.acquireContentProviderClient(CONTENT_URI)) {
            // acquireContentProviderClient returns null when no provider answers the URI, and that
            // case defaults to prd.
            if (contentProviderClient == null) {
                LogUtil.warn("GrsManager", "client null");
                return "prd";
            }

            String method = "getPrivacyBuildType";
            BaseBundle bundle = contentProviderClient.call(packageName + ".lightprovider", method, null, null);
            int buildType = 0;
            // A null bundle leaves buildType at 0, and getInt returns 0 for a missing key, so both
            // cases reach the prd default.
            if (bundle != null) {
                buildType = bundle.getInt("privacyBuildType");
            }
            LogUtil.info("GrsManager", "privacyBuildType:" + buildType);

            // Build types map as 4 to dev, 3 to test and 2 to pre; 1 and every other value give
            // prd.
            switch (buildType) {
                case 4:
                    return "dev";
                case 3:
                    return "test";
                case 2:
                    return "pre";
                case 1:
                default:
                    return "prd";
            }
        } catch (Exception e) {
            LogUtil.warn("GrsManager", "RemoteException:" + e.getMessage());
        }

        return "prd";
    }

    public final String getSceneServiceKey() {
        final String dev = "dev";
        final String test = "test";
        final String pre = "pre";
        String type = getEnvironment();
        switch (type) {
            case dev:
                return "sceneCloudDev";
            case pre:
                return "sceneCloudPre";
            case test:
                return "sceneCloudTest";
            default:
                return "sceneCloud";
        }
    }

    /**
     * 初始化Grs
     */
    public void init() {
        LogUtil.info("GrsManager", "init");
        // The country code and its source come from CountryCodeBean built on the app context, and
        // the SDK receives them together with the app name smartIot.
        CountryCodeBean countryBean = new CountryCodeBean(BaseUtil.getContext(), false);
        GrsBaseInfo baseInfo = new GrsBaseInfo();
        baseInfo.setAppName("smartIot");
        baseInfo.setCountrySource(countryBean.getCountrySource());
        baseInfo.setSerCountry(countryBean.getCountryCode());
        GrsApi.grsSdkInit(BaseUtil.getContext(), baseInfo);
    }

    public final void loadRouteConfig() {
        // Walks applications[0].customservices[0].servings[0].addresses and reads only the first
        // element at each level; a missing level logs and returns, leaving the map as it was.
        JsonObject config = GsonUtil.jsonToJsonObject(FileUtil.readAssetFile("hihonor/grs_app_global_route_config.json"));
        JsonObject firstApplication = GsonUtil.getJsonObjectAt(config, "applications", 0);
        if (firstApplication == null) {
            LogUtil.error("GrsManager", "firstApplication is null");
            return;
        }

        JsonObject firstCustomService = GsonUtil.getJsonObjectAt(firstApplication, "customservices", 0);
        if (firstCustomService == null) {
            LogUtil.error("GrsManager", "firstCustomService is null");
            return;
        }

        JsonObject firstServing = GsonUtil.getJsonObjectAt(firstCustomService, "servings", 0);
        if (firstServing == null) {
            LogUtil.error("GrsManager", "firstServing is null");
            return;
        }

        JsonObject addresses = GsonUtil.getJsonObject(firstServing, "addresses");
        if (addresses == null) {
            LogUtil.error("GrsManager", "addresses is null");
            return;
        }

        Set<Map.Entry<String, JsonElement>> entrys = addresses.entrySet();
        for (Map.Entry<String, JsonElement> entry : entrys) {
            if (entry == null) {
                continue;
            }
            JsonElement value = entry.getValue();
            // Each address is stored as its string form and a null value as an empty string; keys
            // already in the map are overwritten.
            serviceAddresses.put(entry.getKey(), value == null ? "" : value.getAsString());
        }
    }

    /**
     * getContentUrl
     *
     * @return contentUrl
     */
    public String getContentUrl() {
        return getGrsUrl(getCloudPackageName(), getContentServiceKey());
    }

    /**
     * getDeviceCloudUrl
     *
     * @return DeviceCloudUrl
     */
    public String getDeviceCloudUrl() {
        return getGrsUrl(getCloudPackageName(), getDeviceCloudServiceKey());
    }

    public final String getGrsUrl(String packageName, String serviceKey) {
        PowerKitUtil.getInstance().acquire();
        String url = GrsApi.synGetGrsUrl(packageName, serviceKey);
        // An empty SDK result falls back to the local route address. Example: serviceKey weather
        // takes the asset's weather entry, or the default resource if the asset has none.
        if (TextUtils.isEmpty(url)) {
            LogUtil.error("GrsManager", "syncGetGrsUrl, url is null. serviceKey=" + serviceKey);
            url = getRouteAddress(serviceKey);
        }
        return url;
    }

    /**
     * getSceneUrl
     *
     * @return SceneUrl
     */
    public String getSceneUrl() {
        return getGrsUrl(getCloudPackageName(), getSceneServiceKey());
    }

    /**
     * getWeatherUrl
     *
     * @return getWeatherUrl
     */
    public String getWeatherUrl() {
        // The weather key is the same in every environment; only the package name changes with it.
        return getGrsUrl(getCloudPackageName(), "weather");
    }

    /**
     * INSTANCE is created when this holder class is first initialised, which the JVM does once, so
     * getInstance always returns the same GrsManager.
     */
    public static class GrsManagerHolder {
        public static final GrsManager INSTANCE = new GrsManager();

        public static GrsManager getInstance() {
            return INSTANCE;
        }
    }
}
