/*
 * Decides whether the user has accepted a privacy agreement by checking two sources, a system
 * setting and an assistant content provider call; either one being accepted is enough. Each answer
 * is cached in a public static int that starts at Integer.MIN_VALUE to mean "not yet queried", and
 * later cached reads skip the query. setAssistantState overwrites the assistant cache directly,
 * and queryYoyoAssistantAgreed(false) forces a fresh provider call.
 */
package com.hihonor.smartiot.libbase.agreement;

import android.net.Uri;
import android.os.BaseBundle;
import android.provider.Settings;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;

/**
 * yoyo 助手隐私协议状态工具类
 */
public class PrivacyAgreementUtil {
    private static final String TAG = "AgreementUtil";

    private static final String KEY_AGREE_SUPER_DEVICE_AGREE_STATE = "super_device_agree_state";

    /**
     * 未初始化state
     */
    private static final int STATE_NOT_INIT = Integer.MIN_VALUE;

    /**
     * 未同意状态
     */
    private static final int STATE_NOT_AGREE = 0;

    /**
     * 已同意状态
     */
    private static final int STATE_AGREE = 1;

    /**
     * Public and writable from any code; stays at STATE_NOT_INIT until a provider call returns a
     * bundle or setAssistantState is called.
     */
    public static int assistantState = STATE_NOT_INIT;

    public static int smartConnectionState = STATE_NOT_INIT;

    /**
     * 是否已同意隐私协议，同意yoyo 助手或者超级终端协议，取一个为同意即可
     *
     * @return 是否已经同意
     */
    public static boolean isAgreed() {
        // Short-circuits, so the system setting is not read when the assistant already reports
        // agreement.
        return isYoyoAssistantAgreed() || isSmartConnectionAgreed();
    }

    /**
     * 是否已经同意超级终端隐私协议
     *
     * @return 已经同意超级终端隐私协议
     */
    public static boolean isSmartConnectionAgreed() {
        // Once set, this cache is never re-queried, including when the read below failed and
        // NOT_AGREE was cached.
        if (smartConnectionState != STATE_NOT_INIT) {
            return smartConnectionState == STATE_AGREE;
        }

        // Stays 0 if getInt throws, so a failed read is treated and cached as not agreed.
        int agreeState = STATE_NOT_AGREE;
        try {
            agreeState = Settings.System.getInt(BaseUtil.getContext().getContentResolver(),
                KEY_AGREE_SUPER_DEVICE_AGREE_STATE, STATE_NOT_AGREE);
        } catch (Exception e) {    // 查询可能出现各种异常,防止crash
            LogUtil.warn(TAG, "querySmartConnectionStatus exception:" + e.getMessage());
        }
        LogUtil.info(TAG, "querySmartConnectionStatus, agreeState=" + agreeState);
        // Any nonzero stored value, e.g. 1, 2 or -1, counts as agreed.
        smartConnectionState = agreeState != STATE_NOT_AGREE ? STATE_AGREE : STATE_NOT_AGREE;
        return agreeState != STATE_NOT_AGREE;
    }

    /**
     * Yoyo 助手隐私协议是否已同意
     *
     * @return 是否已同意
     */
    public static boolean isYoyoAssistantAgreed() {
        boolean isAgree = queryYoyoAssistantAgreed(true);
        LogUtil.info(TAG, "queryYoyoAssistantStatus = " + isAgree);
        return isAgree;
    }

    /**
     * 查询Yoyo 助手是否已同意
     *
     * @param isLoadFromCache 是否从缓存中获取
     * @return 是否已同意
     */
    public static boolean queryYoyoAssistantAgreed(boolean isLoadFromCache) {
        // With isLoadFromCache false the provider is always called, and a non-null reply refreshes
        // the cache.
        if (isLoadFromCache && assistantState != STATE_NOT_INIT) {
            return assistantState == STATE_AGREE;
        }
        BaseBundle bundle = null;
        try {
            bundle = BaseUtil.getContext()
                    .getContentResolver().call(Uri.parse("content://com.hihonor.assistant.switchstate"), "queryAgreement",
                            null, null);
        } catch (Exception e) {
            LogUtil.error(TAG, "illegalArgumentException when query assistant");
        }
        // A null bundle (call threw or provider returned null) yields false without touching the
        // cache, so the next cached read queries again.
        if (bundle != null) {
            // Reads false when the bundle has no "state" key.
            boolean isAgree = bundle.getBoolean("state");
            LogUtil.info(TAG, "queryYoyoAssistantStatus, isAgree=" + isAgree);
            assistantState = isAgree ? STATE_AGREE : STATE_NOT_AGREE;
            return isAgree;
        }
        return false;
    }

    public static void setAssistantState(boolean isAgree) {
        assistantState = isAgree ? STATE_AGREE : STATE_NOT_AGREE;
    }
}
