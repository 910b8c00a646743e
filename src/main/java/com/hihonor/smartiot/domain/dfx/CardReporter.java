/*
 * Builds and sends BI analytics events for device, service, promotion, scene and partner cards,
 * plus a few standalone events. Each public report method puts its event-specific fields into a
 * fresh JsonObject and passes it to one of five builders: reportDeviceEvent, reportSceneEvent,
 * reportServiceEvent, reportPromotionEvent or reportPartnerEvent. Each builder adds the shared
 * city code and hashed user id, then hands the serialized JSON and a numeric event code to
 * ReportUtil.reportBiEvent. Device events take product and device IDs from a cached push message,
 * and scene events resolve a manufacturer ID through the scene and device repositories. All
 * lookups go through Hilt entry points on the application context, so the application must already
 * be set up when any method runs.
 */
package com.hihonor.smartiot.domain.dfx;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.bi.ReportUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.brain.Location;
import com.hihonor.smartiot.domain.device.entity.DeviceInfoBo;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.display.entity.SceneParams;
import com.hihonor.smartiot.domain.push.PushContentDeviceCloud;
import com.hihonor.smartiot.domain.push.PushMessageDeviceCloud;
import com.hihonor.smartiot.domain.scenes.entity.ActionBo;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;

import dagger.hilt.android.EntryPointAccessors;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Only static members, so every report is a direct call that needs no instance; it inherits
 * putUidHash from Reporter.
 */
public class CardReporter extends Reporter {
    /**
     * Log tag, used by the warnings in getDeviceInfoById.
     */
    private static final String TAG = "CardReporter";

    /**
     * One worker thread runs the queued tasks one at a time, in the order they were submitted, so
     * reports queued by reportSceneStatusAsync never overlap and do not block the caller.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Writes the six device fields into the given object. deviceId goes through
     * ReportUtil.hashPrivateInfo, so only its hash reaches the payload, while prdId and deviceType
     * are stored as given.
     */
    public static void fillDeviceEventProperties(JsonObject eventProperties, String eventId, String cardName,
        String prdId, String deviceType, String deviceId, String notificationLocation) {
        eventProperties.addProperty("event_id", eventId);
        eventProperties.addProperty("event_name", cardName);
        eventProperties.addProperty("prdId", prdId);
        eventProperties.addProperty("deviceType", deviceType);
        eventProperties.addProperty("deviceId_hash", ReportUtil.hashPrivateInfo(deviceId));
        eventProperties.addProperty("notification_location", notificationLocation);
    }

    /**
     * Order matters: common fields first, then device fields, then iot_type, then serialization.
     * JsonObject.addProperty replaces an existing key, so any caller field with one of these names
     * is overwritten by the later write.
     */
    public static void reportDeviceEvent(JsonObject eventProperties, int eventCode, String eventId, String cardName,
        String prdId, String deviceType, String deviceId, String notificationLocation, String iotType) {
        addCityCode(eventProperties);
        putUidHash(eventProperties);
        fillDeviceEventProperties(
            eventProperties, eventId, cardName, prdId, deviceType, deviceId, notificationLocation);
        addIotType(eventProperties, iotType);
        ReportUtil.reportBiEvent(eventCode, eventProperties.toString());
    }

    /**
     * The argument passed as sceneId is written to event_id and the one passed as eventId to
     * scene_id. Callers such as reportCardExposure pass the card's uniId first and the card id
     * fourth, so keep that argument order when adding callers.
     */
    public static void reportSceneEvent(JsonObject eventProperties, int eventCode, String sceneId, String sceneType,
        String eventId, String season) {
        addCityCode(eventProperties);
        putUidHash(eventProperties);
        eventProperties.addProperty("event_id", sceneId);
        eventProperties.addProperty("scene_type", sceneType);
        eventProperties.addProperty("scene_id", eventId);
        eventProperties.addProperty("season", season);
        ReportUtil.reportBiEvent(eventCode, eventProperties.toString());
    }

    /**
     * service_Promotion_id is always sent as an empty string, and the card name is sent as
     * service_Promotion_name. notificationLocation is stored as passed, so click callers map it
     * before calling.
     */
    public static void reportServiceEvent(JsonObject eventProperties, int eventCode, String eventId, String cardName,
        String notificationLocation, String iotType) {
        addCityCode(eventProperties);
        putUidHash(eventProperties);
        eventProperties.addProperty("event_id", eventId);
        eventProperties.addProperty("service_Promotion_id", "");
        eventProperties.addProperty("service_Promotion_name", cardName);
        eventProperties.addProperty("notification_location", notificationLocation);
        addIotType(eventProperties, iotType);
        ReportUtil.reportBiEvent(eventCode, eventProperties.toString());
    }

    /**
     * The uid hash is added before the city code here. The order makes no difference to the keys,
     * since each key is distinct. isPhandle becomes event_id and has_device is fixed to "false"
     * for every promotion event.
     */
    public static void reportPromotionEvent(
        JsonObject eventProperties, int eventCode, String isPhandle, String promotionType, String notificationLocation) {
        putUidHash(eventProperties);
        addCityCode(eventProperties);
        eventProperties.addProperty("event_id", isPhandle);
        eventProperties.addProperty("promotion_id", promotionType);
        eventProperties.addProperty("has_device", "false");
        eventProperties.addProperty("notification_location", notificationLocation);
        ReportUtil.reportBiEvent(eventCode, eventProperties.toString());
    }

    /**
     * Partner events carry no iot_type and no notification location. The channel code goes into
     * partner_id and the only other caller-supplied field is event_id.
     */
    public static void reportPartnerEvent(
        JsonObject eventProperties, int eventCode, String channelCode, String eventId) {
        addCityCode(eventProperties);
        eventProperties.addProperty("partner_id", channelCode);
        putUidHash(eventProperties);
        eventProperties.addProperty("event_id", eventId);
        ReportUtil.reportBiEvent(eventCode, eventProperties.toString());
    }

    /**
     * 设备卡片展现上报
     * @param eventId eventId
     * @param cardName 卡片名称
     * @param notificationLocation 通知的位置
     * @param iotType IOT标志
     */
    public static void reportDeviceShow(
        String eventId, String cardName, String notificationLocation, String iotType) {
        JsonObject eventProperties = new JsonObject();
        // eventId doubles as the push-message cache key. If no message is cached, the DeviceInfoBo
        // keeps its builder defaults and those values are reported.
        DeviceInfoBo deviceInfo = getDeviceInfoById(eventId);
        // devType is turned into text with String.valueOf. Whenever getDeviceInfoById finds device
        // data it sets devType to 0, so this field is then "0".
        reportDeviceEvent(eventProperties, 990641001, eventId, cardName, deviceInfo.getPrdId(),
            String.valueOf(deviceInfo.getDevType()), deviceInfo.getDevId(), notificationLocation,
            ReporterConstant.getSourceCode(iotType));
    }

    /**
     * 设备卡片曝光上报
     * @param eventId eventId
     * @param cardName 卡片名称
     * @param notificationLocation 通知的位置
     * @param iotType IOT标志
     */
    public static void reportDeviceExpose(
        String eventId, String cardName, String notificationLocation, String iotType) {
        JsonObject eventProperties = new JsonObject();
        DeviceInfoBo deviceInfo = getDeviceInfoById(eventId);
        // Same payload as reportDeviceShow; only the event code differs.
        reportDeviceEvent(eventProperties, 990641002, eventId, cardName,
            deviceInfo.getPrdId(), String.valueOf(deviceInfo.getDevType()), deviceInfo.getDevId(), notificationLocation,
            ReporterConstant.getSourceCode(iotType));
    }

    /**
     * 设备卡片点击上报，当卡片被点击时触发
     * @param eventId eventId
     * @param cardName 卡片名称
     * @param clickLocation 点击的位置
     * @param iotType IOT标志
     */
    public static void reportDeviceClick(
        String eventId, String cardName, String clickLocation, String iotType) {
        JsonObject eventProperties = new JsonObject();
        DeviceInfoBo deviceInfo = getDeviceInfoById(eventId);
        // The raw clickLocation feeds two fields: click_location gets its mapSceneCode form, and
        // the notification_location passed below gets its getPhaseList form.
        eventProperties.addProperty("click_location", ReporterConstant.mapSceneCode(clickLocation));
        reportDeviceEvent(eventProperties, 990641003, eventId, cardName,
            deviceInfo.getPrdId(), String.valueOf(deviceInfo.getDevType()), deviceInfo.getDevId(),
            ReporterConstant.getPhaseList(clickLocation), ReporterConstant.getSourceCode(iotType));
    }

    /**
     * 设备卡片点击之后响应结果上报,可能成功，失败和无响应
     * @param eventId eventId
     * @param cardName 卡片名称
     * @param clickLocation 点击的位置
     * @param result 结果
     * @param iotType IOT标志
     */
    public static void reportDeviceClickResult(
        String eventId, String cardName, String clickLocation, String result, String iotType) {
        JsonObject eventProperties = new JsonObject();
        DeviceInfoBo deviceInfo = getDeviceInfoById(eventId);
        // Same as reportDeviceClick, plus the caller's result string, which is stored unchanged.
        eventProperties.addProperty("click_location", ReporterConstant.mapSceneCode(clickLocation));
        eventProperties.addProperty("result", result);
        reportDeviceEvent(eventProperties, 990641004, eventId, cardName,
            deviceInfo.getPrdId(), String.valueOf(deviceInfo.getDevType()), deviceInfo.getDevId(),
            ReporterConstant.getPhaseList(clickLocation), ReporterConstant.getSourceCode(iotType));
    }

    /**
     * 设备卡片关闭上报，当卡片被关闭时触发
     * @param eventId eventId
     * @param cardName 卡片名称
     * @param closeReason 关闭原因
     * @param notificationLocation 通知的位置
     * @param iotType IOT标志
     */
    public static void reportDeviceClose(String eventId, String cardName, String closeReason,
        String notificationLocation, String iotType) {
        DeviceInfoBo deviceInfo = getDeviceInfoById(eventId);
        JsonObject closeProperties = new JsonObject();
        // close_type is the fixed string "1" in every close report in this class, and only
        // close_reason varies.
        closeProperties.addProperty("close_type", "1");
        closeProperties.addProperty("close_reason", closeReason);
        reportDeviceEvent(closeProperties, 990641005, eventId, cardName,
            deviceInfo.getPrdId(), String.valueOf(deviceInfo.getDevType()), deviceInfo.getDevId(),
            notificationLocation, ReporterConstant.getSourceCode(iotType));
    }

    /**
     * 卡片数据埋点公共字段定义，添加cityCode
     * @param eventProperties 事件属性对象
     */
    public static void addCityCode(JsonObject eventProperties) {
        // Looks up the home location through the portrait repository each time. The location
        // object must be non-null, or the next line throws NullPointerException.
        Location location = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class)
            .portraitRepo().getHomeLocation();
        // The parts are joined with no separator. For example, province "A", city "B" and district
        // "C" give "ABC".
        eventProperties.addProperty("city_code", location.getProvince() + location.getCity() + location.getDistrict());
    }

    /**
     * 卡片上报公共字段定义，添加iot_type
     * @param eventProperties 事件属性对象
     * @param iotType IOT标志
     */
    public static void addIotType(JsonObject eventProperties, String iotType) {
        // Stores the value as given. Callers convert raw IOT flags with
        // ReporterConstant.getSourceCode before passing them in.
        eventProperties.addProperty("iot_type", iotType);
    }

    /**
     * 服务卡片曝光上报
     * @param eventId eventId
     * @param cardName 卡片名称
     * @param notificationLocation 通知的位置，卡片或卡片集合
     * @param iotType IOT标志
     */
    public static void reportServiceExpose(
        String eventId, String cardName, String notificationLocation, String iotType) {
        // Service exposure and display send identical fields and differ only in the event code
        // passed here.
        reportServiceEvent(new JsonObject(), 990641006, eventId, cardName,
            notificationLocation, ReporterConstant.getSourceCode(iotType));
    }

    /**
     * 服务卡片展现上报，当卡片被展现时触发
     * @param eventId eventId
     * @param cardName 卡片名称
     * @param notificationLocation 通知的位置，卡片或卡片集合
     * @param iotType IOT标志
     */
    public static void reportServiceDisplay(
        String eventId, String cardName, String notificationLocation, String iotType) {
        reportServiceEvent(new JsonObject(), 990641007, eventId, cardName,
            notificationLocation, ReporterConstant.getSourceCode(iotType));
    }

    /**
     * 服务卡片点击上报，当卡片被点击时触发
     * @param eventId eventId
     * @param cardName 卡片名称
     * @param clickLocation 点击的位置
     * @param iotType IOT标志
     */
    public static void reportServiceClick(
        String eventId, String cardName, String clickLocation, String iotType) {
        JsonObject eventProperties = new JsonObject();
        // Same click mapping as reportDeviceClick, but with no device lookup, because service
        // events carry no device fields.
        eventProperties.addProperty("click_location", ReporterConstant.mapSceneCode(clickLocation));
        reportServiceEvent(eventProperties, 990641008, eventId, cardName,
            ReporterConstant.getPhaseList(clickLocation), ReporterConstant.getSourceCode(iotType));
    }

    /**
     * 服务卡片点击之后响应结果上报,可能成功，失败和无响应
     * @param cardId eventId
     * @param cardName 卡片名称
     * @param clickLocation 点击的位置，卡片或卡片集合
     * @param result 结果
     * @param iotType IOT标志
     */
    public static void reportServiceClickResult(
        String cardId, String cardName, String clickLocation, String result, String iotType) {
        JsonObject eventProperties = new JsonObject();
        // Same as reportServiceClick with the result added. The cardId parameter fills the
        // event_id slot.
        eventProperties.addProperty("click_location", ReporterConstant.mapSceneCode(clickLocation));
        eventProperties.addProperty("result", result);
        reportServiceEvent(eventProperties, 990641009, cardId, cardName,
            ReporterConstant.getPhaseList(clickLocation), ReporterConstant.getSourceCode(iotType));
    }

    /**
     * 服务卡片关闭上报，当卡片被关闭时触发
     * @param eventId eventId
     * @param cardName 卡片名称
     * @param notificationLocation 通知的位置
     * @param closeReason 关闭原因
     * @param iotType IOT标志
     */
    public static void reportServiceClose(
        String eventId, String cardName, String notificationLocation, String closeReason, String iotType) {
        JsonObject closeProperties = new JsonObject();
        // Close fields are set before the builder runs, so the common fields are added on top of
        // them.
        closeProperties.addProperty("close_type", "1");
        closeProperties.addProperty("close_reason", closeReason);
        reportServiceEvent(closeProperties, 990641010, eventId, cardName,
            notificationLocation, ReporterConstant.getSourceCode(iotType));
    }

    /**
     * 场景触发上报
     * @param eventId eventId
     * @param sceneId 场景ID
     * @param devId 设备ID
     * @param isIotTrigger 是否由IOT触发
     */
    public static void reportSceneTrigger(String eventId, String sceneId, String devId, boolean isIotTrigger) {
        // Resolved before the JSON is built. An empty or null devId yields "" without touching the
        // device repository.
        String manufactureId = getManufactureIdByDevId(devId);
        JsonObject eventProperties = new JsonObject();
        // The boolean is sent as text: "1" for IOT-triggered, "0" otherwise.
        eventProperties.addProperty("isIotTrigger", isIotTrigger ? "1" : "0");
        eventProperties.addProperty("manufactureID", manufactureId);
        // sceneId is used three times: its scenario code becomes scene_type, the raw id becomes
        // scene_id and its phase type becomes season.
        reportSceneEvent(eventProperties, 990641043, eventId, ReporterConstant.getScenarioCode(sceneId), sceneId,
            ReporterConstant.getPhaseType(sceneId));
    }

    /**
     * 场景执行结果上报
     * @param sceneId eventId
     * @param sceneType 场景类型
     * @param sceneIndexId 场景ID
     * @param result 结果
     */
    public static void reportSceneResult(
        String sceneId, String sceneType, String sceneIndexId, String result) {
        JsonObject eventProperties = new JsonObject();
        eventProperties.addProperty("result", result);
        // sceneType is mapped twice, through getModeCode for scene_type and through getModeType
        // for season.
        reportSceneEvent(eventProperties, 990641020, sceneId, ReporterConstant.getModeCode(sceneType), sceneIndexId,
            ReporterConstant.getModeType(sceneType));
    }

    /**
     * 场景执行结果上报，带是否自动化
     * @param sceneId eventId
     * @param sceneType 场景类型
     * @param sceneIndexId 场景ID
     * @param is_auto 是不是自动化
     * @param result 结果
     */
    public static void reportSceneResultWithAuto(String sceneId, String sceneType, String sceneIndexId, String is_auto,
        String result) {
        JsonObject eventProperties = new JsonObject();
        // Stays empty unless sceneType ends with "Card"; every lookup below then receives the
        // empty string.
        String staring_intelligence = "";
        eventProperties.addProperty("result", result);
        eventProperties.addProperty("is_auto", is_auto);
        // 去掉末尾的"Card"后缀
        if (!TextUtils.isEmpty(sceneType) && sceneType.endsWith("Card")) {
            staring_intelligence = sceneType.substring(0, sceneType.length() - "Card".length());
        }
        // The manufacturer lookup uses the stripped name, treating it as a sub-business code in
        // the scene repository.
        eventProperties.addProperty("manufactureID", getManufactureIdBySceneId(staring_intelligence));
        reportSceneEvent(eventProperties, 990641021, sceneId,
            ReporterConstant.getModeCode(staring_intelligence), sceneIndexId,
            ReporterConstant.getModeType(staring_intelligence));
    }

    /**
     * 单个卡片展现上报
     * @param card CardContent
     * @param notificationLocation 通知的位置
     */
    public static void reportCardExposure(CardContent card, String notificationLocation) {
        // A null card produces no event at all, and every CardContent-based report below does the
        // same.
        if (card == null) {
            return;
        }
        JsonObject cardShowProperties = new JsonObject();
        String subType = card.getSubType();
        SceneParams sceneParams = card.getSceneParams();
        boolean haveBeenExecuted = false;
        String manufactureID = "";
        boolean isAuto = false;

        // Without scene params, the defaults are haveBeenExecuted false, an empty devId and isAuto
        // false. The empty devId makes the fallback manufacturer lookup return "".
        if (sceneParams != null) {
            haveBeenExecuted = sceneParams.isHaveBeenExecuted();
            manufactureID = sceneParams.getDevId();
            isAuto = sceneParams.isAuto();
        }
        // card_name is derived from the card id together with whether the scene has already run,
        // so the same card can report two different names.
        cardShowProperties.addProperty("card_name",
            ReporterConstant.getStatusCode(card.getId(), haveBeenExecuted));
        // The boolean is stored as the text "true" or "false".
        cardShowProperties.addProperty("is_auto", String.valueOf(isAuto));
        cardShowProperties.addProperty("notification_location", notificationLocation);
        // The subType scene lookup is tried first, and the card's devId is used only when that
        // yields an empty result.
        cardShowProperties.addProperty("manufactureID",
            getManufactureIdByContent(manufactureID, subType));
        // The uniId lands in event_id, the card id in scene_id, and subType drives both scene_type
        // and season.
        reportSceneEvent(cardShowProperties, 990641017, card.getUniId(),
            ReporterConstant.getModeCode(subType), card.getId(), ReporterConstant.getModeType(subType));
    }

    /**
     * 推广卡片展现上报
     * @param uuid uuid
     * @param promotionId 推广ID
     * @param notificationLocation 通知的位置
     */
    public static void reportPromotionDisplay(String uuid, String promotionId, String notificationLocation) {
        JsonObject eventProperties = new JsonObject();
        // The same mapped code fills both promotion_type and card_name, while the raw promotionId
        // becomes promotion_id.
        String cardname = ReporterConstant.getAcSmartCode(promotionId);
        eventProperties.addProperty("promotion_type", cardname);
        eventProperties.addProperty("card_name", cardname);
        reportPromotionEvent(eventProperties, 990641024, uuid, promotionId,
            notificationLocation);
    }

    /**
     * 推广卡片上报
     * @param uuid uuid
     * @param promotionId 推广ID
     * @param level 场景等级
     */
    public static void reportPromotionClick(String uuid, String promotionId, String level) {
        JsonObject eventProperties = new JsonObject();
        String cardname = ReporterConstant.getAcSmartCode(promotionId);
        eventProperties.addProperty("promotion_type", cardname);
        eventProperties.addProperty("card_name", cardname);
        // Unlike reportPromotionDisplay, notification_location here is derived from the scene
        // level through getLevelList rather than passed as given.
        reportPromotionEvent(eventProperties, 990641023, uuid, promotionId,
            ReporterConstant.getLevelList(level));
    }

    /**
     * 推广卡片点击上报
     * @param uuid uuid
     * @param promotionId 推广ID
     * @param clickLocation 点击的位置
     */
    public static void reportPromotionClickLocation(String uuid, String promotionId, String clickLocation) {
        JsonObject eventProperties = new JsonObject();
        String cardname = ReporterConstant.getAcSmartCode(promotionId);
        // A raw clickLocation gives click_location through mapSceneCode and notification_location
        // through getPhaseList.
        eventProperties.addProperty("click_location", ReporterConstant.mapSceneCode(clickLocation));
        eventProperties.addProperty("promotion_type", cardname);
        eventProperties.addProperty("card_name", cardname);
        reportPromotionEvent(eventProperties, 990641025, uuid, promotionId,
            ReporterConstant.getPhaseList(clickLocation));
    }

    /**
     * 推广卡片点击结果上报
     * @param uuid uuid
     * @param promotionId 推广ID
     * @param clickLocation 点击的位置
     * @param result 结果
     */
    public static void reportPromotionClickResult(
        String uuid, String promotionId, String clickLocation, String result) {
        JsonObject eventProperties = new JsonObject();
        String cardname = ReporterConstant.getAcSmartCode(promotionId);
        // Same fields as reportPromotionClickLocation plus the unchanged result string.
        eventProperties.addProperty("click_location", ReporterConstant.mapSceneCode(clickLocation));
        eventProperties.addProperty("result", result);
        eventProperties.addProperty("promotion_type", cardname);
        eventProperties.addProperty("card_name", cardname);
        reportPromotionEvent(eventProperties, 990641026, uuid, promotionId,
            ReporterConstant.getPhaseList(clickLocation));
    }

    /**
     * 推广卡片关闭上报
     * @param uuid uuid
     * @param promotionId 推广ID
     * @param notificationLocation 通知的位置
     * @param closeReason 关闭原因
     */
    public static void reportPromotionClose(
        String uuid, String promotionId, String notificationLocation, String closeReason) {
        JsonObject eventProperties = new JsonObject();
        String cardname = ReporterConstant.getAcSmartCode(promotionId);
        // Close fields plus the shared promotion_type and card_name pair, each derived from
        // promotionId.
        eventProperties.addProperty("close_type", "1");
        eventProperties.addProperty("close_reason", closeReason);
        eventProperties.addProperty("promotion_type", cardname);
        eventProperties.addProperty("card_name", cardname);
        reportPromotionEvent(eventProperties, 990641027, uuid, promotionId,
            notificationLocation);
    }

    /**
     * 卡片一键执行上报
     * @param card 卡片内容
     * @param softcardId 场景ID
     * @param notificationLocation 通知的位置
     */
    public static void reportCardAction(CardContent card, String softcardId, String notificationLocation) {
        // Fields match reportCardExposure, except that notification_location passes through
        // getLevelList and softcardId fills scene_id instead of the card id.
        if (card == null) {
            return;
        }
        JsonObject cardActionProperties = new JsonObject();
        String subType = card.getSubType();
        SceneParams sceneParams = card.getSceneParams();
        boolean haveBeenExecuted = false;
        String manufactureID = "";
        boolean isAuto = false;

        if (sceneParams != null) {
            haveBeenExecuted = sceneParams.isHaveBeenExecuted();
            manufactureID = sceneParams.getDevId();
            isAuto = sceneParams.isAuto();
        }
        cardActionProperties.addProperty("card_name",
            ReporterConstant.getStatusCode(card.getId(), haveBeenExecuted));
        cardActionProperties.addProperty("is_auto", String.valueOf(isAuto));
        cardActionProperties.addProperty("notification_location",
            ReporterConstant.getLevelList(notificationLocation));
        // This reads card.getSubType() again, which is the same value as subType above.
        cardActionProperties.addProperty("manufactureID",
            getManufactureIdByContent(manufactureID, card.getSubType()));
        reportSceneEvent(cardActionProperties, 990641016, card.getUniId(),
            ReporterConstant.getModeCode(subType), softcardId, ReporterConstant.getModeType(subType));
    }

    /**
     * 单个卡片点击上报，当卡片被点击时触发
     * @param card 卡片内容
     * @param sceneId 场景ID
     * @param clickLocation 卡片点击的区域
     */
    public static void reportCardClick(CardContent card, String sceneId, String clickLocation) {
        if (card == null) {
            return;
        }
        // Same card fields as reportCardExposure, with both location fields derived from
        // clickLocation and the caller's sceneId used as scene_id.
        JsonObject cardClickProperties = new JsonObject();
        String subType = card.getSubType();
        boolean haveBeenExecuted = false;
        String manufactureID = "";
        boolean isAuto = false;
        SceneParams sceneParams = card.getSceneParams();
        if (sceneParams != null) {
            manufactureID = sceneParams.getDevId();
            isAuto = sceneParams.isAuto();
            haveBeenExecuted = sceneParams.isHaveBeenExecuted();
        }
        cardClickProperties.addProperty("card_name",
            ReporterConstant.getStatusCode(card.getId(), haveBeenExecuted));
        cardClickProperties.addProperty("is_auto", String.valueOf(isAuto));
        // notification_location here is the phase form of clickLocation, not a separate argument.
        cardClickProperties.addProperty("notification_location",
            ReporterConstant.getPhaseList(clickLocation));
        cardClickProperties.addProperty("click_location",
            ReporterConstant.mapSceneCode(clickLocation));
        cardClickProperties.addProperty("manufactureID",
            getManufactureIdByContent(manufactureID, subType));
        reportSceneEvent(cardClickProperties, 990641018, card.getUniId(),
            ReporterConstant.getModeCode(subType), sceneId, ReporterConstant.getModeType(subType));
    }

    /**
     * 单个卡片点击执行上报
     * @param card 卡片内容
     * @param notificationLocation 通知的位置
     * @param result 结果
     */
    public static void reportCardClickResult(CardContent card, String notificationLocation, String result) {
        if (card == null) {
            return;
        }
        // Unlike the other card reports, this one sends no manufactureID, so it makes no
        // repository lookups beyond the shared common fields.
        JsonObject cardClickResultProperties = new JsonObject();
        boolean haveBeenExecuted = false;

        boolean isAuto = false;
        SceneParams sceneParams = card.getSceneParams();
        if (sceneParams != null) {
            isAuto = sceneParams.isAuto();
            haveBeenExecuted = sceneParams.isHaveBeenExecuted();
        }
        String cardId = card.getId();
        String subType = card.getSubType();
        cardClickResultProperties.addProperty("card_name",
            ReporterConstant.getStatusCode(cardId, haveBeenExecuted));
        cardClickResultProperties.addProperty("is_auto", String.valueOf(isAuto));
        // The notificationLocation argument feeds both notification_location, as a phase, and
        // click_location, as a scene code.
        cardClickResultProperties.addProperty("notification_location",
            ReporterConstant.getPhaseList(notificationLocation));
        cardClickResultProperties.addProperty("click_location",
            ReporterConstant.mapSceneCode(notificationLocation));
        cardClickResultProperties.addProperty("result", result);
        reportSceneEvent(cardClickResultProperties, 990641019, card.getUniId(),
            ReporterConstant.getModeCode(subType), cardId, ReporterConstant.getModeType(subType));
    }

    /**
     * 卡片关闭上报。
     * 当卡片被关闭时触发。
     * @param card 卡片内容
     * @param notificationLocation 通知的位置
     * @param closeReason 关闭原因
     */
    public static void reportCardClose(CardContent card, String notificationLocation, String closeReason) {
        if (card == null) {
            return;
        }
        // No manufactureID is added here either. notification_location is sent unmapped, as in
        // reportCardExposure.
        JsonObject cardCloseProperties = new JsonObject();
        String subType = card.getSubType();
        SceneParams sceneParams = card.getSceneParams();
        boolean haveBeenExecuted = false;
        boolean isAuto = false;
        if (sceneParams != null) {
            isAuto = sceneParams.isAuto();
            haveBeenExecuted = sceneParams.isHaveBeenExecuted();
        }
        cardCloseProperties.addProperty("card_name",
            ReporterConstant.getStatusCode(card.getId(), haveBeenExecuted));
        cardCloseProperties.addProperty("is_auto", String.valueOf(isAuto));
        cardCloseProperties.addProperty("notification_location", notificationLocation);
        cardCloseProperties.addProperty("close_type", "1");
        cardCloseProperties.addProperty("close_reason", closeReason);
        reportSceneEvent(cardCloseProperties, 990641022, card.getUniId(),
            ReporterConstant.getModeCode(subType), card.getId(), ReporterConstant.getModeType(subType));
    }

    /**
     * 根据推送消息获取上报用的设备信息
     * @param deviceId 设备的id
     * @return 设备信息
     */
    public static DeviceInfoBo getDeviceInfoById(String deviceId) {
        // This default object is returned unchanged on three early exits: nothing cached for the
        // id, content that does not parse, and content with no device info.
        DeviceInfoBo deviceInfo = new DeviceInfoBo.Builder().build();
        PushMessageDeviceCloud targetPushMsg = EntryPointAccessors
            .fromApplication(BaseUtil.getContext(), AppEntryPoint.class).pushMessageCache()
            .getMessage(deviceId);
        if (targetPushMsg == null) {
            LogUtil.warn(TAG, "getDeviceInfoById, pushMessage is null");
            return deviceInfo;
        }
        PushContentDeviceCloud deviceContent =
            GsonUtil.jsonToBean(targetPushMsg.getContent(), PushContentDeviceCloud.class);
        if (deviceContent == null) {
            LogUtil.warn(TAG, "getDeviceInfoById, content is null");
            return deviceInfo;
        }
        if (deviceContent.getDeviceInfo() == null) {
            return deviceInfo;
        }
        // Only the product and device IDs come from the push content.
        deviceInfo.setPrdId(deviceContent.getDeviceInfo().getPrdId());
        deviceInfo.setDevId(deviceContent.getDeviceInfo().getDeviceId());
        // devType and deviceName are set to the fixed values 0 and "0" rather than read from the
        // content.
        deviceInfo.setDevType(0);
        deviceInfo.setDeviceName("0");
        return deviceInfo;
    }

    /**
     * 根据CardContent中的devId或subType获取品牌信息
     * @param devId deviceID
     * @param subType subType
     * @return manufactureID
     */
    public static String getManufactureIdByContent(String devId, String subType) {
        // Priority rule: the scene-based lookup wins whenever it returns a non-empty id. For
        // example, a subType with no matching scene returns "", and the devId lookup then decides.
        String manufactureId = getManufactureIdBySceneId(subType);
        if (!TextUtils.isEmpty(manufactureId)) {
            return manufactureId;
        }
        return getManufactureIdByDevId(devId);
    }

    /**
     * 根据场景中第一个设备动作获取品牌信息
     * @param sceneId sceneId
     * @return manufactureID
     */
    public static String getManufactureIdBySceneId(String sceneId) {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        // The id is looked up as a sub-business code. An unknown code gives a null scene, and the
        // result is "".
        SceneBo scene = appEntryPoint.scenesRepository().getSceneBySubBusinessCode(sceneId);
        if (scene == null) {
            return "";
        }
        // Picks the first non-null action of type "device" in list order. getActionBoList must
        // return a non-null list for the stream to start.
        ActionBo deviceActionBo = scene
            .getActionBoList()
            .stream()
            .filter(Objects::nonNull)
            .filter(action -> isDeviceAction(action))
            .findFirst()
            .orElse(null);
        if (deviceActionBo == null) {
            return "";
        }
        // The device id is read from the "devId" key of the action's param JSON, then resolved
        // like any other devId.
        String devId = GsonUtil.getString(deviceActionBo.getParam(), "devId");
        return getManufactureIdByDevId(devId);
    }

    /**
     * 根据devId获取品牌信息
     * @param devId devId
     * @return manufactureID
     */
    public static String getManufactureIdByDevId(String devId) {
        // A null or empty devId returns "" before any repository access, which lets callers pass
        // missing ids directly.
        if (TextUtils.isEmpty(devId)) {
            return "";
        }
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        // Returns whatever the device repository stores under the "manufactureID" property for
        // that device.
        return appEntryPoint.deviceRepository().getDeviceProperty(devId, "manufactureID");
    }

    /**
     * sceneId 是否为空调场景
     * @param sceneId sceneId
     * @return 是否为空调场景
     */
    public static boolean isAirConditionScene(String sceneId) {
        // The "AcSmart" exclusion is checked first. For example, "AcSmartcoolAtHome" returns false
        // even though it contains "coolAtHome".
        if (TextUtils.isEmpty(sceneId) || sceneId.contains("AcSmart")) {
            return false;
        }
        // Plain substring matches anywhere in the id, so "xwarmSleepy" also counts as a match.
        return sceneId.contains("coolAtHome") ||
            sceneId.contains("warmAtHome") ||
            sceneId.contains("coolSleep") ||
            sceneId.contains("warmSleep");
    }

    /**
     * action是否为设备类型
     * @param action ActionBo
     * @return 是否为设备动作
     */
    public static boolean isDeviceAction(ActionBo action) {
        // TextUtils.equals accepts null, so an action with a null type simply returns false. The
        // action itself must not be null, which is why the caller filters nulls first.
        return TextUtils.equals("device", action.getType());
    }

    /**
     * 场景状态上报
     * @param sceneId sceneId
     * @param status status
     * @param reason reason
     * @param isAchieved isAchieved
     */
    public static void reportSceneStatus(String sceneId, String status, String reason, boolean isAchieved) {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        // If the scene is found, its group id replaces sceneId in every scene field and its
        // enabled flag is reported as is_auto. Otherwise the raw sceneId is used and is_auto is
        // false.
        SceneBo scene = appEntryPoint.scenesRepository().getSceneBySubBusinessCode(sceneId);
        boolean isAuto = false;
        String groupId = sceneId;
        if (scene != null) {
            groupId = scene.getGroupId();
            isAuto = scene.isEnable();
        }
        JsonObject sceneEndProperties = new JsonObject();
        sceneEndProperties.addProperty("is_auto", String.valueOf(isAuto));
        sceneEndProperties.addProperty("stage", status);
        // reason is mapped together with status, so the same reason can map to different codes at
        // different stages.
        sceneEndProperties.addProperty("reason", ReporterConstant.getParamCode(reason, status));
        sceneEndProperties.addProperty("is_achieved", String.valueOf(isAchieved));
        // event_id is always empty for this event, and the group id fills the scenario code,
        // scene_id and phase type.
        reportSceneEvent(sceneEndProperties, 990641053, "",
            ReporterConstant.getScenarioCode(groupId), groupId, ReporterConstant.getPhaseType(groupId));
    }

    /**
     * 空调场景状态异步上报
     * @param status status
     * @param reason reason
     * @param sceneId sceneId
     * @param isAchieved isAchieved
     */
    public static void reportSceneStatusAsync(String status, String reason, String sceneId, boolean isAchieved) {
        // The filter runs on the caller's thread before queuing, so only air-conditioning scene
        // ids reach the executor, where all repository lookups then run.
        if (!isAirConditionScene(sceneId)) {
            return;
        }
        // Arguments are captured in the order sceneId, status, reason, isAchieved, which differs
        // from this method's own parameter order.
        executor.execute(() -> reportSceneStatus(sceneId, status, reason, isAchieved));
    }

    /**
     * controlCode
     * @param controlCode controlCode
     * @param devId devId
     */
    public static void reportControlCode(String controlCode, String devId) {
        // Builds its payload inline instead of using a builder, but adds the same two common
        // fields.
        JsonObject eventProperties = new JsonObject();
        addCityCode(eventProperties);
        putUidHash(eventProperties);
        eventProperties.addProperty("control_code", controlCode);
        // The stored dev_id is hashed, while the manufacturer lookup below still uses the raw
        // devId.
        eventProperties.addProperty("dev_id", ReportUtil.hashPrivateInfo(devId));
        eventProperties.addProperty("manufactureID", getManufactureIdByDevId(devId));
        ReportUtil.reportBiEvent(990641054, eventProperties.toString());
    }

    /**
     * 合作伙伴广告点击，当合作伙伴广告点击时触发
     * @param channelCode 渠道号
     * @param eventId uuid
     * @param clickType 点击类型
     */
    public static void reportPartnerClick(String channelCode, String eventId, String clickType) {
        JsonObject eventProperties = new JsonObject();
        // click_type is stored unchanged, and the builder adds partner_id, event_id and the common
        // fields.
        eventProperties.addProperty("click_type", clickType);
        reportPartnerEvent(eventProperties, 990641013, channelCode, eventId);
    }

    /**
     * 合作伙伴广告关闭，当合作伙伴广告关闭时触发
     * @param channelCode 渠道号
     * @param eventId uuid
     * @param closeReason 关闭原因
     */
    public static void reportPartnerClose(String channelCode, String eventId, String closeReason) {
        JsonObject eventProperties = new JsonObject();
        // Same fixed close_type "1" as the other close reports.
        eventProperties.addProperty("close_type", "1");
        eventProperties.addProperty("close_reason", closeReason);
        reportPartnerEvent(eventProperties, 990641015, channelCode, eventId);
    }

    /**
     * 合作伙伴广告执行结果，当合作伙伴广告执行结果点击后触发
     * @param channelCode 渠道号
     * @param eventId uuid
     * @param clickType 点击类型
     * @param result 结果
     */
    public static void reportPartnerClickResult(
        String channelCode, String eventId, String clickType, String result) {
        JsonObject eventProperties = new JsonObject();
        // Adds the result string to the click fields; the event code is the only other difference
        // from reportPartnerClick.
        eventProperties.addProperty("click_type", clickType);
        eventProperties.addProperty("result", result);
        reportPartnerEvent(eventProperties, 990641014, channelCode, eventId);
    }

    /**
     * 合作伙伴广告曝光上报
     * @param channelCode 渠道号
     * @param eventId uuid
     */
    public static void reportPartnerExpose(String channelCode, String eventId) {
        // Expose and exposure send identical payloads and differ only in the event code passed
        // here.
        reportPartnerEvent(new JsonObject(), 990641011, channelCode, eventId);
    }

    /**
     * 合作伙伴广告展现上报
     * @param channelCode 渠道号
     * @param eventId uuid
     */
    public static void reportPartnerExposure(String channelCode, String eventId) {
        reportPartnerEvent(new JsonObject(), 990641012, channelCode, eventId);
    }
}
