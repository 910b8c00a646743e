/*
 * Binds to the device service and runs a blocking device verification that turns asynchronous
 * callbacks into a single ResponseEntity. verifyDevice first calls initDeviceManager, which waits
 * up to 3000 ms for the connection callback. It then starts verification and waits up to 20000 ms
 * on a latch. The callbacks and the waiting thread share the response object and a one-element
 * finished flag, both used under the response's lock. Whichever side acts first decides the
 * result, and callbacks that arrive later change nothing.
 */
package com.hihonor.smartiot.fusiondesktop.adapter.magiclink;

import android.text.TextUtils;

import com.hihonor.hwddmp.client.DeviceManager;
import com.hihonor.hwddmp.deviceinfo.BasicInfo;
import com.hihonor.hwddmp.deviceinfo.VerifyCallback;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.secure.PrivacyUtil;
import com.hihonor.smartiot.fusiondesktop.dfx.FusionDesktopReporter;
import com.hihonor.smartiot.fusiondesktop.enums.ErrorCodeAndMsg;
import com.hihonor.smartiot.fusiondesktop.enums.ResponseEntity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 魔术贴（Magic Link）适配器
 *
 */
public class MagicLinkDeviceAdapter {

    private static final String TAG = "MagicLinkDeviceAdapter";

    private static final int PAIR_SENCE = 64;
    /**
     * Timeouts are in milliseconds: 20000 ms is 20 s for verification and 3000 ms is 3 s for the
     * service connection.
     */
    private static final int VERIFY_DEVICE_TIMEOUT = 20000;
    private static final int INIT_MAGIC_LINK_TIMEOUT = 3000;

    public DeviceManager deviceManager;

    /**
     * Set by the connection listener, true on connect and false on disconnect; initDeviceManager
     * returns it and skips rebinding while it is true.
     */
    public boolean initialized = false;

    public final boolean initDeviceManager() {
        if (initialized) {
            LogUtil.warn(TAG, "already init");
            return true;
        }
        // Either connection callback counts this down, so a disconnect also ends the wait, leaving
        // initialized false.
        CountDownLatch initLock = new CountDownLatch(1);
        deviceManager = new DeviceManager(BaseUtil.getContext(), new DeviceManager.ServiceConnectionListener() {
            @Override
            public void onServiceConnected() {
                initialized = true;
                initLock.countDown();
            }

            @Override
            public void onServiceDisconnected() {
                LogUtil.warn(TAG, "magicLinkDeviceManager service disconnected");
                initialized = false;
                initLock.countDown();
            }
        });
        try {
            // A SecurityException from binding returns false at once, without waiting.
            deviceManager.bindDevMonitor();
        } catch (SecurityException e) {
            LogUtil.error(TAG, "magicLinkDeviceManager bind service fail: " + e.getMessage());
            return false;
        }
        try {
            // A timeout is only logged; the result is whatever initialized holds, which stays
            // false unless onServiceConnected has run.
            boolean resFlag = initLock.await(INIT_MAGIC_LINK_TIMEOUT, TimeUnit.MILLISECONDS);
            if (!resFlag) {
                LogUtil.warn(TAG, "init magiclink timeout");
            }
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "initLock interrupted");
            // Restores the interrupt flag for the caller; the method then returns the current
            // initialized value.
            Thread.currentThread().interrupt();
        }
        return initialized;
    }

    /**
     * Reports an error event with fixed identifiers; only stage, error code and message vary, and
     * verifyDevice uses stages 1 to 4 for interrupt, timeout, failure callback and empty udid.
     */
    public final void reportEvent(int stage, int errorCode, String msg) {
        FusionDesktopReporter.reportError(906013011, stage, 11001, msg, errorCode, 0);
    }

    /**
     * 验证设备
     *
     * @param deviceId    设备id
     * @param packageName 平台包名
     * @return 处理结果
     */
    public ResponseEntity verifyDevice(final String deviceId, final String packageName) {
        boolean initRet = initDeviceManager();
        // Starts as ERROR; that code is what the timeout path reports if no callback has arrived.
        final ResponseEntity response = new ResponseEntity(ErrorCodeAndMsg.ERROR);
        if (!initRet) {
            response.setCodeAndMsg(ErrorCodeAndMsg.INIT_MAGIC_LINK_FAIL);
            return response;
        }
        String pkgName = BaseUtil.getPackageName2();
        final CountDownLatch verifyLock = new CountDownLatch(1);
        // One-element array so the anonymous callback can see a flag the waiting thread sets; it
        // is only read or written while holding the response lock.
        final boolean[] finished = {false};
        deviceManager.verifyManuDeviceWithPin(pkgName, deviceId, (byte) PAIR_SENCE, packageName, new VerifyCallback.Stub() {
            @Override
            public void onDeviceVerifyFail(String errStr) {
                LogUtil.warn(TAG, "verifyDeviceFail: " + errStr);
                // Returns without effect once the waiting thread has marked the call finished, so
                // a late failure cannot overwrite a timeout or interrupt result.
                synchronized (response) {
                    if (finished[0]) {
                        return;
                    }
                    response.setCodeAndMsg(ErrorCodeAndMsg.VERIFY_FAIL);
                    reportEvent(3, Integer.parseInt(response.getErrorCode()), errStr);
                    verifyLock.countDown();
                }
            }

            @Override
            public void onDeviceVerifyPass(BasicInfo info) {
                String nodeId = info.getNodeId();
                // The udid lookup runs before taking the lock; a non-empty result becomes the
                // response data.
                String udid = deviceManager.getUdidByNodeId(nodeId);
                LogUtil.info(TAG, "verifyDevicePass, nodeId=" + PrivacyUtil.maskString(nodeId) + " udid=" + PrivacyUtil.maskString(udid));
                synchronized (response) {
                    if (finished[0]) {
                        return;
                    }
                    response.setCodeAndMsg(ErrorCodeAndMsg.SUCCESS);
                    // An empty udid turns the pass into VERIFY_FAIL, so in this callback SUCCESS
                    // is only kept together with a non-empty udid.
                    if (TextUtils.isEmpty(udid)) {
                        LogUtil.warn(TAG, "getUdidByNodeId is empty");
                        response.setCodeAndMsg(ErrorCodeAndMsg.VERIFY_FAIL);
                        reportEvent(4, Integer.parseInt(response.getErrorCode()), response.getErrorDesc());
                    } else {
                        response.setData(udid);
                    }
                    verifyLock.countDown();
                }
            }
        });
        try {
            // Waits at most 20 s; setting finished under the lock before judging the result means
            // no callback can change the response after this point.
            boolean resFlag = verifyLock.await(VERIFY_DEVICE_TIMEOUT, TimeUnit.MILLISECONDS);
            synchronized (response) {
                finished[0] = true;
                if (!resFlag) {
                    LogUtil.warn(TAG, "verifyDeviceFail timeout");
                    // The event is reported before the code is replaced, so it carries the code
                    // held at the deadline, which is ERROR when no callback ran.
                    reportEvent(2, Integer.parseInt(response.getErrorCode()), response.getErrorDesc());
                    response.setCodeAndMsg(ErrorCodeAndMsg.VERIFY_TIMEOUT);
                }
            }
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "verifyDeviceFail interrupted");
            Thread.currentThread().interrupt();
            synchronized (response) {
                finished[0] = true;
                reportEvent(1, Integer.parseInt(response.getErrorCode()), e.getMessage());
                // An interrupted wait ends with INIT_MAGIC_LINK_FAIL rather than a verification
                // code.
                response.setCodeAndMsg(ErrorCodeAndMsg.INIT_MAGIC_LINK_FAIL);
            }
        }
        return response;
    }

}
