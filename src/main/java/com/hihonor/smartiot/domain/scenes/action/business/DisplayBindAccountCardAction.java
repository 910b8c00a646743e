/*
 * Shows a card suggesting account binding when a configured app triggers the traffic scene, and
 * limits how often each app sees it. execute takes the package name from the trigger payload. It
 * maps that name to an app name through the pkgList and appNameList of the first trigger of the
 * appTrafficBindAccount_subSceneId scene, then asks the device cloud service for a partner id. A
 * per-package counter in shared preferences caps displays at two. Each shown card is saved in the
 * card cache, displayed as an iotNotification/appTraffic suggestion valid until 23:00, and
 * reported as partner exposure. On a first run the action resubmits itself through ActionManager,
 * marked isDisplayAgain and carrying a three-day delayMills.
 */
package com.hihonor.smartiot.domain.scenes.action.business;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.apppackage.PackageUtil;
import com.hihonor.smartiot.common.cache.SharedPreferenceUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.secure.SecurityRandomUtil;
import com.hihonor.smartiot.common.time.TimeUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.dfx.CardReporter;
import com.hihonor.smartiot.domain.display.CardCacheManager;
import com.hihonor.smartiot.domain.display.DisplayParams;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.display.entity.WidgetM;
import com.hihonor.smartiot.domain.display.entity.WidgetS;
import com.hihonor.smartiot.domain.scenes.action.ActionManager;
import com.hihonor.smartiot.domain.scenes.action.ActionParam;
import com.hihonor.smartiot.domain.scenes.action.IAction;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.scenes.entity.TriggerBo;
import com.hihonor.smartiot.domain.scenes.repository.ScenesRepository;

import dagger.hilt.android.EntryPointAccessors;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;

/**
 * 指定应用连接流量时则展示卡片,推荐去绑定账号
 * 卡片展示规则：1、每个APP只展示两次；
 *             2、首次展示满3天后再展示一次；
 */
public class DisplayBindAccountCardAction implements IAction {
    private static final String TAG = "DisplayBindAccountCardAction";
    /**
     * Shared-preference key of a separate wait counter, which decrementWaitCount lowers on each
     * first run.
     */
    private static final String KEY_DISPLAY_COUNT_WAIT = "countWaitPppTraffic";
    private static final int WAIT_DISPLAY_COUNT = 1;
    /**
     * 72 hours, or 259,200,000 ms, which fits an int expression without overflow.
     */
    private static final long THREE_DAY = 72 * 3600 * 1000;
    private static final int MAX_DISPLAY_COUNT = 2;
    private static final String IS_DISPLAY_AGAIN_KEY = "isDisplayAgain";
    private static final String DELAY_MILLS_KEY = "delayMills";

    @Override
    public boolean execute(ActionParam actionParam) {
        Param param = GsonUtil.gsonToBean(actionParam.getParam(), Param.class);
        if (param == null) {
            LogUtil.error(TAG, "execute, cardContent is null");
            return false;
        }

        // Both the package name and the partner id are needed. A package missing from the scene's
        // lists gives an empty app name, which is passed to queryPartnerId unchanged.
        String packageName = resolvePackageName(actionParam);
        String appName = findAppName(packageName);
        String partnerId = resolvePartnerId(appName);
        // Returns false when either value is empty, and no counter is changed in that case.
        if (TextUtils.isEmpty(partnerId) || TextUtils.isEmpty(packageName)) {
            LogUtil.info(TAG, "execute, account is bing, packageName=" + packageName);
            return false;
        }

        // The counter is keyed by the package name itself and starts at 0. At 2 or more the action
        // reports success without showing anything, so a third trigger has no effect.
        int count = SharedPreferenceUtil.getInt(packageName, 0);
        if (count >= MAX_DISPLAY_COUNT) {
            LogUtil.info(TAG, "displayCard MAX_DISPLAY_COUNT:", packageName);
            return true;
        }
        // The count is stored before the card is built, so a display counts even if a later step
        // throws.
        SharedPreferenceUtil.putInt(packageName, count + 1);
        createBindCard(packageName, partnerId, param);
        // Called on every display that passes the cap, but scheduleDisplayAgain only resubmits
        // when this run was not already the repeat.
        scheduleDisplayAgain(actionParam);
        LogUtil.info(TAG, "execute, success");
        // Exposure is reported for the card id named in the param, looked up in the card cache
        // after createBindCard has saved a card.
        reportBindExposure(partnerId, Param.getCardId(param));
        return true;
    }

    public final void scheduleDisplayAgain(ActionParam actionParam) {
        // A run where isDisplayAgain reads true does nothing here. The resubmitted action carries
        // true, so each chain repeats at most once.
        boolean displayAgain = GsonUtil.getBoolean(actionParam.getParam(), IS_DISPLAY_AGAIN_KEY);
        LogUtil.info(TAG, "displayAgain==" + displayAgain);
        if (!displayAgain) {
            decrementWaitCount();
            JsonObject param = actionParam.getParam();
            if (param == null) {
                param = new JsonObject();
            }
            // The flags are added to the JsonObject returned by getParam, or to a new one if that
            // was null. The same object goes into the new ActionParam with the original type,
            // version and scene id.
            param.addProperty(IS_DISPLAY_AGAIN_KEY, true);
            param.addProperty(DELAY_MILLS_KEY, THREE_DAY);
            ActionParam newActionParam = new ActionParam(actionParam.getType(), actionParam.getVersion(),
                    param, actionParam.getSceneId());
            // Dispatching through ActionManager reruns the whole flow, including the cap check, so
            // a package already at two displays is not shown again.
            ActionManager.getInstance().execute(newActionParam);
        }
    }

    public final void createBindCard(String packageName, String partnerId, Param param) {
        JsonObject extraParams = new JsonObject();
        extraParams.addProperty("appName", PackageUtil.getAppLabel(packageName));
        extraParams.addProperty("partnerId", partnerId);
        // 卡片过期时间取当天23:00
        LocalDate today = LocalDate.now();
        // Gives the time left until today's 23:00, converted by toEpochMillisUtc8, minus now. At
        // 22:00 this is 3,600,000 ms. At 23:30 it is negative and becomes 23.5 hours.
        long millisToRefresh = TimeUtil.toEpochMillisUtc8(LocalDateTime.of(today, LocalTime.of(23, 0)))
                - System.currentTimeMillis();
        if (millisToRefresh < 0) { // 已过23:00，则顺延一天
            millisToRefresh += 24 * 60 * 60 * 1000;
        }
        // The card keeps the param's id and types. It gets a random uniId, empty medium and small
        // widgets, and the app label and partner id as extra params.
        CardContent.Builder builder = new CardContent.Builder().id(param.getCardId())
                .uniId(SecurityRandomUtil.generateRandomId())
                .type(Param.getCardType(param))
                .subType(Param.getSubCardType(param))
                .widgetM(new WidgetM())
                .widgetS(new WidgetS())
                .validTime(millisToRefresh)
                .extraParams(extraParams);
        CardContent cardContent = builder.build();
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        CardCacheManager cardCacheManager = appEntryPoint.cardCacheManager();
        // saveCard returns the id used as the suggestion's widget id. Status 00 and the card's own
        // validTime go with it.
        String cardId = cardCacheManager.saveCard(cardContent, cardContent.getType());
        DisplayParams.SuggestionParams build = new DisplayParams.SuggestionParams.Builder()
                .setWidgetId(cardId).setStatus("00").setValidTime(cardContent.getValidTime())
                .build();
        DisplayParams displayParams = new DisplayParams("iotNotification", "appTraffic");
        displayParams.setSuggestionParams(build);
        appEntryPoint.displayManager().display(displayParams);
    }

    public final String findAppName(String packageName) {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        ScenesRepository scenesRepository = appEntryPoint.scenesRepository();
        // The package-to-app mapping lives in the first trigger of this fixed scene id. A missing
        // scene, trigger or list gives an empty name.
        SceneBo sceneBo = scenesRepository.getSceneById("appTrafficBindAccount_subSceneId");
        if (sceneBo == null) {
            return "";
        }
        List<TriggerBo> triggerBoList = sceneBo.getTriggerBoList();
        if (triggerBoList.isEmpty()) {
            return "";
        }
        TriggerBo triggerBo = triggerBoList.get(0);
        if (null == triggerBo) {
            return "";
        }
        JsonObject triggerParams = triggerBo.getParams();
        List<String> pkgList = GsonUtil.getStringList(triggerParams, "pkgList");
        List<String> appNameList = GsonUtil.getStringList(triggerParams, "appNameList");
        // pkgList and appNameList are parallel lists, so lists of different lengths are rejected.
        // A pair is read only at the same index.
        if (null == pkgList || null == appNameList || pkgList.size() != appNameList.size()) {
            return "";
        }

        // The first match wins. For example, with pkgList [a, b] and appNameList [A, B], package b
        // yields B.
        for (int i = 0; i < pkgList.size(); i++) {
            if (TextUtils.equals(pkgList.get(i), packageName)) {
                return appNameList.get(i);
            }
        }
        return "";
    }

    public final String resolvePartnerId(String appName) {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        return appEntryPoint.deviceCloudService().queryPartnerId(appName);
    }

    public final String resolvePackageName(ActionParam actionParam) {
        // 包名位于触发事件的 triggerInfo.state.extras.mMap 中
        JsonObject root = actionParam.getParam();
        JsonObject fieldTriggerInfo = GsonUtil.getJsonObject(root, "triggerInfo");
        JsonObject fieldState = GsonUtil.getJsonObject(fieldTriggerInfo, "state");
        JsonObject fieldExtras = GsonUtil.getJsonObject(fieldState, "extras");
        JsonObject fieldMap = GsonUtil.getJsonObject(fieldExtras, "mMap");
        return GsonUtil.getString(fieldMap, "pkgName");
    }

    public final void decrementWaitCount() {
        // The counter defaults to 1, so the first decrement stores 0 and later ones go below zero
        // without a floor.
        int originCount = SharedPreferenceUtil.getInt(KEY_DISPLAY_COUNT_WAIT, WAIT_DISPLAY_COUNT);
        SharedPreferenceUtil.putInt(KEY_DISPLAY_COUNT_WAIT, originCount - 1);
    }

    public final CardCacheManager getCardCacheManager() {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        return appEntryPoint.cardCacheManager();
    }

    public final void reportBindExposure(String partnerId, String cardId) {
        // If no card is found under this id, the exposure is not reported.
        CardContent cardContent = getCardCacheManager().getCardContentById(cardId);
        if (cardContent == null) {
            LogUtil.warn(TAG, "reportEvent, return because cardContent is null");
            return;
        }
        CardReporter.reportPartnerExposure(partnerId, cardContent.getUniId());
    }

    public static class Param {
        /**
         * Gson fills these fields from the action JSON by their serialized names.
         */
        @SerializedName("cardId")
        private String cardId;
        @SerializedName("cardType")
        private String cardType;
        @SerializedName("subCardType")
        private String subCardType;
        @SerializedName("validTime")
        private long validTime;

        public String getCardId() {
            return cardId;
        }

        /**
         * Static accessor next to the instance getter, and both return the same field.
         */
        public static String getCardId(Param param) {
            return param.cardId;
        }

        public static String getSubCardType(Param param) {
            return param.subCardType;
        }

        public static String getCardType(Param param) {
            return param.cardType;
        }
    }
}
