/*
 * Maps trigger type strings to new ITrigger instances, and expands a scene's trigger type into the
 * concrete types that must be subscribed. createTrigger switches on the type and falls back to
 * createDelayRemoveTrigger, so any unknown type ends as null; TriggerManager treats null as
 * unsupported. resolveTriggerTypes passes most types through unchanged. For "IOT_AI" it reads the
 * subType field and asks getTriggerTypesByBusiness for location types or getBusinessTriggerType
 * for one time type. No state is kept: each call builds a fresh object or list.
 */
package com.hihonor.smartiot.domain.scenes.trigger;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.scenes.trigger.business.AppInstallTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.CardRecordChangeTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.DelayActionTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.DeviceChangeTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.DeviceControlTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.GeoLocationHomeTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.GeoLocationTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.GetFallAsleepTimeTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.HonorAccountTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.LocationCompanyTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.LocationHomeTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.LocationHomeWifiTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.ManualTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.PushMessageLocationTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.PushSceneExecuteTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.PushTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.SceneChangeTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.SwitchStatusTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.TimeDelayRemoveNotifyCardTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.TimeDelaySendDeviceControlMsgTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.TimeFallAsleepTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.TimeGetOffWorkTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.TimeOneShotTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.TimeRepeatTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.TimeRestartProcessTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.TimeSpecifyTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.TimeSyncConfigTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.TimeSyncDeviceTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.TimeSyncResTrigger;

import java.util.ArrayList;
import java.util.List;

/**
 * 触发工厂，把所有的触发信息收集起来，用于创建对应的触发对象
 */
public class TriggerFactory {

    /**
     * 创建触发对象。
     *
     * @param triggerType 触发类型
     * @return 触发对象
     */
    public static ITrigger createTrigger(String triggerType) {
        // Needed because a switch on a null String throws NullPointerException.
        if (triggerType == null) {
            return null;
        }
        // Labels are matched exactly and case-sensitively, so "GeoLocation" with a capital G and
        // "homeGeoLocation" are separate entries. Each call returns a new instance.
        switch (triggerType) {
            case "timeSpecify":
                return new TimeSpecifyTrigger();
            case "timeRepeat":
                return new TimeRepeatTrigger();
            case "timeOneShot":
                return new TimeOneShotTrigger();
            // Both card record types share one trigger class. TriggerManager passes the original
            // type string inside TriggerParam, so the class can still tell them apart.
            case "cardRemoveRecord":
            case "cardClickRecord":
                return new CardRecordChangeTrigger();
            case "deviceChange":
                return new DeviceChangeTrigger();
            case "deviceControl":
                return new DeviceControlTrigger();
            case "appInstall":
                return new AppInstallTrigger();
            case "companyLocation":
                return new LocationCompanyTrigger();
            case "homeLocation":
                return new LocationHomeTrigger();
            case "homeLocationWifi":
                return new LocationHomeWifiTrigger();
            case "manual":
                return new ManualTrigger();
            case "delayAction":
                return new DelayActionTrigger();
            case "timeSyncRes":
                return new TimeSyncResTrigger();
            case "getOffWorkTime":
                return new TimeGetOffWorkTrigger();
            // "sleepTime" is the value getBusinessTriggerType returns for business "sleep", so
            // AITime sleep conditions resolve to this class too.
            case "sleepTime":
            case "fallAsleepTime":
                return new TimeFallAsleepTrigger();
            case "timeSyncConfig":
                return new TimeSyncConfigTrigger();
            case "timeSyncDevice":
                return new TimeSyncDeviceTrigger();
            case "pushMessage":
                return new PushTrigger();
            case "pushMessageLocation":
                return new PushMessageLocationTrigger();
            case "timeRestartProcess":
                return new TimeRestartProcessTrigger();
            case "timeDelaySendDeviceControlMsg":
                return new TimeDelaySendDeviceControlMsgTrigger();
            case "sceneChange":
                return new SceneChangeTrigger();
            case "switchStatus":
                return new SwitchStatusTrigger();
            case "honorAccount":
                return new HonorAccountTrigger();
            case "pushSceneExecute":
                return new PushSceneExecuteTrigger();
            case "getFallAsleepTime":
                return new GetFallAsleepTimeTrigger();
            case "GeoLocation":
                return new GeoLocationTrigger();
            case "homeGeoLocation":
                return new GeoLocationHomeTrigger();
            default:
                // Any type not matched above goes here. It yields a trigger only for
                // "timeDelayRemoveNotifyCardMsg" and null for everything else.
                return createDelayRemoveTrigger(triggerType);
        }
    }

    /**
     * 获取业务类型对应的触发类型。
     *
     * @param triggerJson 触发 json
     * @return 触发类型
     */
    public static String getBusinessTriggerType(JsonObject triggerJson) {
        String businessType = GsonUtil.getString(triggerJson, "businessType");
        // Only null is caught here; an empty businessType falls to the default branch and also
        // yields "".
        if (businessType == null) {
            return "";
        }
        // Example: {"businessType":"getOffWork"} gives "getOffWorkTime". Both "normal" and
        // "leaveCompany" give "timeOneShot".
        switch (businessType) {
            case "normal":
            case "leaveCompany":
                return "timeOneShot";
            case "getOffWork":
                return "getOffWorkTime";
            case "sleep":
                return "sleepTime";
            default:
                // Returns "" rather than null. TriggerManager's loops skip empty entries with
                // TextUtils.isEmpty, so no trigger is registered for it.
                return "";
        }
    }

    /**
     * Location counterpart of getBusinessTriggerType. It can return several types, or an empty
     * list for an empty or unknown businessType; an empty list makes subscribeTrigger and
     * unsubscribeTrigger return false.
     */
    public static List<String> getTriggerTypesByBusiness(JsonObject triggerJson) {
        String businessType = GsonUtil.getString(triggerJson, "businessType");
        List<String> types = new ArrayList<>();
        if (TextUtils.isEmpty(businessType)) {
            return types;
        }
        switch (businessType) {
            // A "homeGeo" condition expands to two triggers, so one scene condition subscribes
            // both a geolocation trigger and a Wi-Fi trigger.
            case "homeGeo":
                types.add("homeGeoLocation");
                types.add("homeLocationWifi");
                break;
            case "home":
                types.add("homeLocation");
                break;
            case "company":
                types.add("companyLocation");
                break;
            case "normal":
                types.add("GeoLocation");
                break;
            default:
                // Only logged; the list stays empty.
                LogUtil.warn("TriggerFactory", "businessType not match! businessType = " + businessType);
                break;
        }
        return types;
    }

    /**
     * 获取业务类型对应的触发类型。
     *
     * @param triggerType 触发类型
     * @param triggerJson 触发 json
     * @return 触发类型
     */
    public static List<String> resolveTriggerTypes(String triggerType, JsonObject triggerJson) {
        List<String> types = new ArrayList<>();
        // Any type other than "IOT_AI" comes back as a one-element list. A null type gives a
        // single null entry, which TriggerManager then skips.
        if (!TextUtils.equals("IOT_AI", triggerType)) {
            types.add(triggerType);
            return types;
        }
        // Example: {"subType":"AILocation","businessType":"homeGeo"} gives [homeGeoLocation,
        // homeLocationWifi]. {"subType":"AITime","businessType":"sleep"} gives [sleepTime].
        String subType = GsonUtil.getString(triggerJson, "subType");
        if (TextUtils.isEmpty(subType)) {
            return types;
        }

        switch (subType) {
            case "AILocation":
                types.addAll(getTriggerTypesByBusiness(triggerJson));
                break;
            case "AITime":
                // AITime always adds exactly one entry, possibly "" when the business type is
                // unmatched.
                types.add(getBusinessTriggerType(triggerJson));
                break;
            default:
                // Unknown subTypes leave the list empty.
                LogUtil.warn("TriggerFactory", "subType not match! subType = " + subType);
                break;
        }
        return types;
    }

    /**
     * 创建延时删除卡片消息触发对象。
     *
     * @param triggerType 触发类型
     * @return 触发对象
     */
    public static ITrigger createDelayRemoveTrigger(String triggerType) {
        // Callers other than createTrigger may pass null, so the check is repeated here.
        if (triggerType == null) {
            return null;
        }
        switch (triggerType) {
            case "timeDelayRemoveNotifyCardMsg":
                return new TimeDelayRemoveNotifyCardTrigger();
            default:
                return null;
        }
    }

}
