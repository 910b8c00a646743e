/*
 * Turns a device-cloud control push into a control record, runs two side effects on it, and then
 * saves it. execute calls parsePushContent, which reads the message envelope, unzips the Base64
 * inner content when it is flagged as compressed, and builds the record from the inner content.
 * The record then goes to dismissCardsOnAcShutDown and reportOpenAcEvent, and finally to the
 * control-record repository. reportOpenAcEvent keeps the last reported poId per card in shared
 * preferences under "reportOpenAc" plus the card id, so the same card display is reported only
 * once across pushes.
 */
package com.hihonor.smartiot.domain.usecase;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.cache.SharedPreferenceUtil;
import com.hihonor.smartiot.common.file.FileUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.time.TimeUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.brain.Location;
import com.hihonor.smartiot.domain.brain.PortraitRepo;
import com.hihonor.smartiot.domain.device.entity.DeviceControlRecordBo;
import com.hihonor.smartiot.domain.device.entity.DeviceInfoBo;
import com.hihonor.smartiot.domain.dfx.CardReporter;
import com.hihonor.smartiot.domain.display.CardCacheManager;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.display.entity.CardRecordBo;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.exception.ServerInternalErrorException;
import com.hihonor.smartiot.domain.push.PushContentDeviceCloud;
import com.hihonor.smartiot.domain.push.PushMessageDeviceCloud;
import com.hihonor.smartiot.domain.scenes.action.ActionManager;
import com.hihonor.smartiot.domain.scenes.action.ActionParam;
import com.hihonor.smartiot.domain.weather.WeatherRepo;

import dagger.hilt.android.EntryPointAccessors;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * 解析设备控制推送并交给控制记录仓库
 */
public class PushDeviceControlUseCase implements UseCase<JsonObject, Boolean> {
    private static final String TAG = "PushDeviceControlUseCase";

    /**
     * Returns false when parsing fails. Otherwise it returns the repository's save result. The
     * card dismissal and the event reporting run before the save, so they happen whatever the save
     * returns.
     */
    @Override
    public Boolean execute(JsonObject pushContent) {
        DeviceControlRecordBo deviceControlRecordBo = parsePushContent(pushContent);
        if (deviceControlRecordBo == null) {
            return false;
        }

        LogUtil.info(TAG, "execute, ControlCode=" + deviceControlRecordBo.getControlCode());

        dismissCardsOnAcShutDown(deviceControlRecordBo);
        reportOpenAcEvent(deviceControlRecordBo);

        return ((AppEntryPoint) EntryPointAccessors.fromApplication(
                BaseUtil.getContext(), AppEntryPoint.class)).deviceControlRecordRepository()
                .saveRecords(Collections.singletonList(deviceControlRecordBo));
    }

    /**
     * Returns null if any stage fails: the envelope does not parse, the content is empty after the
     * optional unzip, or the inner content does not parse.
     */
    public final DeviceControlRecordBo parsePushContent(JsonObject pushContent) {
        PushMessageDeviceCloud pushMessageDeviceCloud =
                GsonUtil.gsonToBean(pushContent, PushMessageDeviceCloud.class);
        if (pushMessageDeviceCloud == null) {
            LogUtil.error(TAG, "parsePushContent, pushMessage is null");
            return null;
        }
        JsonObject pushMessageContentObj =
                GsonUtil.jsonToJsonObject(pushMessageDeviceCloud.getContent());
        // Unzipping happens only when the "compressed" flag is true and a "content" key exists.
        // The unzipped string replaces the envelope content, so the steps below read compressed
        // and plain pushes the same way.
        if (GsonUtil.hasKey(pushMessageContentObj, "compressed")
                && GsonUtil.getBoolean(pushMessageContentObj, "compressed")
                && GsonUtil.hasKey(pushMessageContentObj, "content")) {
            String zipContent =
                    GsonUtil.getString(pushMessageContentObj, "content");
            pushMessageDeviceCloud.setContent(FileUtil.unzipBase64(zipContent));
        }

        // This check runs after the unzip, so it also catches a compressed payload that unzips to
        // an empty string.
        if (TextUtils.isEmpty(pushMessageDeviceCloud.getContent())) {
            LogUtil.error(TAG, "parsePushContent, getContent is null");
            return null;
        }
        PushContentDeviceCloud contentObject =
                GsonUtil.jsonToBean(pushMessageDeviceCloud.getContent(), PushContentDeviceCloud.class);
        if (contentObject == null) {
            LogUtil.error(TAG, "parsePushContent, content is null");
            return null;
        }
        // The origin event data comes in as an embedded JSON string. It is parsed here into its
        // own object on the content bean.
        contentObject.setOriginEventDataDto((PushContentDeviceCloud.OriginEventData) GsonUtil.jsonToBean(
                contentObject.getOriginEventDataJson(),
                PushContentDeviceCloud.OriginEventData.class));

        // A missing bizCode becomes "". reportOpenAcEvent then stops early on the empty code, and
        // the shutdown check does not match it.
        return new DeviceControlRecordBo.Builder().controlCode(nullToEmpty(contentObject.getBizCode()))
                .controlTime(pushMessageDeviceCloud.getMsgTime())
                .deviceInfo(buildDeviceInfo(contentObject))
                .controlInfo(buildControlInfo())
                .build();
    }

    /**
     * When the push has no device info, an empty builder result is returned instead of null, so
     * the record always holds a DeviceInfoBo object.
     */
    public final DeviceInfoBo buildDeviceInfo(PushContentDeviceCloud contentObject) {
        if (contentObject.getDeviceInfo() == null) {
            return new DeviceInfoBo.Builder().build();
        } else {
            return new DeviceInfoBo.Builder().devId(contentObject.getDeviceInfo().getDeviceId())
                    .prdId(contentObject.getDeviceInfo().getPrdId())
                    .build();
        }
    }

    public final JsonObject buildControlInfo() {
        JsonObject controlInfo = new JsonObject();
        // The "bodyTem" property holds whatever getHomeCurrentBodyTem returns, including its
        // Integer.MAX_VALUE failure value.
        controlInfo.addProperty("bodyTem", getHomeCurrentBodyTem());
        return controlInfo;
    }

    /**
     * Looks up the home location from the portrait repository and returns the
     * weatherRepo.queryWeatherCode result for its province, city and district. Only
     * IllegalParamException and ServerInternalErrorException are caught; in both cases the method
     * logs the error and returns Integer.MAX_VALUE.
     */
    public final int getHomeCurrentBodyTem() {
        AppEntryPoint appEntryPoint =
                EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        PortraitRepo portraitRepo = appEntryPoint.portraitRepo();
        WeatherRepo weatherRepo = appEntryPoint.weatherRepo();
        Location location = portraitRepo.getHomeLocation();
        try {
            return weatherRepo.queryWeatherCode(
                    location.getProvince(), location.getCity(), location.getDistrict());
        } catch (IllegalParamException e) {
            LogUtil.error(TAG, "getHomeCurrentBodyTem, IllegalParamException");
        } catch (ServerInternalErrorException e) {
            LogUtil.error(TAG, "getHomeCurrentBodyTem, ServerInternalErrorException");
        }
        return Integer.MAX_VALUE;
    }

    public final String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Acts only when the control code is exactly "acShutDownMsg" and the record has a non-empty
     * devId.
     */
    public final void dismissCardsOnAcShutDown(DeviceControlRecordBo deviceControlRecordBo) {
        if (deviceControlRecordBo.getDeviceInfo() == null
                || TextUtils.isEmpty(deviceControlRecordBo.getDeviceInfo().getDevId())) {
            return;
        }
        if (TextUtils.equals(deviceControlRecordBo.getControlCode(), "acShutDownMsg")) {
            dismissExecutingCards(deviceControlRecordBo.getDeviceInfo().getDevId());
        }
    }

    public final void dismissExecutingCards(String devId) {
        LogUtil.info(TAG, "dismissExecutingCard");
        CardCacheManager cardCacheManager = EntryPointAccessors.fromApplication(
                BaseUtil.getContext(), AppEntryPoint.class).cardCacheManager();

        // Each of the four executing-card ids is checked against the device, and every card that
        // matches is unsubscribed.
        getExecutingCardIds().forEach(cardId -> dismissCardIfMatched(cardCacheManager, devId, cardId));
    }

    private void dismissCardIfMatched(
            CardCacheManager cardCacheManager, String devId, String cardId) {
        if (cardCacheManager.matchCard(cardId, devId)) {
            subscribeExecutionComplete(cardId);
        }
    }

    /**
     * Sends a "sceneSubscribe" action with subscribe set to false for one scene id. For example,
     * "coolSleep" becomes "coolSleepExecutionComplete_subSceneId".
     */
    public final void subscribeExecutionComplete(String cardId) {
        JsonObject data = new JsonObject();
        JsonArray sceneIdList = new JsonArray();
        sceneIdList.add(cardId + "ExecutionComplete_subSceneId");
        data.add("sceneIdList", sceneIdList);
        data.addProperty("subscribe", false);
        ActionParam actionParam = new ActionParam("sceneSubscribe", 0, data, "");
        ActionManager.getInstance().execute(actionParam);
    }

    public final List<String> getExecutingCardIds() {
        return Arrays.asList(
                "coolAtHome",
                "warmAtHome",
                "coolSleep",
                "warmSleep");
    }

    /**
     * Only these four exact codes count as an AC start. A null or any other code returns false.
     */
    public final boolean isAcStartControlCode(String controlCode) {
        return TextUtils.equals("acStartMsg", controlCode)
                || TextUtils.equals("acStartAutoMsg", controlCode)
                || TextUtils.equals("acStartCoolMsg", controlCode)
                || TextUtils.equals("acStartHeatMsg", controlCode);
    }

    /**
     * Every non-empty control code is reported first. For start codes, the method then checks the
     * four recommendation cards in list order and reports at most one scene trigger per push,
     * namely the first card whose newest display record has not been reported yet.
     */
    public final void reportOpenAcEvent(DeviceControlRecordBo deviceControlRecordBo) {
        String controlCode = deviceControlRecordBo.getControlCode();
        if (TextUtils.isEmpty(controlCode)) {
            LogUtil.warn(TAG, "reportOpenAcEvent -> return because controlCode is empty");
            return;
        }

        DeviceInfoBo deviceInfo = deviceControlRecordBo.getDeviceInfo();
        // An empty devId is passed on when the record has no device info.
        String devId = deviceInfo != null ? deviceInfo.getDevId() : "";

        CardReporter.reportControlCode(controlCode, devId);

        if (!isAcStartControlCode(controlCode)) {
            LogUtil.warn(TAG, "reportOpenAcEvent -> return because ac is not open : " + controlCode);
            return;
        }

        CardCacheManager cardCacheManager = EntryPointAccessors.fromApplication(
                BaseUtil.getContext(), AppEntryPoint.class).cardCacheManager();
        List<String> cardIdList = Arrays.asList(
                "warmAtHomeRecommend",
                "warmSleepRecommend",
                "coolAtHomeRecommend",
                "coolSleepRecommend");
        for (String cardId : cardIdList) {
            // Null records are dropped, and the record with the largest timestamp is kept, which
            // is the most recent display of this card.
            CardRecordBo cardRecordBo = (CardRecordBo) cardCacheManager.queryCardRecords(cardId, "display")
                    .stream().filter(Objects::nonNull).max(Comparator.comparingLong(CardRecordBo::getTimestamp))
                    .orElse(null);
            if (cardRecordBo == null) {
                LogUtil.warn(TAG, "reportOpenAcEvent -> continue because no match CardRecord");
                continue;
            }
            // Integer.MIN_VALUE is the default when nothing has been stored yet for this card.
            int reportedPoId = SharedPreferenceUtil.getInt("reportOpenAc" + cardId, Integer.MIN_VALUE);
            LocalDateTime displayTime = TimeUtil.toLocalDateTime(cardRecordBo.getTimestamp());
            // 在家卡片：22点前展示有效至次日0点，否则展示后2小时；睡眠卡片：有效至次日6点
            LocalDateTime effectiveTime;
            // For example, a home card shown at 21:30 on day D is valid until 00:00 on D+1. If
            // shown at 22:30, it is valid until 00:30 on D+1. A sleep card shown at 23:00 on D is
            // valid until 06:00 on D+1.
            if (TextUtils.equals("warmAtHomeRecommend", cardId)
                    || TextUtils.equals("coolAtHomeRecommend", cardId)) {
                if (displayTime.getHour() < 22) {
                    effectiveTime = LocalDateTime.of(displayTime.toLocalDate()
                            .plusDays(1), LocalTime.of(0, 0));
                } else {
                    effectiveTime = displayTime.plusHours(2);
                }
            } else {
                effectiveTime = LocalDateTime.of(displayTime.toLocalDate().plusDays(1), LocalTime.of(6, 0));
            }
            boolean isValidReportTime = true;
            // A report after the effective time is not skipped. It is still sent, with the
            // validity flag set to false.
            if (System.currentTimeMillis() > TimeUtil.toEpochMillisUtc8(effectiveTime)) {
                LogUtil.warn(TAG, "reportOpenAcEvent -> continue because invalid report time");
                isValidReportTime = false;
            }
            // The duplicate check runs after the time check, so a card that has already been
            // reported is skipped whether it is late or not, and the loop moves on to the next
            // card.
            if (cardRecordBo.getPoId() == reportedPoId) {
                LogUtil.warn(TAG, "reportOpenAcEvent -> continue because have been reported");
                continue;
            }
            LogUtil.info(TAG, "reportOpenAcEvent ->");
            // The poId is stored before reporting, which marks this display as reported for later
            // pushes.
            SharedPreferenceUtil.putInt("reportOpenAc" + cardId, cardRecordBo.getPoId());
            CardContent cardContent = cardCacheManager.getCardContentById(cardId);
            // The record's poId, as a string, stands in for the uniId when no cached card content
            // exists.
            String uniId = cardContent != null ? cardContent.getUniId() : String.valueOf(cardRecordBo.getPoId());
            CardReporter.reportSceneTrigger(uniId, cardId, devId, isValidReportTime);
            // Returning here keeps the final empty report below from also being sent.
            return;
        }
        // Reached only when no card produced a report, either because none had a display record or
        // because each one had already been reported.
        CardReporter.reportSceneTrigger("", "", devId, false);
    }
}
