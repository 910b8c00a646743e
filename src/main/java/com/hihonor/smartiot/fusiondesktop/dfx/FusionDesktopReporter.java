/*
 * Builds analytics payloads for fusion desktop events as Gson JSON objects and passes their string
 * form to ReportUtil.reportBiEvent under the IDs in FusionDesktopReportConstant. Most report
 * methods share one shape: they add a uid_hash field from the account ID, add device fields
 * through setDeviceInfo, then add fields specific to the event. Each ...Async variant only submits
 * the matching synchronous method to one shared single-thread executor, so queued reports leave
 * the caller's thread and run one after another in submission order. reportError and reportLatency
 * build their own field sets and run on the caller's thread.
 */
package com.hihonor.smartiot.fusiondesktop.dfx;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.bi.ReportUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.fusiondesktop.HiltPoint;
import com.hihonor.smartiot.fusiondesktop.framework.device.MagicLinkDevice;
import com.hihonor.smartiot.fusiondesktop.util.FusionDesktopUtil;

import dagger.hilt.android.EntryPointAccessors;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SuperDesk埋点类
 *
 */
public class FusionDesktopReporter {
    /**
     * Shared by every ...Async method; because it has a single thread, reports run one at a time
     * in the order they were submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 上报端侧多屏过程中的错误
     *
     * @param eventId int
     * @param errorCode int
     * @param capabilityType int
     * @param errorDescription String
     * @param reasonCode int
     * @param moduleCode int
     */
    public static void reportError(
        int eventId,
        int errorCode,
        int capabilityType,
        String errorDescription,
        int reasonCode,
        int moduleCode) {
        // These keys are capitalised, unlike the snake_case keys of the other events; reasonCode
        // is sent as SubErrorCode and moduleCode as ApiErrorCode, and no uid_hash or device fields
        // are added.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ErrorCode", errorCode);
        jsonObject.addProperty("CapabilityType", capabilityType);
        jsonObject.addProperty("ErrorDescription", errorDescription);
        jsonObject.addProperty("SubErrorCode", reasonCode);
        jsonObject.addProperty("ApiErrorCode", moduleCode);
        ReportUtil.reportBiEvent(eventId, jsonObject.toString());
    }

    /**
     * 异步上报多屏入口点击事件埋点
     *
     * @param magicLinkDevice 已连接设备
     * @param clickLocation 多屏入口位置
     */
    public static void reportClickAsync(MagicLinkDevice magicLinkDevice, int clickLocation) {
        // The lambda captures the device reference, and its fields are read only when the task
        // runs on the executor, so the report reflects the device object's state at run time, not
        // at submission.
        executor.execute(() -> reportClick(magicLinkDevice, clickLocation));
    }

    /**
     * 异步上报多屏入口弹出事件埋点
     *
     * @param magicLinkDevice 已连接设备
     * @param isPop 成功与否标识
     */
    public static void reportPopAsync(MagicLinkDevice magicLinkDevice, boolean isPop) {
        // As with reportClickAsync, the device is read when the queued task runs.
        executor.execute(() -> reportPop(magicLinkDevice, isPop));
    }

    /**
     * 异步上报发现设备状态事件埋点
     *
     * @param magicLinkDevice 已连接设备
     */
    public static void reportDeviceStatusAsync(MagicLinkDevice magicLinkDevice) {
        executor.execute(() -> reportDeviceStatus(magicLinkDevice));
    }

    /**
     * 异步上报多屏投屏事件
     *
     * @param magicLinkDevice 已连接设备
     * @param element 锁定的多屏element
     * @param castWay 协同投屏投射方式
     * @param duration 时长
     */
    public static void reportCastAsync(
        MagicLinkDevice magicLinkDevice, String element, String castWay, long duration) {
        executor.execute(() -> reportCast(magicLinkDevice, element, castWay, duration));
    }

    /**
     * 异步上报多屏进入上报
     *
     * @param magicLinkDevice 已连接设备
     * @param castApkName 投屏应用名
     * @param enterTarget 进入目标
     */
    public static void reportEnterAsync(
        MagicLinkDevice magicLinkDevice, String castApkName, String enterTarget) {
        executor.execute(() -> reportEnter(magicLinkDevice, castApkName, enterTarget));
    }

    /**
     * 异步上报多屏关闭事件上报
     *
     * @param magicLinkDevice 已连接设备
     * @param closeReason 关闭原因
     * @param duration 时长
     */
    public static void reportCloseAsync(
        MagicLinkDevice magicLinkDevice, String closeReason, long duration) {
        executor.execute(() -> reportClose(magicLinkDevice, closeReason, duration));
    }

    /**
     * 异步上报多屏结果上报
     *
     * @param magicLinkDevice 已连接设备
     * @param result 结果 1成功 2失败
     * @param stage 阶段
     */
    public static void reportResultAsync(
        MagicLinkDevice magicLinkDevice, boolean result, String stage) {
        // The boolean becomes "1" or "2" only when reportResult runs on the executor.
        executor.execute(() -> reportResult(magicLinkDevice, result, stage));
    }

    /**
     * 异步上报设备连接事件埋点
     *
     * @param magicLinkDevice 已连接设备
     */
    public static void reportDeviceConnectAsync(MagicLinkDevice magicLinkDevice) {
        executor.execute(() -> reportDeviceConnect(magicLinkDevice));
    }

    /**
     * 异步上报业务启动事件埋点
     */
    public static void reportBusinessStartAsync() {
        // There is nothing to capture, and the support check inside reportBusinessStart also runs
        // on the executor thread.
        executor.execute(() -> reportBusinessStart());
    }

    /**
     * Writes uid_hash as ReportUtil.hashPrivateInfo applied to the Base64 form of the account ID;
     * when no account ID is available, the empty string is passed to the hash instead. Each call
     * looks the account up again.
     */
    public static void addUidHash(JsonObject jsonObject) {
        jsonObject.addProperty("uid_hash", ReportUtil.hashPrivateInfo(getEncodedAccountId()));
    }

    /**
     * DeviceId、productId、DeviceName、ManuName
     *
     * @param jsonObject json
     * @param magicLinkDevice 已连接设备
     */
    public static void setDeviceInfo(JsonObject jsonObject, MagicLinkDevice magicLinkDevice) {
        // For a null device the method only logs a warning and leaves the object unchanged, so
        // callers still report the event with just the fields added earlier, such as uid_hash.
        if (magicLinkDevice == null) {
            LogUtil.warn("FusionDesktopReporter", "setDeviceInfo, device is null");
            return;
        }
        // Only the udid goes through hashPrivateInfo; the product ID, device name and manufacturer
        // are written as returned.
        jsonObject.addProperty("device_id", ReportUtil.hashPrivateInfo(magicLinkDevice.getUdid()));

        jsonObject.addProperty("device_sub_id", magicLinkDevice.getProductId());
        jsonObject.addProperty("device_name", magicLinkDevice.getDeviceName());
        jsonObject.addProperty("manu", getManufacturer(magicLinkDevice));
    }

    /**
     * @param magicLinkDevice 已连接设备
     * @return 厂商名称
     */
    public static String getManufacturer(MagicLinkDevice magicLinkDevice) {
        // A null device yields an empty string. A device whose baseInfo manufactureName is null or
        // empty gets a fixed fallback name, so a non-null device always yields a non-empty value.
        if (magicLinkDevice == null) {
            return "";
        }
        String manufactureName
            = magicLinkDevice.getProperty("baseInfo", "manufactureName");
        if (TextUtils.isEmpty(manufactureName)) {
            return "\u521b\u7ef4RGB";
        }
        return manufactureName;
    }

    public static void reportLatency(MagicLinkDevice magicLinkDevice, long latencyTime) {
        // Unlike the other device reports, a null device here means nothing is reported at all.
        if (magicLinkDevice == null) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DeviceName", magicLinkDevice.getDeviceName());
        jsonObject.addProperty("Manu", getManufacturer(magicLinkDevice));
        jsonObject.addProperty("LatencyTime", String.valueOf(latencyTime));
        ReportUtil.reportBiEvent(FusionDesktopReportConstant.EVENT_ID_LATENCY, jsonObject.toString());
    }

    public static void reportDeviceConnect(MagicLinkDevice magicLinkDevice) {
        JsonObject jsonObject = new JsonObject();
        addUidHash(jsonObject);
        setDeviceInfo(jsonObject, magicLinkDevice);
        ReportUtil.reportBiEvent(FusionDesktopReportConstant.EVENT_ID_DEVICE_CONNECT, jsonObject.toString());
    }

    public static void reportBusinessStart() {
        JsonObject jsonObject = new JsonObject();
        addUidHash(jsonObject);
        // start_reason carries the support check as the text "true" or "false", while
        // business_type is always "1".
        boolean isSupport = FusionDesktopUtil.isSupportFusionDesktop();
        jsonObject.addProperty("business_type", "1");
        jsonObject.addProperty("start_reason", String.valueOf(isSupport));
        ReportUtil.reportBiEvent(FusionDesktopReportConstant.EVENT_ID_BUSINESS_START, jsonObject.toString());
    }

    public static void reportDeviceStatus(MagicLinkDevice magicLinkDevice) {
        JsonObject jsonObject = new JsonObject();
        addUidHash(jsonObject);
        setDeviceInfo(jsonObject, magicLinkDevice);
        ReportUtil.reportBiEvent(FusionDesktopReportConstant.EVENT_ID_DEVICE_STATUS, jsonObject.toString());
    }

    public static void reportPop(MagicLinkDevice magicLinkDevice, boolean isPop) {
        JsonObject jsonObject = new JsonObject();
        addUidHash(jsonObject);
        setDeviceInfo(jsonObject, magicLinkDevice);
        jsonObject.addProperty("is_pop", String.valueOf(isPop));
        ReportUtil.reportBiEvent(FusionDesktopReportConstant.EVENT_ID_POP, jsonObject.toString());
    }

    public static void reportClick(MagicLinkDevice magicLinkDevice, int clickLocation) {
        JsonObject jsonObject = new JsonObject();
        addUidHash(jsonObject);
        setDeviceInfo(jsonObject, magicLinkDevice);
        // The location is sent as decimal text, so 3 becomes "3".
        jsonObject.addProperty("click_location", String.valueOf(clickLocation));
        ReportUtil.reportBiEvent(FusionDesktopReportConstant.EVENT_ID_CLICK, jsonObject.toString());
    }

    public static void reportResult(MagicLinkDevice magicLinkDevice, boolean result, String stage) {
        JsonObject jsonObject = new JsonObject();
        addUidHash(jsonObject);
        setDeviceInfo(jsonObject, magicLinkDevice);
        // true is sent as "1" and false as "2"; sub_step and description are always empty strings.
        jsonObject.addProperty("result", result ? "1" : "2");
        jsonObject.addProperty("stage", stage);
        jsonObject.addProperty("sub_step", "");
        jsonObject.addProperty("description", "");
        ReportUtil.reportBiEvent(FusionDesktopReportConstant.EVENT_ID_RESULT, jsonObject.toString());
    }

    public static void reportCast(
        MagicLinkDevice magicLinkDevice, String element, String castWay, long duration) {
        JsonObject jsonObject = new JsonObject();
        addUidHash(jsonObject);
        setDeviceInfo(jsonObject, magicLinkDevice);
        // cast_side is fixed at "1". The element argument fills cast_apk_name, castWay fills
        // cast_status, and duration is sent as decimal text.
        jsonObject.addProperty("cast_side", "1");
        jsonObject.addProperty("cast_apk_name", element);
        jsonObject.addProperty("cast_status", castWay);
        jsonObject.addProperty("cast_duration", String.valueOf(duration));
        ReportUtil.reportBiEvent(FusionDesktopReportConstant.EVENT_ID_CAST, jsonObject.toString());
    }

    public static void reportEnter(
        MagicLinkDevice magicLinkDevice, String castApkName, String enterTarget) {
        JsonObject jsonObject = new JsonObject();
        addUidHash(jsonObject);
        setDeviceInfo(jsonObject, magicLinkDevice);
        jsonObject.addProperty("cast_apk_name", castApkName);
        // enter_source is always "1"; only the app name and the target vary per call.
        jsonObject.addProperty("enter_source", "1");
        jsonObject.addProperty("enter_target", enterTarget);
        ReportUtil.reportBiEvent(FusionDesktopReportConstant.EVENT_ID_ENTER, jsonObject.toString());
    }

    public static void reportClose(
        MagicLinkDevice magicLinkDevice, String closeReason, long duration) {
        JsonObject jsonObject = new JsonObject();
        addUidHash(jsonObject);
        setDeviceInfo(jsonObject, magicLinkDevice);
        jsonObject.addProperty("close_reason", closeReason);
        jsonObject.addProperty("duration", String.valueOf(duration));
        ReportUtil.reportBiEvent(FusionDesktopReportConstant.EVENT_ID_CLOSE, jsonObject.toString());
    }

    /**
     * 获取accountId并base64编码
     *
     * @return encodedAccountId
     */
    public static String getEncodedAccountId() {
        // The Hilt entry point is resolved from the application context on every call, so the UID
        // is read fresh each time and never cached here.
        HiltPoint hiltPoint =
            EntryPointAccessors.fromApplication(BaseUtil.getContext(), HiltPoint.class);
        String accountId = hiltPoint.getAccountDomain().getUid();
        // Only whether the UID is empty is logged, never the UID itself.
        LogUtil.debug("FusionDesktopReporter", "accountId isEmpty=" + TextUtils.isEmpty(accountId));
        // Null and empty UIDs both return an empty string. Otherwise the UID's UTF-8 bytes are
        // Base64-encoded with the standard encoder, so for example "abc" becomes "YWJj".
        if (TextUtils.isEmpty(accountId)) {
            return "";
        }
        return Base64.getEncoder().encodeToString(accountId.getBytes(StandardCharsets.UTF_8));
    }
}
