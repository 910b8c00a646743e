/*
 * Sends usage BI events at three frequencies and provides the field helpers that CardReporter also
 * uses. reportCoverageOnce relies on a persisted SharedPreferences flag, so its event goes out
 * once until that flag is cleared, even across process restarts. reportOnceWithReason uses an
 * in-memory static flag under the class lock, so only its first call in a process reports, and
 * that call also triggers the coverage check. reportWithReason reports on every call. The async
 * variants hand these calls to the shared ThreadPoolHelper executor and return at once.
 */
package com.hihonor.smartiot.domain.dfx;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.bi.ReportUtil;
import com.hihonor.smartiot.common.cache.SharedPreferenceUtil;
import com.hihonor.smartiot.common.thread.ThreadPoolHelper;
import com.hihonor.smartiot.domain.AppEntryPoint;

import dagger.hilt.android.EntryPointAccessors;

/**
 * Reporter 上报
 */
public class Reporter {
    /**
     * 上报一次覆盖 key
     */
    protected static final String IS_COVERAGE_REPORTED = "isCoverageReported";

    /**
     * 当前进程是否上报，杀掉进程也为false
     */
    public static boolean sessionReported;

    /**
     * 一次性上报 BI 事件
     *  如果事件已经上报，不再上报
     */
    public static void reportCoverageOnce() {
        // A missing key reads as false, so a fresh install always reaches the report below.
        if (SharedPreferenceUtil.getBoolean(IS_COVERAGE_REPORTED, false)) {
            return;
        }
        JsonObject eventProperties = new JsonObject();
        putUidHash(eventProperties);
        ReportUtil.reportBiEvent(990641040, eventProperties.toString());
        // The flag is written only after reportBiEvent returns, so if that call throws, the flag
        // stays false and a later call tries again.
        SharedPreferenceUtil.putBoolean(IS_COVERAGE_REPORTED, true);
    }

    /**
     * 一次性上报一次指定触发原因
     * @param reason Reason
     */
    public static void reportOnceWithReason(String reason) {
        // The check and the set happen under one class lock, so only one caller per process gets
        // past this block. The rest of the method runs outside the lock.
        synchronized (Reporter.class) {
            if (sessionReported) {
                return;
            }
            // The flag is set before any reporting, so a failure further down does not allow a
            // second attempt in the same process.
            sessionReported = true;
        }

        // coverage
        reportCoverageOnce();

        // invoke
        JsonObject eventProperties = new JsonObject();
        putUidHash(eventProperties);
        putReason(eventProperties, reason);
        // Uses a different event code from reportWithReason, so the once-per-process call can be
        // told apart from the per-call events.
        ReportUtil.reportBiEvent(990641041, eventProperties.toString());
    }

    /**
     * 上报调用触发原因
     * @param reason Reason
     */
    public static void reportWithReason(String reason) {
        // Runs on every call with no flag check, sending the uid hash and the reason.
        JsonObject eventProperties = new JsonObject();
        putUidHash(eventProperties);
        putReason(eventProperties, reason);
        ReportUtil.reportBiEvent(990641042, eventProperties.toString());
    }

    /**
     * 把触发原因(reason)放在Json中
     * @param eventProperties 要上报的所有事件内容
     * @param sceneId 触发的原因
     */
    public static void putReason(JsonObject eventProperties, String sceneId) {
        // A null reason is stored as an empty string, so the "reason" key is present in every
        // payload.
        if (sceneId == null) {
            eventProperties.addProperty("reason", "");
            return;
        }
        eventProperties.addProperty("reason", sceneId);
    }

    /**
     * 把用户信息放在Json中
     * @param eventProperties 要上报的所有事件内容
     */
    public static void putUidHash(JsonObject eventProperties) {
        // The uid is read from the account domain on every call, so a change of account shows up
        // in later events. Only its hash is stored.
        String uid = EntryPointAccessors
            .fromApplication(BaseUtil.getContext(), AppEntryPoint.class)
            .accountDomain().getUid();
        eventProperties.addProperty("uid_hash", ReportUtil.hashPrivateInfo(uid));
    }

    /**
     * 异步一次性上报 BI 事件
     * @param reason 触发的原因
     */
    public static void reportOnceAsync(String reason) {
        // Returns at once; the once-per-process check runs later on a pool thread.
        ThreadPoolHelper.getInstance().getExecutor().execute(() -> reportOnceWithReason(reason));
    }

    /**
     * 异步上报 BI 事件
     * @param reason 触发的原因
     */
    public static void reportAsync(String reason) {
        // Returns at once; each call queues one report on the shared pool.
        ThreadPoolHelper.getInstance().getExecutor().execute(() -> reportWithReason(reason));
    }
}
