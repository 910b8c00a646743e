/*
 * Turns a JumpParam into an Activity start and guards it. jumpActivity is the entry point: it
 * rejects null, throttles repeats of equal parameters through the shared recentJumps map, then
 * either opens the market detail page of the configured target app when it is missing or too old,
 * or starts the Intent from buildIntent. Both paths end in startActivitySafely, whose isTargetApp
 * flag picks which error report a failed start produces.
 */
package com.hihonor.smartiot.libbase.remoteview;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.apppackage.PackageUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.secure.PrivacyUtil;
import com.hihonor.smartiot.libbase.reporter.ErrorReporter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 统一处理跳转，目前可以处理 activity 和特定动作跳转
 */
public class JumpHandler {
    private static final String TAG = "JumpHandler";
    /**
     * Minimum gap in milliseconds between two accepted jumps with equal parameters.
     */
    private static final int MIN_JUMR_INIER_VAL = 3000;
    private static final int MAX_JUMR_INIER_SIZE = 4;

    /**
     * Maps each recent JumpParam to the time of its last accepted jump, matched by
     * JumpParam.equals and hashCode. Insertion order is kept, and removeEldestEntry drops the
     * earliest key when a fifth arrives, so only four distinct parameter sets are remembered.
     * Re-putting an existing key updates its time without moving it.
     */
    public final LinkedHashMap<JumpParam, Long> recentJumps = new LinkedHashMap<JumpParam, Long>() {
        @Override
        public boolean removeEldestEntry(Map.Entry eldest) {
            return size() > MAX_JUMR_INIER_SIZE;
        }
    };

    /**
     * INSTANCE is created when this holder class is first initialized, which is the first
     * getInstance call.
     */
    public static class JumpHandlerHolder {
        public static final JumpHandler INSTANCE = new JumpHandler();

        public static JumpHandler getInstance() {
            return INSTANCE;
        }
    }

    public static JumpHandler getInstance() {
        return JumpHandlerHolder.getInstance();
    }

    /**
     * Each non-empty JumpParam value is copied onto the Intent; null or empty ones are skipped.
     * NEW_TASK allows the start from BaseUtil.getContext() when that context is not an Activity.
     */
    public final Intent buildIntent(JumpParam jumpParam) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(jumpParam.getAction())) {
            intent.setAction(jumpParam.getAction());
        }
        if (!TextUtils.isEmpty(jumpParam.getUri())) {
            intent.setData(Uri.parse(jumpParam.getUri()));
            LogUtil.info(TAG, "uri=" + PrivacyUtil.maskString(jumpParam.getUri()));
        }
        if (!TextUtils.isEmpty(jumpParam.getPackageName())) {
            intent.setPackage(jumpParam.getPackageName());
        }
        // className takes effect only with packageName, since setClassName needs both to name the
        // component.
        if (!TextUtils.isEmpty(jumpParam.getPackageName()) && !TextUtils.isEmpty(jumpParam.getClassName())) {
            intent.setClassName(jumpParam.getPackageName(), jumpParam.getClassName());
        }
        if (!TextUtils.isEmpty(jumpParam.getExtra())) {
            intent.putExtra("extra", jumpParam.getExtra());
        }
        return intent;
    }

    /**
     * Returns true if an equal JumpParam was accepted under 3000 ms ago; otherwise stores the
     * current time and returns false. A rejected call doesn't refresh the time. Example: accepted
     * at t=0, asked at t=2000 gives true; at t=3500 gives false and stores 3500.
     */
    public final boolean isJumpTooFast(JumpParam jumpParam) {
        Long lastJumpTime = recentJumps.get(jumpParam);
        if (lastJumpTime != null) {
            // 跳转间隔时间
            long interval = 0;
            if ((interval = System.currentTimeMillis() - lastJumpTime) < MIN_JUMR_INIER_VAL) {
                return true;
            }
        }
        recentJumps.put(jumpParam, System.currentTimeMillis());
        return false;
    }

    /**
     * True means the market page is opened instead. With no appPackageName nothing is checked.
     * With no minimum version only installation is tested; otherwise installed 120 against "130"
     * gives true. A non-numeric minimum is logged and treated as no requirement.
     */
    public final boolean isTargetAppNotInstallOrLowVersion(JumpParam jumpParam) {
        if (!TextUtils.isEmpty(jumpParam.getAppPackageName())) {
            // 配置了目标app时执行检查
            if (TextUtils.isEmpty(jumpParam.getMinimalVersionCode())) {
                // 服务上没有配置app版本
                if (!PackageUtil.isPackageInstalled(jumpParam.getAppPackageName())) {
                    // 没有安装目标app
                    return true;
                }
            }
            else {
                // 服务上配置了版本号
                try {
                    // 目标app的版本号
                    long appVersionCode = PackageUtil.getAppVersionCode(jumpParam.getAppPackageName());
                    // 服务上配置的版本号
                    long minVerCode = Long.parseLong(jumpParam.getMinimalVersionCode());
                    LogUtil.info(TAG, "isTargetAppNotInstallOrLowVersion, appVersionCode=" + appVersionCode
                            + " minimalVersionCode=" + minVerCode);
                    if (appVersionCode < minVerCode) {
                        // 没有安装或者低于要求的版本号
                        return true;
                    }
                } catch (NumberFormatException e) {
                    LogUtil.warn(TAG, "isTargetAppNotInstallOrLowVersion, NumberFormatException, miniVersionCode="
                            + jumpParam.getMinimalVersionCode());
                }
            }
        }
        // 没有配置前置检查时，无论 app 有没有安装，都执行跳转
        return false;
    }

    /**
     * 执行跳转 Activity
     * @param jumpParam 跳转参数
     * @return true=成功，false=失败
     */
    public boolean jumpActivity(JumpParam jumpParam) {
        if (jumpParam == null) {
            LogUtil.error(TAG, "jumpActivity, jumpParam is null");
            return false;
        }

        // A call that passes is recorded in recentJumps at once, even if the start below fails.
        if (isJumpTooFast(jumpParam)) {
            LogUtil.warn(TAG, "jumpActivity, jump too fast");
            return false;
        }

        LogUtil.info(TAG, "jumpActivity, jumpParam.id=" + jumpParam.getId());

        boolean isLaunchTargetApp = isTargetAppNotInstallOrLowVersion(jumpParam);
        if (isLaunchTargetApp) {
            // 直接跳转目标app的应用市场详情页
            return launchTargetApp(jumpParam);
        }
        // isLaunchTargetApp is always false here, so a failure goes to reportJumpError.
        return startActivitySafely(buildIntent(jumpParam), jumpParam, isLaunchTargetApp);
    }

    /**
     * 跳转目标app的应用市场详情页
     * @param jumpParam 跳转参数
     * @return true=成功，false=失败
     */
    public final boolean launchTargetApp(JumpParam jumpParam) {
        return startActivitySafely(PackageUtil.createMarketDetailIntent(jumpParam.getAppPackageName()),
                jumpParam, true);
    }

    /**
     * Empty body, so a successful start does nothing more unless a subclass overrides it.
     */
    public void onJumpCompleted(JumpParam jumpParam, boolean isTargetApp) {

    }

    /**
     * jumpTarget must parse as an int; otherwise parseInt throws NumberFormatException, which
     * leaves startActivitySafely because it is raised inside its catch block.
     */
    public void reportJumpError(Exception exception, JumpParam jumpParam) {
        ErrorReporter.reportCapabilityError(906013015, Integer.parseInt("10005"),
                Integer.parseInt(jumpParam.getJumpTarget()),
                exception.getMessage(), 15001, 0);
    }

    public final void handleJumpException(Exception err, JumpParam jumpParam, boolean isTargetApp) {
        if (isTargetApp) {
            reportException(err);
        }
        else {
            reportJumpError(err, jumpParam);
        }
    }

    /**
     * Same report as reportJumpError but with a fixed third code, so no JumpParam is needed.
     */
    public final void reportException(Exception err) {
        ErrorReporter.reportCapabilityError(906013015,
                Integer.parseInt("10005"),
                Integer.parseInt("000001"),
                err.getMessage(), 15001, 0);
    }

    /**
     * Any Exception from startActivity, such as ActivityNotFoundException when nothing matches, is
     * logged and reported, and false is returned; onJumpCompleted runs only after a start that did
     * not throw.
     */
    public final boolean startActivitySafely(Intent intent, JumpParam jumpParam, boolean isTargetApp) {
        try {
            BaseUtil.getContext().startActivity(intent);
            onJumpCompleted(jumpParam, isTargetApp);
            return true;
        }
        catch (Exception err) {
            LogUtil.error(TAG, "startActivity error, exception=" + err);
            handleJumpException(err, jumpParam, isTargetApp);
            return false;
        }
    }
}
